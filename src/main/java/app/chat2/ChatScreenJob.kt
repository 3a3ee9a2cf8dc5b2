package app.chat2

import androidx.compose.foundation.lazy.LazyListState
import app.screens.ProfileValueSupplier
import m0.b
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

suspend fun ChatScreenJob(scope: LazyListState, viewModel: ChatScreenViewModel) {
    // Each supplied value goes to the read-marker collector, which updates the visible index and the
    // read marker.
    b.B(ProfileValueSupplier(scope, 7)).e(
        ChatReadMarkerCollector(
            viewModel = viewModel
        )
    )
}
