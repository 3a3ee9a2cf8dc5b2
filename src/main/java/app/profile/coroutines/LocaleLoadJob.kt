/*
 * Builds one radio item per supported locale and preselects the item whose language matches the
 * app's current locale. Both values are written to state in a single assignment.
 */
package app.profile.coroutines

import app.common.state.supportedLocales
import app.common.state.Language
import app.ui.common2.ResourceString
import app.ui.helpers.AppHelpers.getApplicationInstance
import java.util.Locale
import app.ui6.RadioItem
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel

internal suspend fun LocaleViewModel.localeLoadJob() {
    val currentAppLocale = getApplicationInstance().currentLocale()?.locale
    val items = supportedLocales.map {
        when (it.type) {
            Language.RU -> RadioItem(2131233350, ResourceString(it.nameResId), it.locale)
            Language.EN -> RadioItem(2131233349, ResourceString(it.nameResId), it.locale)
        }
    }

    // Matching compares language codes only, so an "en-GB" app locale still selects an "en" item.
    // If currentLocale() gives no locale, nothing is selected.
    state.value = state.value.copy(
        items = items,
        selectedItem = items.firstOrNull { (it.payload as Locale).language == currentAppLocale?.language },
    )
}
