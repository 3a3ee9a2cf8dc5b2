/*
 * Builds the suspend block that carries out one AttachEffect by expanding the sheet or launching
 * the file or visual-media picker, then writes IdleEffect back.
 */
package app.attach

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import app.media.picker.MediaTypes.toMediaFilter
import app.lambda.SheetStateHolder
import kotlinx.coroutines.CoroutineScope

// Reacts to one effect: opens the sheet or the matching picker, then resets the effect to idle.
fun attachEffectCoroutine(
    effect: AttachEffect,
    sheetState: SheetStateHolder,
    filesLauncher: ActivityResultLauncher<Array<String>>,
    mediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
    viewModel: AttachViewModel,
): suspend CoroutineScope.() -> Unit = coroutine@{
    when (effect) {
        IdleEffect -> return@coroutine
        OpenSheetEffect -> sheetState.expand()
        is ShowFilesPicker -> filesLauncher.launch(arrayOf(effect.value.mimeType))
        is ShowMediaPicker -> mediaLauncher.launch(effect.value.toMediaFilter())
    }
    // A StateFlow skips values equal to its current one, so resetting lets a later, equal effect
    // still reach collectors.
    viewModel.mutableEffects.value = IdleEffect
}
