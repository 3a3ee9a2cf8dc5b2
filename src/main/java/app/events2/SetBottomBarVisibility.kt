/*
 * Replaces the root uiState with a fresh RootViewState built from isProgress.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.setBottomBarVisibility(isProgress: Boolean) {
    uiState.value = RootViewState(isProgress)
}
