/*
 * Starts the app's process-wide services and exposes them to other code. onCreate builds the
 * dependency graph, starts crash reporting and analytics, and opens the DBFlow and Realm
 * databases. It then writes analytics user properties taken from the SharedSystem settings. Two
 * deferred-link callbacks registered in onCreate write an install source key into settings. Other
 * code reaches the instance through App[context] or fromContext, and shares one Volley queue from
 * getRequestQueue.
 */
package io.dordabex.android

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.support.v7.app.AppCompatDelegate
import android.text.TextUtils
import android.util.Log
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.crashlytics.android.Crashlytics
import com.facebook.applinks.AppLinkData
import com.google.android.instantapps.InstantApps
import com.google.firebase.analytics.FirebaseAnalytics
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.vk.sdk.VKSdk
import com.yandex.metrica.DeferredDeeplinkParametersListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.dordabex.android.R
import io.dordabex.android.arch.ActivityLifecycleTracker
import io.dordabex.android.common.utils.AnalyticsUtils
import io.dordabex.android.di.AppComponent
import io.dordabex.android.di.AppModule
import io.dordabex.android.di.DaggerAppComponent
import io.dordabex.android.di.ServiceModule
import io.dordabex.android.utils.DeviceUtils
import io.dordabex.android.utils.LocaleContextWrapper
import io.dordabex.android.utils.RealmMigrationHelper
import io.dordabex.android.utils.preferences.SharedSystem
import io.fabric.sdk.android.Fabric
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.rx.RealmObservableFactory

open class App : Application() {
    lateinit var appComponent: AppComponent
    private var requestQueue: RequestQueue? = null
    lateinit var settings: SharedSystem

    override fun onCreate() {
        // Assigned first because the deferred-link callbacks and the analytics steps below all
        // read or write settings, and reading a lateinit property before it is assigned throws.
        settings = SharedSystem(this)
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        appComponent = DaggerAppComponent
                .builder()
                .appModule(AppModule(this))
                .serviceModule(ServiceModule())
                .build()

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        Fabric.with(this, Crashlytics())

        // Placed after Fabric.with so the crash kit is set up before a key is attached; records
        // whether the process runs as an instant app.
        Crashlytics.setBool("InstantApp", InstantApps.isInstantApp(this))

        // Only building the config is guarded; without a key the metrica setup is skipped
        val builder = try {
            YandexMetricaConfig.newConfigBuilder(getString(R.string.yandexmetrika_key))
        } catch (e: Exception) {
            null
        }
        if (builder != null) {
            YandexMetrica.activate(applicationContext, builder.build())
            YandexMetrica.enableActivityAutoTracking(this)
            YandexMetrica.requestDeferredDeeplinkParameters(object : DeferredDeeplinkParametersListener {
                override fun onParametersLoaded(parameters: Map<String, String>) {
                    settings.setSourceKey(parameters["source"])
                }

                override fun onError(error: DeferredDeeplinkParametersListener.Error, errorDescription: String) {
                    Log.d("logi", error.description)
                }
            })
        }

        // The callback may receive null when there is no deferred link; handleDeferredLink checks
        // for that.
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            handleDeferredLink(appLinkData)
        }

        VKSdk.initialize(this)
        FlowManager.init(FlowConfig.Builder(this).openDatabasesOnInit(true).build())

        Realm.init(this)
        // Realm.init above must run before this builder is used; any schema change needs a higher
        // schemaVersion and a matching step in RealmMigrationHelper.
        val config = RealmConfiguration
            .Builder()
            .name("alitool.realm")
            .schemaVersion(3)
            .migration(RealmMigrationHelper())
            .rxFactory(RealmObservableFactory())
            .build()
        Realm.setDefaultConfiguration(config)

        // Kotlin's infix and binds tighter than >=, so the size bits are masked first and then
        // compared: a masked value of 2 (normal) gives false, while 3 (large) or 4 (xlarge) gives
        // true.
        val isTablet = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

        // When prefs is null the editor is null and the put is skipped.
        val editor = settings.prefs?.edit()
        editor?.putBoolean("is_tablet", isTablet)
        settings.applyEditor(editor)

        //Analytics
        AnalyticsUtils.setCurrencyProperty(this, settings.currency)
        // This value is overwritten further down, because settings.language is written to the same
        // language property.
        AnalyticsUtils.setLanguageProperty(this, LocaleContextWrapper.getLocale(this).language)
        // The normalized locale language goes to a separate language_app property, set on the
        // Firebase instance directly rather than through the cached helper.
        val lang = DeviceUtils.normalizeLanguage(LocaleContextWrapper.getLocale(this).language)
        if (applicationInfo != null) {
            AnalyticsUtils.logger.verbose("UserProperty: Language_app - $lang")
            FirebaseAnalytics.getInstance(this).setUserProperty("language_app", lang)
        }

        // A null or empty stored region code falls back to the device country.
        val country = if (!TextUtils.isEmpty(settings.region.code)) settings.region.code else DeviceUtils.getCountryCode(this)
        AnalyticsUtils.setRegionProperty(this, country)
        AnalyticsUtils.setLanguageProperty(this, settings.language)
        AnalyticsUtils.setLoginProperty(this, settings.getGuestState() == 2)
        // Reads the key stored at this moment; the deferred-link callbacks above report
        // asynchronously, so a value they deliver may arrive after this line has run.
        settings.sourceKey?.let {
            if (applicationInfo != null) {
                AnalyticsUtils.logger.verbose("UserProperty: utmsource  - $it")
                AnalyticsUtils.getFirebaseAnalytics(this).setUserProperty("utmsource", it)
            }
        }

        if (isTablet) {
            AnalyticsUtils.setDeviceTypeProperty(this, "tablet")
        } else {
            AnalyticsUtils.setDeviceTypeProperty(this, "phone")
        }
    }

    /**
     * Null link data leaves settings untouched; a native URL without a source parameter passes
     * null to setSourceKey.
     */
    private fun handleDeferredLink(appLinkData: AppLinkData?) {
        if (appLinkData != null) {
            val link = Uri.parse(appLinkData.argumentBundle.getString(AppLinkData.ARGUMENTS_NATIVE_URL))
            settings.setSourceKey(link.getQueryParameter("source"))
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Creates the queue on the first call with the application context, so it is not tied to an
     * activity, and returns that same instance afterwards.
     */
    fun getRequestQueue(): RequestQueue {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(applicationContext)
        }
        return requestQueue!!
    }

    companion object {

        /**
         * Lets callers write App[context]; the cast throws ClassCastException if the application
         * object is not an App.
         */
        operator fun get(context: Context): App {
            return context.applicationContext as App
        }

        @JvmStatic
        fun fromContext(context: Context): App = get(context)
    }
}
