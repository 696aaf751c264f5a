/*
 * Acts as the entry screen: it reports an app open, then forwards a push to the product screen,
 * hands an action link to the deeplink screen, or routes by stored login state. routeUser and
 * openMain call each other. A missing token with guest state 0 sends the user to auth; otherwise
 * openMain starts the main screen if the subscription check passes, and if it fails, clears
 * preferences and routes again. onNewIntent stores the new intent and routes again without the
 * push checks.
 */
package io.dordabex.android.ui.home.views

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import com.yandex.metrica.YandexMetrica
import io.dordabex.android.App
import io.dordabex.android.R
import io.dordabex.android.common.utils.AnalyticsUtils
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.ui.BaseActivity
import io.dordabex.android.ui.authorization.auth.view.AuthActivity
import io.dordabex.android.ui.deeplink.DeeplinkActivity
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity
import io.dordabex.android.ui.main.views.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as App).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        if (!preferences.isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // report first open only when not recreated
        if (savedInstanceState == null) {
            com.yandex.metrica.YandexMetrica.reportAppOpen(this)
        }
        if (intent.hasExtra("type")) {
            // Logs a push_opened event carrying the type extra whenever one is present, before any
            // routing.
            AnalyticsUtils.logEvent(this, "push_opened", intent.getStringExtra("type"))

        }
        if (intent.hasExtra("push_id")) {
            // opened from a push notification: show the pushed product
            setContentView(R.layout.activity_home_opening)
            if (preferences.isTablet) {
                startActivity(MainTabletActivity.createIntentForType(this,
                        intent.getStringExtra("push_id"),
                        intent.getStringExtra("siteName"),
                        intent.getStringExtra("warehouse"),
                        intent.getStringExtra("siteRegion")))
            } else {
                startActivity(MainActivity.newIntentWithTabData(this,
                        intent.getStringExtra("push_id"),
                        intent.getStringExtra("siteName"),
                        intent.getStringExtra("warehouse"),
                        intent.getStringExtra("siteRegion")))
            }

            // finish and return keep routeUser from also running for push and action launches.
            finish()
            return
        } else if (intent.hasExtra("action")) {
            val url = intent.getStringExtra("action")
            DeeplinkActivity.start(this,url!!)
            finish()
            return
        }
        routeUser()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.verbose("ON_NEW_INTENT")
        YandexMetrica.reportAppOpen(this)
        setIntent(intent)
        routeUser()
    }

    private fun routeUser() {
        // TextUtils.isEmpty treats a null token like an empty one.
        if (TextUtils.isEmpty(preferences.bearerToken)) {
            if (preferences.getGuestState() == 0) {
                startActivity(Intent(this, AuthActivity::class.java))
                finish()
            } else {
                openMain()
            }
        } else {
            openMain()
        }
    }

    private fun openMain() {
        if (isSubscriptionActive) {
            if (preferences.isTablet) {
                startActivity(MainTabletActivity.createIntent(this))
            } else {
                startActivity(MainActivity.newIntent(this))
            }
            finish()
        } else {
            // What the next routeUser call does depends on the token and guest state that
            // clearPreferences leaves behind.
            preferences.clearPreferences(this)
            routeUser()
        }
    }

    /**
     * Only guest state 2 is checked further; any other state counts as active. With state 2 a
     * token makes it active, a missing expiry makes it inactive, and an unparseable expiry sets
     * guest state 1 and still returns true.
     */
    private val isSubscriptionActive: Boolean
        get() {
            if (preferences.getGuestState() == 2) {
                if (!TextUtils.isEmpty(preferences.bearerToken)) {
                    return true
                }

                val timeExpired = preferences.userData.timeExpired
                if (TextUtils.isEmpty(timeExpired)) {
                    return false
                }

                // Parsed in the default locale and time zone; afterwards only the calendar day is
                // compared.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                var date: Date? = null

                try {
                    date = dateFormat.parse(timeExpired)
                } catch (ignore: Throwable) {
                }

                if (date == null) {
                    preferences.setGuestState(this, 1)
                    return true
                }

                val today = Calendar.getInstance()
                val subDate = Calendar.getInstance()
                subDate.time = date
                // Active only while today is strictly before the expiry day, ignoring time of day:
                // an expiry on day 70 of this year is active on day 69 and inactive from day 70,
                // and any later year is active.
                return (today.get(Calendar.YEAR) < subDate.get(Calendar.YEAR)
                        || today.get(Calendar.YEAR) == subDate.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) < subDate.get(Calendar.DAY_OF_YEAR))
            }
            return true
        }
}
