/*
 * Holds the available locales and the selected one, starting empty with none selected.
 * Construction launches localeLoadJob in viewModelScope. A SelectLocale event launches
 * localeSaveJob on the default dispatcher with the item, unless that item is already selected.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope
import dimens.EventHandler
import app.profile.coroutines.localeLoadJob
import app.profile.coroutines.localeSaveJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import concurrency.AppSchedulers
import app.state.LocaleViewState
import app.state.SelectLocale
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("LocaleScreen")
class LocaleViewModel : BaseViewModel(), EventHandler<Any?> {

    internal val state = MutableStateFlow(LocaleViewState(emptyList(), null))
    public val stateFlow: StateFlow<LocaleViewState> = state

    init {
        viewModelScope.launch { localeLoadJob() }
    }

    override fun onEvent(event: Any?) {
        // Unchecked cast: any event that is not a SelectLocale throws ClassCastException.
        handleEvent(event as SelectLocale)
    }

    fun handleEvent(event: SelectLocale) {
        when (event) {
            is SelectLocale -> {
                val selectedItemId = event.item

                // Compares with the selection in the current state, so choosing the current locale
                // again starts no save.
                if (state.value.selectedItem == selectedItemId) return
                viewModelScope.launch(
                    AppSchedulers.defaultDispatcher,
                ) { localeSaveJob(selectedItemId) }
            }
        }
    }
}
