/*
 * Runs the account-deletion flow inside the shared bottom sheet taken from
 * LocalBottomSheetAdapter. The sheet's Close and Dismiss events call the view model's close and
 * Back is ignored. The main screen is drawn only while the view model's state is non-null. A null
 * state hides the sheet, and leaving the composition hides the sheet and clears the state.
 */
package to.telnetor.android.ui.profile.screens.deleteaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import to.telnetor.android.domain.interactors.DeleteAccountState
import to.telnetor.android.ui.components.modals.BottomSheetAdapter
import to.telnetor.android.ui.profile.viewmodels.DeleteAccountViewModel

@Composable
internal fun DeleteAccount(
    viewModel: DeleteAccountViewModel = hiltViewModel(),
) {
    val bottomSheetAdapter = LocalBottomSheetAdapter.current

    // Forward bottom sheet events to the view model
    LaunchedEffect(bottomSheetAdapter) {
        // snapshotFlow re-reads event whenever it changes and skips a value equal to the previous
        // one, so the same event twice in a row reaches the view model only once.
        snapshotFlow { bottomSheetAdapter.event }
            .collect {
                when (it) {
                    BottomSheetEvent.Back -> { /* no-op */
                    }
                    BottomSheetEvent.Close -> viewModel.close()
                    BottomSheetEvent.Dismiss -> {
                        viewModel.close()
                    }
                }
            }
    }

    // The effect is keyed on the adapter, so swapping adapters disposes the old effect and hides
    // that sheet before the new one is used.
    DisposableEffect(key1 = bottomSheetAdapter) {
        onDispose {
            onDisposeDeleteAccountModal(bottomSheetAdapter = bottomSheetAdapter, viewModel)
        }
    }

    val currState by viewModel.state.collectAsStateWithLifecycle()

    removeAccountScheduledDeletionBottomSheet(
        currState = currState,
        adapter = bottomSheetAdapter
    )
    currState?.let { st ->
        DeleteAccountMainScreen(
            currState = st,
            onConfirmDeletion = { viewModel.onDeleteConfirm(it) },
            onClose = { viewModel.close() }
        )
    }
}

private fun onDisposeDeleteAccountModal(
    bottomSheetAdapter: BottomSheetAdapter,
    viewModel: DeleteAccountViewModel
) {
    bottomSheetAdapter.hide()
    viewModel.clearState()
}

// <editor-fold desc="-- helper functions --">

@Composable
private fun removeAccountScheduledDeletionBottomSheet(currState: DeleteAccountState?, adapter: BottomSheetAdapter) {
    LaunchedEffect(currState) {
        if (currState == null) {
            adapter.hide()
        }
    }
}
// </editor-fold>
