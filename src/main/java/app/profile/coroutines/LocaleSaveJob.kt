package app.profile.coroutines

import app.ui.helpers.AppHelpers
import app.ui6.RadioItem
import java.util.Locale
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel

internal suspend fun LocaleViewModel.localeSaveJob(
    localeItem: RadioItem,
) {
    // The locale is saved to the profile (the app locale follows the profile's) before the
    // selection changes, so a throw here leaves the old selection.
    AppHelpers.getAuthSession().changeLocale(localeItem.payload as Locale)
    state.update {
        it.copy(
            selectedItem = localeItem,
        )
    }
}
