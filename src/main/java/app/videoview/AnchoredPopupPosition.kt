/*
 * Positions a popup beside an anchor and tracks its show/hide lifecycle in Compose state.
 * calculatePosition picks a side from the window height, records it in alignment and returns the
 * popup offset. show and hide each replace popupState, cancel the optional info load started at
 * construction, then launch their animation work on coroutineScope. positionState and other
 * Compose readers observe popupState, so the UI recomposes when either call changes it.
 */
package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import app.ui.helpers.AppHelpers
import app.feed2.KnobSide
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AnchoredPopupPosition(
    url: String?,
    val popupVisibility: MutableState<Boolean>,
    val verticalGap: Int,
    val gapDp: Float,
    val coroutineScope: CoroutineScope,
) : PopupPositionProvider {
    var outerHijackedKnob: F0.i_2? = null
    var endPx: Float? = null
    var startPx: Float? = null
    val settings = AppHelpers.playerVideoSettings
    val interactor = AppHelpers.filesInteractor
    val mutableStatus = MutableStateFlow<Any?>(null)
    val status = mutableStatus.asStateFlow()
    val gapPx: Offset = Offset(gapDp, gapDp)
    val currentState = mutableStateOf<Any?>(null)
    var alignment: KnobSide = KnobSide.BOTTOM
    /**
     * Recomputed whenever popupState changes; it is false until show or hide sets that state.
     */
    val positionState = derivedStateOf { popupState != null }
    val progress = Animatable(0f)

    var popupState by mutableStateOf<PollInteractor?>(null)
        private set

    val startFraction = 1f / 4f
    val midFraction = 1.5f / 3f
    val animationSpec = B.C_2.a

    /**
     * Started only when url is non-null, on the main dispatcher; show and hide both cancel it, so
     * a load still in flight is abandoned once the popup changes state.
     */
    val loadJob: Job? =
        url?.let { coroutineScope.launch(AppSchedulers.mainDispatcher) { infoLoad(it) } }

    /**
     * The delta is taken once at call time, and the returned lambda always yields that same fixed
     * offset.
     */
    fun offsetDifference(position: IntOffset, origin: IntOffset): () -> IntOffset {
        val dx = position.x - origin.x
        val dy = position.y - origin.y
        return { IntOffset(dx, dy) }
    }

    fun hide() {
        if (popupState == null) {
            popupState = HideRequested
            loadJob?.cancel()
            coroutineScope.launch { hideJob() }
        }
    }

    fun show(itemPosition: Int) {
        val start = Animatable(0f)
        val progress = Animatable(1f)

        popupState = ContainerAnimState(
            id = itemPosition,
            start = start.asState(),
            progress = progress.asState(),
        )
        loadJob?.cancel()

        coroutineScope.launch {
            showJob(start, progress)
        }
    }

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Bottom is chosen when the popup, starting verticalGap above the anchor top, still ends
        // inside the window; e.g. top 500, gap 8 and height 300 give 792, which fits a window of
        // height 900.
        val side = if (anchorBounds.top - verticalGap + popupContentSize.height <= windowSize.height) {
            KnobSide.BOTTOM
        } else {
            KnobSide.TOP
        }
        alignment = side

        // The popup's right edge sits verticalGap past the anchor's right edge; right 300, width
        // 200 and gap 8 give x 108.
        val x = anchorBounds.right - popupContentSize.width + verticalGap
        val y = when (side) {
            KnobSide.TOP -> anchorBounds.bottom + verticalGap - popupContentSize.height
            KnobSide.BOTTOM -> anchorBounds.top - verticalGap
        }
        return IntOffset(x, y)
    }
}
