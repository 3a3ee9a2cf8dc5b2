/*
 * Pushes the donation editor's current selection into its intermediate flow. The selection is read
 * when the job runs, not when it is created.
 */
package to.telnetor.android.ui.messages.chat.editor.donation

import kotlinx.coroutines.CoroutineScope

internal class ChangeDonationJob(private val viewModel: DonationEditor) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.intermediateFlow.emit(viewModel.state.selection)
    }
}
