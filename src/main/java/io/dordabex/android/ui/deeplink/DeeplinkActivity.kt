/*
 * Turns an incoming link into a launch of the matching screen, then closes itself. onCreate reads
 * the link's scheme, host and path once and picks the tablet or phone branch from a stored
 * preference. Inside that branch a when over the host chooses a main-screen intent, the auth
 * screen or an external URL opener, and some routes store a products tab index first. Hosts or
 * paths that match nothing start no screen. Other screens hand a link string in through the
 * companion start helper, and onNewIntent only swaps the stored intent and reports an app open.
 */
package io.dordabex.android.ui.deeplink

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.yandex.metrica.YandexMetrica
import io.dordabex.android.App
import io.dordabex.android.arch.ActivityLifecycleTracker
import io.dordabex.android.common.utils.CommonUtils.Companion as LinkOpener
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.ui.BaseActivity
import io.dordabex.android.ui.authorization.auth.view.AuthActivity
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity
import io.dordabex.android.ui.main.views.MainActivity

class DeeplinkActivity : BaseActivity() {

    companion object {
        /**
         * Parses the string into the intent data, where onCreate later reads scheme, host, path
         * and query from it; being inline, the body is copied into each caller.
         */
        inline fun start(activity: Activity, data: String) {
            val intent = Intent(activity, DeeplinkActivity::class.java)
            intent.data = Uri.parse(data)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the base onCreate and before any preferences read below.
        App.fromContext(this).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        if (!preferences.isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // report first open only when not recreated
        if (savedInstanceState == null) {
            YandexMetrica.reportAppOpen(this)
        }

        // Snapshot of the launching intent; it and its data may be null, so every read below is
        // null-safe.
        val intent = intent
        val data = intent?.data
        val path = data?.path
        val host = data?.host

        // Only links with this scheme are routed; any other scheme falls straight through to
        // finish.
        if (intent?.scheme == "dordabex") {
            // tablets are routed to the tablet main screen
            if (preferences.isTablet) {
                // For the first host the tablet main screen is started only when guest state is 2
                // and the lifecycle tracker already lists that activity; otherwise the link goes
                // to the auth screen.
                when (host) {
                    "dordabex.io" -> if (preferences.getGuestState() == 2
                            && ActivityLifecycleTracker.containsActivity(MainTabletActivity::class.java.simpleName)
                    ) {
                        startActivity(MainTabletActivity.createIntent(this))
                    } else {
                        val openDeeplinkIntent = Intent(this, AuthActivity::class.java)
                        openDeeplinkIntent.data = this.intent.data
                        // CLEAR_TASK together with NEW_TASK clears the existing task so the auth
                        // screen becomes its root, and the copied data lets it read the same link.
                        openDeeplinkIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(openDeeplinkIntent)
                    }
                    "product" -> if (path != null && path.contains("/aliexpress")) {
                        // TextUtils.isEmpty covers both a missing and an empty id; for example, a
                        // path with the required segment and ?id=42 opens the tablet main screen
                        // for id 42, while a link with no id starts nothing.
                        if (data != null && !TextUtils.isEmpty(data.getQueryParameter("id"))) {
                            startActivity(MainTabletActivity.createIntentForType(this, data.getQueryParameter("id"), null, null, null))
                        }
                    }
                    "goto" -> if (data != null && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
                        // On tablets the url parameter is opened directly, whatever the path is.
                        LinkOpener.openUrl(this,data.getQueryParameter("url"))
                    }
                    "settings" -> startActivity(MainTabletActivity.createIntentForTab(this, 3, -1))
                    "notifications" -> if (preferences.getGuestState() != 2) {
                        startActivity(MainTabletActivity.createIntentForTab(this, 3, -1))
                    } else {
                        startActivity(MainTabletActivity.createIntentForTab(this, 3, 4))
                    }
                    "shops" -> startActivity(MainTabletActivity.createIntentForTab(this, 1, -1))
                    "showcase" -> startActivity(MainTabletActivity.createIntentForTab(this, 2, -1))
                    "products" -> if (path != null) when (path) {
                        "/history" -> {
                            // The products tab index is stored in preferences before the screen
                            // starts; paths match exactly, so "/favorite/" with a trailing slash
                            // falls to the default branch.
                            preferences.setCurrentProductsTab(0)
                            startActivity(MainTabletActivity.createIntentForTab(this, 0, -1))
                        }
                        "/favorite" -> {
                            preferences.setCurrentProductsTab(1)
                            startActivity(MainTabletActivity.createIntentForTab(this, 0, -1))
                        }
                        "/favorite/dropped" -> {
                            preferences.setCurrentProductsTab(1)
                            // Unlike the two cases above, this one also passes 3 as the second
                            // index.
                            startActivity(MainTabletActivity.createIntentForTab(this, 0, 3))
                        }
                        else -> startActivity(MainTabletActivity.createIntentForTab(this, 0, -1))
                    }
                    // A link with no host opens tab 0; a "products" link with no path starts
                    // nothing.
                    null -> startActivity(MainTabletActivity.createIntentForTab(this, 0, -1))
                }
            } else {
                // The phone branch handles an extra browser host, has no "shops" host, and checks
                // the goto path before opening anything.
                when (host) {
                    "alibrowser" -> startActivity(MainActivity.newIntentWithPage(this, 1, -1, null))
                    "dordabex.io" -> if (preferences.getGuestState() == 2
                            && ActivityLifecycleTracker.containsActivity(MainActivity::class.java.simpleName)
                    ) {
                        startActivity(MainActivity.newIntent(this))
                    } else {
                        val openDeeplinkIntent = Intent(this, AuthActivity::class.java)
                        openDeeplinkIntent.data = this.intent.data
                        openDeeplinkIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(openDeeplinkIntent)
                    }
                    "product" -> if (path != null && path.contains("/aliexpress")) {
                        if (data != null && !TextUtils.isEmpty(data.getQueryParameter("id"))) {
                            startActivity(MainActivity.newIntentWithTabData(this, data.getQueryParameter("id"), null, null, null))
                        }
                    }
                    "goto" -> if (path != null) {
                        // The browser segment is checked first, so a path containing both it and
                        // the external segment is handed to the main screen at page 1; the
                        // external opener is used only for the other two segments.
                        if (path.contains("/alibrowser") && data != null && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
                            startActivity(MainActivity.newIntentWithPage(this, 1, -1, data.getQueryParameter("url")))
                        } else if (data != null && (path.contains("/aliexpress") || path.contains("/external"))
                                && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
                            LinkOpener.openUrl(this, data.getQueryParameter("url"))
                        }
                    }
                    "settings" -> startActivity(MainActivity.newIntentWithPage(this, 3, -1, null))
                    "notifications" -> if (preferences.getGuestState() != 2) {
                        startActivity(MainActivity.newIntentWithPage(this, 3, -1, null))
                    } else {
                        startActivity(MainActivity.newIntentWithPage(this, 3, 4, null))
                    }
                    "showcase" -> startActivity(MainActivity.newIntentWithPage(this, 2, -1, null))
                    "products" -> if (path != null) when (path) {
                        "/history" -> {
                            preferences.setCurrentProductsTab(0)
                            startActivity(MainActivity.newIntentWithPage(this, 0, -1, null))
                        }
                        "/favorite" -> {
                            preferences.setCurrentProductsTab(1)
                            startActivity(MainActivity.newIntentWithPage(this, 0, -1, null))
                        }
                        "/favorite/dropped" -> {
                            preferences.setCurrentProductsTab(1)
                            startActivity(MainActivity.newIntentWithPage(this, 0, 3, null))
                        }
                        else -> startActivity(MainActivity.newIntentWithPage(this, 0, -1, null))
                    }
                    null -> startActivity(MainActivity.newIntentWithPage(this, 0, -1, null))
                }
            }
        }

        // Runs on every path, matched or not, so this activity never stays open after onCreate.
        finish()
    }

    /**
     * A new link arriving here is stored and reported but not routed, because routing happens only
     * in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        Logger.verbose("ON_NEW_INTENT")
        YandexMetrica.reportAppOpen(this)
    }
}
