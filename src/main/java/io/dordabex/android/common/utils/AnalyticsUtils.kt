/*
 * Funnels analytics calls into one cached FirebaseAnalytics instance. getFirebaseAnalytics creates
 * that instance on first use and tags it with an app_type user property, and every other method
 * goes through it. Most setters follow one pattern: skip when the context is null or has no
 * applicationInfo, log the value verbosely, then set a user property under a fixed name. Screen
 * names and events follow the same route of guard, then log, then send.
 */
package io.dordabex.android.common.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.google.android.gms.common.wrappers.InstantApps
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsUtils {
    companion object {
        /**
         * Shared cache filled by the first getFirebaseAnalytics call; later calls reuse it.
         */
        var analytics: FirebaseAnalytics? = null
        var logger = Logger.create("ANALYTICS")

        fun getFirebaseAnalytics(context: Context): FirebaseAnalytics {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(context)
                // Runs only when the instance is created, so app_type is set once per cached
                // instance.
                if (InstantApps.isInstantApp(context)) analytics?.setUserProperty("app_type", "instant")
                else analytics?.setUserProperty("app_type", "installed")
            }
            return analytics as FirebaseAnalytics
        }

        /**
         * fragment.activity is null while the fragment is detached; that null is passed on to the
         * check in setScreenName.
         */
        @JvmStatic fun setFragmentScreen(fragment: Fragment, screenName: String) {
            setScreenName(fragment.activity, screenName)
        }

        fun setScreenName(activity: Activity?, screenName: String) {
            // Skips when AppUtils reports the activity destroyed or the screen name is empty.
            if (!AppUtils.isActivityDestroyed(activity) && !TextUtils.isEmpty(screenName)) {
                logger.verbose("Screen name: $screenName")
                getFirebaseAnalytics(activity!!).setCurrentScreen(activity, screenName, null)
            }
        }

        @JvmStatic fun logFragmentEvent(fragment: Fragment?, eventName: String, param: String?) {
            // A null fragment only produces a debug line; a fragment without a context reaches the
            // null-context path in logEvent.
            fragment.ifNotNull(
                    { f ->
                        logEvent(f.context, eventName, param)
                    },
                    { logger.debug("Event: fragment - null") }
            )
        }

        fun logEvent(context: Context?, eventName: String?, param: String?) {
            // takeIf yields null for a null context or one without applicationInfo, which sends
            // the call to the debug-log branch.
            context.takeIf { context?.applicationInfo != null }.ifNotNull(
                    { ctx ->
                        logger.verbose("Event: EventName - ${eventName ?: "null"}, Param - ${param ?: "null"}")
                        val analytics = getFirebaseAnalytics(ctx)
                        val bundle = Bundle()
                        // A null param is stored as a null string in the bundle, and a null
                        // eventName becomes "event": logEvent(ctx, null, "x") sends event "event"
                        // with param "x".
                        bundle.putString("param", param)
                        analytics.logEvent(eventName ?: "event", bundle)
                    },
                    { logger.debug("Event: context - null") }
            )
        }

        fun setLoginProperty(context: Context?, isLogin: Boolean) {
            context.takeIf { context?.applicationInfo != null }.ifNotNull { ctx ->
                logger.verbose("UserProperty: IsLogin - $isLogin")
                // Booleans are sent as the strings "true" or "false", since user property values
                // are strings.
                getFirebaseAnalytics(ctx).setUserProperty("login", isLogin.toString())
            }
        }

        fun setNotificationProperty(context: Context?, notificationEnable: Boolean) {
            context.takeIf { context?.applicationInfo != null }.ifNotNull { ctx ->
                logger.verbose("UserProperty: Notification - $notificationEnable")
                getFirebaseAnalytics(ctx).setUserProperty("notification", notificationEnable.toString())
            }
        }

        fun setRegionProperty(context: Context?, region: String) {
            context.takeIf { context?.applicationInfo != null }.ifNotNull { ctx ->
                logger.verbose("UserProperty: Region - $region")
                getFirebaseAnalytics(ctx).setUserProperty("region", region)
            }
        }

        fun setLanguageProperty(context: Context?, language: String?) {
            context.takeIf { context?.applicationInfo != null }.ifNotNull { ctx ->
                logger.verbose("UserProperty: Language - $language")
                // A null language is passed through, and Firebase treats a null value as clearing
                // the property.
                getFirebaseAnalytics(ctx).setUserProperty("language", language)
            }
        }

        fun setCurrencyProperty(context: Context?, currency: String) {
            context.takeIf { context?.applicationInfo != null }.ifNotNull { ctx ->
                logger.verbose("UserProperty: Currency - $currency")
                getFirebaseAnalytics(ctx).setUserProperty("currency", currency)
            }
        }

        /**
         * Unlike the setters above, this one and setExperimentProperty take a non-null context and
         * check only applicationInfo.
         */
        fun setDeviceTypeProperty(context: Context, devicetype: String) {
            if (context.applicationInfo != null) {
                logger.verbose("UserProperty: devicetype  - $devicetype")
                getFirebaseAnalytics(context).setUserProperty("devicetype", devicetype)
            }
        }

        fun setExperimentProperty(context: Context, experimentType: String) {
            if (context.applicationInfo != null) {
                logger.verbose("UserProperty: experimentAlibrowser  - $experimentType")
                getFirebaseAnalytics(context).setUserProperty("experimentAlibrowser", experimentType)
            }
        }
    }
}
