/*
 * Lists the app's supported locales, indexes them by language code, and provides a Context
 * extension that switches the resources configuration and the JVM default locale to a given
 * locale, but only when its language differs.
 */
package app.common.state

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import to.telnetor.android.utils.AppLocale
import java.util.Locale

var localeInitialized: Boolean = false

val supportedLocales = listOf(
    AppLocale.RU,
    AppLocale.EN,
)

/**
 * associateBy keeps the last entry when two supported locales share a language code.
 */
val localesByLanguage = supportedLocales
    .associateBy { it.locale.language }

@Suppress("DEPRECATION")
fun Context.applyLocale(
    locale: Locale,
) {
    val config = this.resources.configuration
    val configLanguage = config.locales.get(0)
    // Only the language is compared, so a change of country alone leaves everything as it is; a
    // null first locale counts as a change.
    val configLangCodeChanged = configLanguage?.language != locale.language
    if (!configLangCodeChanged) return

    Locale.setDefault(locale)

    val resources: Resources = this.resources
    val configCopy: Configuration = resources.configuration
    configCopy.setLocale(locale)
    configCopy.setLayoutDirection(locale)
    resources.updateConfiguration(configCopy, resources.displayMetrics)
}
