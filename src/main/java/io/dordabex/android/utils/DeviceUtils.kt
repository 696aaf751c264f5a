/*
 * Stateless device helpers live in a companion object. They cover keyboard toggling, dp-based
 * screen checks, compact number formatting, country detection and raw resource reading. Country
 * detection tries the SIM, then the network, then the locale, then falls back to a default.
 * Language codes are normalized to a fixed supported set.
 */
package io.dordabex.android.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.view.inputmethod.InputMethodManager
import kotlin.math.abs

/**
 * Вспомогательные методы работы с устройством
 */
class DeviceUtils {
    companion object {
        // Enable или Disable виртуальной клавиатуры
        fun toggleKeyboard(context: Context?) {
            context?.let {
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_FORCED with HIDE_IMPLICIT_ONLY flips the keyboard: it shows it when hidden
                // and hides it when shown. A null context does nothing.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
        }

        // Является ли устройство планшетом
        fun isTablet(context: Context): Boolean {
            val dm = context.resources.displayMetrics
            // The width is converted to dp by dividing pixels by density; for example, 1080 px at
            // density 3.0 gives 360 dp.
            val widthInDp = dm.widthPixels / dm.density
            // Returns true in any landscape orientation, whatever the width, or in portrait when
            // the width exceeds 750 dp.
            return context.resources.configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE || widthInDp > 750
        }

        // Обе стороны экрана не меньше 750dp
        fun isLargeScreen(context: Context): Boolean {
            val dm = context.resources.displayMetrics
            val widthInDp = dm.widthPixels / dm.density
            val heightInDp = dm.heightPixels / dm.density
            // Both sides must reach 750 dp, so the result does not depend on orientation: 800×1280
            // dp gives true, 600×1024 dp gives false.
            return widthInDp >= 750 && heightInDp >= 750
        }

        // Форматирование числа: без дробной части для почти целых значений
        fun formatNumber(value: Float) = (if (abs(Math.round(value) - value) < 0.004f) {
            "%10.0f".format(value)
        } else {
            "%10.2f".format(value)
        }).replace(Regex("\\s+"), "")

        // Получение страны пользователя
        fun getCountryCode(context: Context?): String {
            // The default is used whenever no two-letter code is found in the SIM, network or
            // locale.
            val defaultCode = "RU"
            context?.let {
                val telephonyManager = it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simCountry = telephonyManager.simCountryIso
                // The length check rejects empty or malformed ISO values. Codes are uppercased, so
                // "ru" becomes "RU".
                if (simCountry != null && simCountry.length == 2) {
                    return simCountry.uppercase()
                } else if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val networkCountry = telephonyManager.networkCountryIso
                    if (networkCountry != null && networkCountry.length == 2) {
                        return networkCountry.uppercase()
                    }
                }
                // Falls back to the primary locale's country, read from the locale list on API 24+
                // and from the single locale field before that. For example, en_US gives "US",
                // while a bare "en" with an empty country gives "RU".
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (context.resources.configuration.locales[0].country.length == 2) {
                        context.resources.configuration.locales[0].country.uppercase()
                    } else {
                        defaultCode
                    }
                } else {
                    if (context.resources.configuration.locale.country.length == 2) {
                        context.resources.configuration.locale.country.uppercase()
                    } else {
                        defaultCode
                    }
                }
            }
            // Reached only when the context is null.
            return defaultCode.uppercase()
        }

        // Содержимое raw-ресурса строкой
        fun loadStringFromRawRes(context: Context, resId: Int): String {
            // use closes the reader even if reading throws. The whole resource is loaded into one
            // string in memory.
            return context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
        }

        // Нормализованный код языка
        fun normalizeLanguage(lang: String) = when (lang) {
            "de" -> "de"
            "en" -> "en"
            "es" -> "es"
            "fr" -> "fr"
            "pl" -> "pl"
            "pt" -> "pt"
            "ru" -> "ru"
            "tr" -> "tr"
            "uk" -> "uk"
            else -> {
                "en"
            }
        }
    }
}
