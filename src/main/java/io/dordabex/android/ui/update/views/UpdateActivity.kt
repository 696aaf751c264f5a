/*
 * Shows the mandatory app update screen. It injects dependencies, logs an analytics event and
 * inflates its layout, and it locks orientation depending on guest state. Its market button logs a
 * confirmation event and opens the store.
 */
package io.dordabex.android.ui.update.views

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import io.dordabex.android.App
import io.dordabex.android.R
import io.dordabex.android.common.utils.AnalyticsUtils
import io.dordabex.android.common.utils.AppUtils
import io.dordabex.android.ui.BaseActivity

/**
 * Экран обязательного обновления приложения
 */
class UpdateActivity: BaseActivity() {

    override fun getLogTag(): String = UpdateActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before the base class
        // setup and before preferences is read below.
        App.fromContext(this).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        AnalyticsUtils.logEvent(this, "app_hard_update_event", null)

        setContentView(R.layout.activity_update)

        // For any guest state other than 2, orientation is locked to NOSENSOR, so physical
        // rotation is ignored.
        if (preferences.getGuestState() != 2) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        // A safe call: if the layout has no such button, no listener is attached.
        findViewById<Button>(R.id.open_market_button)?.setOnClickListener {
            AnalyticsUtils.logEvent(this, "app_hard_confirm_event", null)
            AppUtils.openMarket(this)
        }
    }

}
