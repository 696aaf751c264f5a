/*
 * Switches the app locale. wrapContext reports the normalized language to analytics, sets the JVM
 * default locale, rewrites the context's resource configuration and wraps the result. getLocale
 * reads the current primary locale from the configuration.
 */
package io.dordabex.android.utils

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import io.dordabex.android.common.utils.AnalyticsUtils
import java.util.Locale

/**
 * Модифицирует текущую локаль приложения
 */
class LocaleContextWrapper(context: Context) : ContextWrapper(context) {
    companion object {

        // Обновление локали в context
        fun wrapContext(context: Context, newLocale: Locale): LocaleContextWrapper {

            // Analytics gets the normalized code, so an unsupported language such as "it" is
            // reported as "en".
            AnalyticsUtils.setLanguageProperty(context, DeviceUtils.normalizeLanguage(newLocale.language))

            // Changing the JVM default affects locale-sensitive formatting process-wide. For
            // example, with "ru", DeviceUtils.formatNumber produces a comma decimal separator.
            Locale.setDefault(newLocale)

            var newContext = context
            newContext = updateResources(newContext, newLocale)


            return LocaleContextWrapper(newContext)
        }

        /**
         * Returns the first entry of the locale list on API 24+, and the single deprecated locale
         * field on older versions.
         */
        fun getLocale(context: Context): Locale {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                context.resources.configuration.locale
            }
        }

        // Обновление конфигурации ресурсов context
        private fun updateResources(context: Context, locale: Locale): Context {
            // This is the live Configuration object held by the context's resources, and it is
            // mutated in place below.
            val configuration = context.resources.configuration
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale)
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                configuration.setLayoutDirection(locale)
                context.createConfigurationContext(configuration)
            } else {
                configuration.locale = locale
                if (Build.VERSION.SDK_INT >= 17) {
                    configuration.setLayoutDirection(locale)
                }
            }
            // Runs on every API level and pushes the changed configuration into the existing
            // Resources. The same context passed in is returned.
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
            return context
        }
    }
}
