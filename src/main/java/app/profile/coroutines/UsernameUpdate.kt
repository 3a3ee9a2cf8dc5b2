/*
 * Updates the form's user name only while its length stays within the default range's upper bound;
 * longer input leaves the form unchanged.
 */
package app.profile.coroutines

import app.feed2.ProgressRanges
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel

internal suspend fun UsernameUpdate(name: String, viewModel: AccountSettingsViewModel) {
    if (name.length <= ProgressRanges.DEFAULT_RANGE.last) {
        // A non-empty name shorter than the range start shows the lazily created description.
        val first = ProgressRanges.DEFAULT_RANGE.first
        // For example, if the range started at 3, "ab" would set this flag and disable apply,
        // while "abc" would enable it.
        val isValid = name.length in 1..<first
        viewModel.formState.value =
            viewModel.formState.value.copy(
                userName = name,
                description = if (isValid) viewModel.lazyValue.value else viewModel.nameInput,
                isChanges = true,
                isApplyChangesEnabled = name.isNotBlank() && !isValid
            )
    }
}
