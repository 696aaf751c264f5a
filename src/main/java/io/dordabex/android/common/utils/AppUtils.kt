/*
 * Gathers stateless helpers for an Android app: restarting the app, checking whether an activity
 * is gone, hiding the keyboard, styling alert dialogs, converting dp to pixels, checking input and
 * the network, and parsing and formatting prices. Most methods accept a null Context or Activity
 * and then do nothing or return a fallback instead of throwing. buildPriceChangeText calls dpToPx
 * for its text sizes. hideKeyboard passes the focused view to hideSoftInput, which runs only when
 * NullUtils.ifBothNotNull finds both values non-null.
 */
package io.dordabex.android.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import io.dordabex.android.common.R
import io.dordabex.android.common.utils.feed.CenteredImageSpan

class AppUtils {
    companion object {

        fun restartApp(activity: Activity?) {
            activity?.let {

                try {
                    // Finishes this activity and those below it in the task that share its
                    // affinity; any exception is swallowed so the relaunch below still runs.
                    ActivityCompat.finishAffinity(it)
                } catch (ignored: Exception) {
                }

                // Relaunches through the package's own launch intent after the old activities were
                // told to finish.
                it.startActivity(it.packageManager.getLaunchIntentForPackage(it.packageName))
            }
        }

        fun isActivityDestroyed(activity: Activity?): Boolean {
            // A null or finishing activity counts as destroyed.
            if (activity == null || activity.isFinishing) return true

            // isDestroyed exists only from API 17, so on older versions only isFinishing decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) return true

            return false
        }

        @JvmStatic fun dismissSafely(dialog: FragmentManager?) {
            try {
                // Pops the top back-stack entry; an IllegalStateException is swallowed.
                dialog?.popBackStack()
            } catch (e: IllegalStateException) {
            }
        }

        @JvmStatic fun isValidEmail(target: String?): Boolean {
            // Trims characters up to space from both ends, then needs the whole string to match
            // the platform email pattern; null gives false.
            return target?.let { Patterns.EMAIL_ADDRESS.matcher(it.trim { it <= ' ' }).matches() } ?: false
        }

        /**
         * Must run after the dialog is shown, since its views are looked up by id. A missing view
         * makes a !! throw, and the caught NullPointerException keeps the font on views already
         * handled: a dialog without a negative button still gets it on message, title and positive
         * button.
         */
        fun applyDialogTypeface(dialog: AlertDialog, context: Context?) {
            try {
                context?.let {
                    val infoTextView = dialog.findViewById<TextView>(android.R.id.message)
                    val alertTitleTextView = dialog.window!!.findViewById<TextView>(R.id.alertTitle)
                    val positiveButton = dialog.window!!.findViewById<Button>(android.R.id.button1)
                    val negativeButton = dialog.window!!.findViewById<Button>(android.R.id.button2)

                    val type = ResourcesCompat.getFont(it, R.font.roboto_regular)
                    infoTextView!!.typeface = type
                    alertTitleTextView!!.typeface = type
                    positiveButton!!.typeface = type
                    negativeButton!!.typeface = type
                }
            } catch (e: NullPointerException) {
            }
        }

        fun dpToPx(context: Context?, dp: Int): Int {
            context?.let {
                val r = context.resources
                // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density
                // 2.625 gives 26.25 + 0.5 = 26.75, so 26.
                return (dp * r.displayMetrics.density + 0.5f).toInt()
            }

            // A null context gives 0.
            return 0
        }

        fun parsePrice(price: String?): Double? {
            return try {
                // Drops all whitespace and turns each comma into a dot, so "1 234,5" becomes
                // 1234.5. Null gives null, and "1.234,50" becomes "1.234.50", which fails to parse
                // and also gives null.
                price?.trim { it <= ' ' }
                        ?.replace(Regex("\\s+"), "")
                        ?.replace(Regex(","), ".")
                        ?.toDouble()
            } catch (e: NumberFormatException) {
                null
            }
        }

        /**
         * Reports whether the active network is connected or connecting; no active network gives
         * false, while a null context or any exception counts as available.
         */
        fun isNetworkAvailable(context: Context?): Boolean {
            return try {
                if (context != null) {
                    //Checking Internet Connection
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val nInfo = cm?.activeNetworkInfo
                    return nInfo?.isConnectedOrConnecting ?: false
                } else {
                    true
                }
            } catch (e: Exception) {
                true
            }

        }

        @JvmStatic fun hideKeyboard(activity: Activity?) {
            // With no focused view, nothing is hidden.
            hideSoftInput(activity, activity?.currentFocus)
        }

        fun hideSoftInput(context: Context?, view: View?) {
            NullUtils.ifBothNotNull(context, view) { context, view ->
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        /**
         * Builds a favorite's price text: a red up arrow for a rise, a green down arrow for a
         * drop, or just the price when unchanged; the first two cases add a note carrying the
         * price string. A null context gives empty text.
         */
        fun buildPriceChangeText(context: Context?,
                                 favoritePriceText: SpannableStringBuilder,
                                 priceChange: Double,
                                 price: String?): SpannableStringBuilder {
            val result = SpannableStringBuilder()

            context?.let {
                // Pixel sizes from 14 and 16 dp through dpToPx.
                val favPriceTextSmallSize = dpToPx(context, 14)
                val favPriceTextBigSize = dpToPx(context, 16)

                var favPriceTextLength = favoritePriceText.length

                if (favPriceTextLength < 0) {
                    favPriceTextLength = 0
                }

                if (priceChange > 0) {
                    val priceTextAddition = " " + context.getString(R.string.fav_price_rised, price)
                    // The first space is replaced by the arrow image and the second separates it
                    // from the price, so price spans end at length + 2: for a price text of length
                    // 3 the big size covers 0 to 5 and the note starts at 5.
                    result.append("  ")
                    result.setSpan(CenteredImageSpan(context, R.drawable.ic_price_up_arrow_red), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.append(favoritePriceText)
                    result.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, favPriceTextLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.setSpan(AbsoluteSizeSpan(favPriceTextBigSize), 0, favPriceTextLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.append(priceTextAddition)
                    result.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextTertiary)), favPriceTextLength + 2, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.setSpan(AbsoluteSizeSpan(favPriceTextSmallSize), favPriceTextLength + 2, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (priceChange < 0) {
                    val priceTextAddition = " " + context.getString(R.string.fav_price_dropped, price)
                    result.append("  ")
                    result.setSpan(CenteredImageSpan(context, R.drawable.ic_price_down_arrow_green), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.append(favoritePriceText)
                    result.setSpan(AbsoluteSizeSpan(favPriceTextBigSize), 0, favPriceTextLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.append(priceTextAddition)
                    result.setSpan(AbsoluteSizeSpan(favPriceTextSmallSize), favPriceTextLength + 2, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Unlike the rise case, one green color covers price and note alike.
                    result.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorControlGreen)), 0, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    result.append(favoritePriceText)
                    // An unchanged price gets only the big size and primary color, with no arrow
                    // or note.
                    result.setSpan(AbsoluteSizeSpan(favPriceTextBigSize), 0, favPriceTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return result
        }

        fun openInAppOrStore(activity: Activity?) {
            activity?.let {
                // Acts only in an instant app; otherwise nothing happens.
                if (com.google.android.instantapps.InstantApps.isInstantApp(it)) {
                    AnalyticsUtils.logEvent(it, "instant_app_install_full_app", null)

                    try {
                        // Prompts to install the full app, with an intent to open afterwards,
                        // request code 0 and the activity's simple class name as referrer; with no
                        // handler, the store web page opens instead.
                        com.google.android.instantapps.InstantApps.showInstallPrompt(it, Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://shop.example/open/")), 0, it.javaClass.simpleName)
                    } catch (e: ActivityNotFoundException) {
                        it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=io.dordabex.android")))
                    }
                }
            }
        }

        // Opens the app's page in the store app, or on the web when no store app is installed
        fun openMarket(activity: Activity?) {
            activity?.let {
                try {
                    it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + it.packageName)))
                } catch (e: ActivityNotFoundException) {
                    it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + it.packageName)))
                }
            }
        }

        @JvmStatic fun isPasswordLongEnough(target: String?): Boolean {
            // Counts length after trimming, so "  abc  " has 3 characters and fails the
            // 6-character minimum; null gives false.
            return target?.let { target.trim { it <= ' ' }.length >= 6 } ?: false
        }
    }
}
