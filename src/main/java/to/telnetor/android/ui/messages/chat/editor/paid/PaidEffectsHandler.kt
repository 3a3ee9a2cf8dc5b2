/*
 * Handles a PaidEffect: Submit dismisses the paid bottom sheet and then sets the editor's
 * paidEffects back to None, while None does nothing.
 */
package to.telnetor.android.ui.messages.chat.editor.paid

import to.telnetor.android.ui.components.modals.BottomSheetAdapter

internal suspend fun handlePaidEffect(
    effect: PaidEffect,
    paidDialog: BottomSheetAdapter,
    paidEditor: PaidEditor,
) = when (effect) {
    PaidEffect.Submit -> {
        paidDialog.dismiss()
        paidEditor.paidEffects.value = PaidEffect.None
    }

    PaidEffect.None -> Unit
}
