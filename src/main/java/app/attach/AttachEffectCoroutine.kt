package app.attach

import app.media.picker.PickerMediaType
import app.lambda.SheetStateHolder
import kotlinx.coroutines.CoroutineScope

// Reacts to one effect: opens the sheet or the matching picker, then resets the effect to idle.
fun attachEffectCoroutine(
    effect: AttachEffect,
    sheetState: SheetStateHolder,
    filesLauncher: h.i_2,
    mediaLauncher: h.i_2,
    viewModel: AttachViewModel,
): suspend CoroutineScope.() -> Unit = coroutine@{
    when (effect) {
        // Idle is not an action, so it returns without writing the flow again.
        IdleEffect -> return@coroutine
        OpenSheetEffect -> sheetState.open()
        is ShowFilesPicker -> filesLauncher.a(arrayOf(effect.type.mimeType))
        is ShowMediaPicker -> mediaLauncher.a(PickerMediaType.toRequest(effect.type))
    }
    // MutableStateFlow ignores a value equal to the current one. Resetting to Idle lets the same
    // effect fire again next time.
    viewModel.mutableEffects.value = IdleEffect
}
