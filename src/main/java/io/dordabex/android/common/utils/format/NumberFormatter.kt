package io.dordabex.android.common.utils.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Number formatter with '.' as decimal separator and a hair space as grouping separator:
 * * values are rounded to [precision] decimal digits
 * * zero and values whose absolute value reaches [lowThreshold] are shown without decimal digits
 * * values above [upperCap] are capped to it
 *
 * @param precision Number of decimal digits
 * @param lowThreshold Absolute value from which the decimal digits are hidden
 * @param upperCap Largest value that is formatted, bigger values are capped to it
 */
class NumberFormatter private constructor(private val precision: Int,
                                          private val lowThreshold: Long?,
                                          private val upperCap: Long?) {

    companion object {

        /**
         * Shared instances: each call sets the fraction digits on the instance's own DecimalFormat
         * before formatting, so one instance serves every caller.
         */
        private val standard = NumberFormatter(precision = 2, lowThreshold = 1000, upperCap = null)
        /**
         * Capped at 100, and one decimal only below 1: 0.46 gives "0.5", 3.25 gives "3", 150 gives
         * "100".
         */
        private val compact = NumberFormatter(precision = 1, lowThreshold = 1, upperCap = 100)
        private val whole = NumberFormatter(precision = 0, lowThreshold = null, upperCap = null)

        @JvmStatic
        fun getStandardFormatter() = standard

        @JvmStatic
        fun getCompactFormatter() = compact

        @JvmStatic
        fun getWholeFormatter() = whole

    }

    /**
     * The default-locale pattern is kept, but the symbols are replaced so the separators are the
     * same on every device locale.
     */
    private val formatter = DecimalFormat().apply {
        decimalFormatSymbols = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
            // U+200A hair space, e.g. 1234567.891 in the standard formatter gives "1 234 568" with
            // hair spaces.
            groupingSeparator = '\u200A'
        }
        isGroupingUsed = true
        groupingSize = 3
    }

    /**
     * Always 0, so values above the threshold print as whole numbers.
     */
    private val minFractionDigits: Int
        get() = 0

    /**
     * Text that does not parse as a double, including the empty string, is formatted as zero.
     */
    fun formatString(strValue: String, currency: String? = null): String {
        var num = 0.0
        try {
            num = strValue.toDouble()
        } catch (e: Exception) {
            // Just skip
        }
        return format(num, currency)
    }

    fun format(number: Double, currency: String? = null): String {
        var num = number

        // For extra big sums truncate them
        if (upperCap != null && num > upperCap) {
            num = upperCap.toDouble()
        }

        // Round to the closest number to the specified precision
        val precisionFactor = Math.pow(10.0, precision.toDouble())
        // Example with precision 2: 1234.567 * 100 = 123456.7, which rounds to 123457 and becomes
        // 1234.57.
        val tmp = Math.round(num * precisionFactor).toDouble()
        // When rounding gives zero, the unrounded value is kept, so 0.004 is not 0.0 and prints
        // with [precision] digits as "0.00".
        if (tmp != 0.0) {
            num = tmp / precisionFactor
        }

        // Only an exact zero or a value at or above the threshold drops decimals; a null threshold
        // always keeps [precision] digits.
        if (num == 0.0 || lowThreshold != null && lowThreshold <= Math.abs(num)) {
            formatter.minimumFractionDigits = minFractionDigits
            formatter.maximumFractionDigits = minFractionDigits
        } else {
            formatter.minimumFractionDigits = precision
            formatter.maximumFractionDigits = precision
        }

        return if (currency == null) {
            formatter.format(num)
        } else {
            // The currency follows the number after the same hair space used for grouping.
            formatter.format(num) + "\u200A" + currency
        }
    }
}
