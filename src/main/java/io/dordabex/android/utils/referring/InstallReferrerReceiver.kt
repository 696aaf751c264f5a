package io.dordabex.android.utils.referring

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import io.dordabex.android.App
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.utils.preferences.SharedSystem
import java.net.URLDecoder

class InstallReferrerReceiver : BroadcastReceiver() {
    private val logger = Logger.create(InstallReferrerReceiver::class.java.simpleName)

    /**
     * Set by the inject call at the start of onReceive, so it must not be read before that call.
     */
    lateinit var mSystem: SharedSystem

    override fun onReceive(context: Context, intent: Intent) {
        logger.verbose("onReceive")
        (context.applicationContext as App).appComponent
                .inject(this)

        val action = intent.action

        // Any other broadcast, or one without a referrer extra, is ignored.
        if (action != null && TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER") && intent.hasExtra("referrer")) {
            try {
                val referer = intent.getStringExtra("referrer")
                logger.verbose("referrer: $referer")

                // Decoding first turns encoded separators such as %26 into & before the split.
                val arguments = referer?.let { URLDecoder.decode(it, "UTF-8") }

                // The string is split into key=value pairs, and empty pieces at the end are
                // dropped.
                val array = arguments!!.split("&".toRegex()).dropLastWhile({ it.isEmpty() })
                for (i in array.indices) {
                    if (array[i].startsWith("utm_source=")) {
                        // substring(11) skips the 11 characters of "utm_source=", so
                        // "utm_source=abc" stores "abc".
                        mSystem.setSourceKey(array[i].substring(11))
                    }
                }
            } catch (e: Exception) {
                // Failures, including a null referrer reaching !!, are printed here and do not
                // leave onReceive.
                e.printStackTrace()
            }
        }
    }

    companion object
}
