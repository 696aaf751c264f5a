/*
 * Opens links in other apps or the browser, falling back through a fixed order of targets.
 * openLink and openItemProduct take the same four links and try them in this order: promotional
 * deep link, plain deep link, promotional web URL, plain web URL. Only ActivityNotFoundException
 * moves the chain on to the next target, and empty or null links are skipped. For example, if only
 * deepLink and webUrl are set and no app handles deepLink, the web URL opens. If nothing opens at
 * all, a toast reports the failure.
 */
package io.dordabex.android.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import io.dordabex.android.common.R
import io.dordabex.android.common.network.model.response.ItemProductCommon
import io.dordabex.android.common.utils.product.ifBothNotNull

class CommonUtils {
    companion object {
        val logger = Logger.create("AliUtils")

        fun openLink(context: Context?, deepLinkPromotion: String?, webUrlPromotion: String?, deepLink: String?, webUrl: String?) {
            context.ifNotNull {  ctx ->
                logger.verbose("DeepLinkPromotion $deepLinkPromotion")
                logger.verbose("DeepLink $deepLink")
                logger.verbose("webLinkPromotion $webUrlPromotion")
                logger.verbose("webLink $webUrl")
                if (!TextUtils.isEmpty(deepLinkPromotion)) {
                    // The !! holds because isEmpty returned false, which rules out null.
                    openDeepLinkOrWeb(ctx, deepLinkPromotion!!, webUrlPromotion, deepLink, webUrl)
                } else {
                    openDeepLinkThenWeb(ctx, deepLink, webUrlPromotion, webUrl)
                }
            }
        }

        fun openItemProduct(context: Context?, common: ItemProductCommon?) {
            // Uses the product's four links in the same order as openLink.
            context.ifBothNotNull(common) { ctx, itemProduct ->
                logger.verbose("wise ali DeepLinkPromotion " + itemProduct.deepLinkPromotion)
                logger.verbose("wise ali DeepLink " + itemProduct.deepLink)
                logger.verbose("wise ali webLinkPromotion " + itemProduct.webUrlPromotion)
                logger.verbose("wise ali webLink " + itemProduct.webUrl)
                if (!TextUtils.isEmpty(itemProduct.deepLinkPromotion)) {
                    openDeepLinkOrWeb(ctx, itemProduct.deepLinkPromotion, itemProduct.webUrlPromotion
                            , itemProduct.deepLink, itemProduct.webUrl)
                } else {
                    openDeepLinkThenWeb(ctx, itemProduct.deepLink, itemProduct.webUrlPromotion, itemProduct.webUrl)
                }
            }
        }

        private fun openDeepLinkOrWeb(context: Context, deepLinkPromotion: String, webUrlPromotion: String?, deepLink: String?, webUrl: String?) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkPromotion))
            // NEW_TASK lets the intent start from a non-activity context such as the application
            // context; CLEAR_TOP clears activities above an existing instance of the target in its
            // task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // A failed promotional deep link falls back to the plain deep link, then to the
                // web URLs.
                openDeepLinkThenWeb(context, deepLink, webUrlPromotion, webUrl)
            }
        }

        private fun openDeepLinkThenWeb(context: Context, deepLink: String?, webUrlPromotion: String?, webUrl: String?) {
            // An empty deep link skips straight to the web URLs.
            if (!TextUtils.isEmpty(deepLink)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    context.startActivity(intent)
                    return
                } catch (e: ActivityNotFoundException) { }
            }
            openUrlChain(context, webUrlPromotion, webUrl)
        }

        fun openUrl(context: Context?, url: String?) {
            // Unlike openUrlChain, a null url or context or a missing handler is ignored silently,
            // with no toast.
            if (url != null && context != null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) { }
            }
        }

        // Tries each url in order; shows an error toast when none could be opened
        private fun openUrlChain(context: Context, vararg urls: String?) {
            // Null and empty entries are skipped, so the promotional URL is tried before the plain
            // one only when it is present.
            for (url in urls) {
                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    try {
                        context.startActivity(intent)
                        return
                    } catch (e: ActivityNotFoundException) { }
                }
            }
            // Reached when every URL was empty or no app could handle any of them.
            Toast.makeText(context, R.string.fav_load_fail, Toast.LENGTH_LONG).show()
        }

        /**
         * Any installed package yields true; getPackageInfo throws NameNotFoundException for an
         * unknown name, which maps to false.
         */
        fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
            return try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
