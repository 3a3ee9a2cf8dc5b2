package app.profile.coroutines

import app.ui.helpers.getLocaleManager
import app.ui6.RadioItem
import java.util.Locale
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel

internal suspend fun LocaleViewModel.localeSaveJob(
    localeItem: RadioItem<Locale>,
) {
    // The locale is applied before the selection changes, so a throw here leaves the old
    // selection.
    getLocaleManager().syncLocale(localeItem.payload)
    state.update {
        it.copy(
            selectedItem = localeItem,
        )
    }
}
