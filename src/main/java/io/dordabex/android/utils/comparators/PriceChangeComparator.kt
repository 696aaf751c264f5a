/*
 * Orders favorite items by the date their price changed, parsing each timePriceChanged string with
 * the injected SimpleDateFormat.
 */
package io.dordabex.android.utils.comparators

import android.text.TextUtils
import io.dordabex.android.network.models.response.ItemFavoriteRealm
import java.text.SimpleDateFormat
import java.util.Comparator

// Newest price change first; items without a price change date come before all others.
class PriceChangeComparator(private val dateFormat: SimpleDateFormat) : Comparator<ItemFavoriteRealm> {
    override fun compare(o1: ItemFavoriteRealm, o2: ItemFavoriteRealm): Int {
        return compareByPriceChange(o1, o2)
    }

    private fun compareByPriceChange(o1: ItemFavoriteRealm, o2: ItemFavoriteRealm): Int {
        try {
            // The arguments are swapped in the date branch: if o2 changed on the 5th and o1 on the
            // 3rd, the result is positive, which puts o1 after o2.
            return when {
                TextUtils.isEmpty(o1.timePriceChanged) && TextUtils.isEmpty(o2.timePriceChanged) -> 0
                TextUtils.isEmpty(o1.timePriceChanged) -> -1
                TextUtils.isEmpty(o2.timePriceChanged) -> 1
                else -> dateFormat.parse(o2.timePriceChanged).compareTo(dateFormat.parse(o1.timePriceChanged))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A string the format cannot parse makes the pair compare as equal.
        return 0
    }
}
