/*
 * Runs one of two actions for an AccountSettingsViewModel: kind 0 cancels loadJob and stores a
 * newly launched save job in its place, while other kinds return a Description formatted with the
 * start of the default progress range.
 */
package app.settings2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.profile.coroutines.saveAccountSettingsJob
import app.state.Description
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel
import app.feed2.ProgressRanges

class AccountSettingsTask(val viewModel: AccountSettingsViewModel, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? =
        when (kind) {
            // Any kind other than 0, including negative values, takes the Description branch.
            0 -> invoke0()
            else -> invoke1();
        }

    private fun invoke0() {
        viewModel.loadJob?.cancel(null)
        // The previous job is cancelled before the new one replaces it in loadJob.
        viewModel.loadJob =
            viewModel.viewModelScope.launch { viewModel.saveAccountSettingsJob() }
    }

    private fun invoke1() =
        Description(viewModel.app.getString(2131952003, ProgressRanges.DEFAULT_RANGE.start), true)
}
