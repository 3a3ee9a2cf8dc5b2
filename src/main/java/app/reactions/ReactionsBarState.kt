/*
 * Keeps Compose state for a reactions bar and derives it from an upstream ReactionsUiState:
 * visibility flags, pixel sizes, a horizontal offset and three 0-to-1 animations. At construction
 * every flag and Animatable is seeded from the current upstream value. The coroutine started in
 * init then watches the upstream state and, for each change, runs updateAddHint and then
 * updateAddButtons in turn. Each update sets a flag to true before animating toward visible, and
 * writes the final flag values only after the animation ends, so content that is hiding stays
 * shown until its fade or scale finishes.
 */
package app.reactions

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cache.entities.PhotoEntity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.reactions2.ReactionsUiState
import to.telnetor.android.domain.models.ReactionType

internal class ReactionsBarState(
    upstreamReactionsState: MutableState<ReactionsUiState>,
    addReactionConfig: ReactionConfig,
    sizes: ReactionsSizes,
    density: Density,
    context: Context,
    coroutineScope: CoroutineScope
) {

    private val upstreamReactionsState: MutableState<ReactionsUiState> = upstreamReactionsState
    private val addReactionConfig: ReactionConfig = addReactionConfig

    val context: Context = context
    val coroutineScope: CoroutineScope = coroutineScope
    /**
     * The lambda reads selectedReactionRaw only when this state is read, so it works even though
     * that field is initialized further down.
     */
    val selectedReactionState: State<PhotoEntity?> = derivedStateOf { selectedReactionRaw.value }
    /**
     * The cast is unchecked, so elements are only checked when code reads them as PhotoEntity.
     */
    @Suppress("UNCHECKED_CAST")
    val reactionsState: MutableState<List<PhotoEntity>> =
        mutableStateOf(upstreamReactionsState.value.topReactions as List<PhotoEntity>)
    /**
     * Seeded from isAddHintVisible, the same predicate that updateAddHint later writes here,
     * alongside addScaleAnimated.
     */
    val addEmptyVisible: MutableState<Boolean> = mutableStateOf(isAddHintVisible(upstreamReactionsState.value))
    /**
     * Seeded from isAddEmptyVisible, which updateAddButtons later writes here, alongside
     * addFadeAnimated.
     */
    val addNonEmptyVisible: MutableState<Boolean> = mutableStateOf(isAddEmptyVisible(upstreamReactionsState.value))
    val addHintVisible: MutableState<Boolean> = mutableStateOf(
        upstreamReactionsState.value.run {
            addReactionConfig is ExternalSize && topReactions.isNotEmpty()
        }
    )
    /**
     * Seeded from isAddNonEmptyVisible, which updateAddButtons later writes here, alongside
     * addScaleEmptyAnimated.
     */
    val addButtonVisible: MutableState<Boolean> = mutableStateOf(isAddNonEmptyVisible(upstreamReactionsState.value))
    val selectedIndexState = mutableIntStateOf(upstreamReactionsState.value.totalReactionsCount)
    // True while the total count is 0 (as ReactionsIsFirstCoroutine maps it).
    val isFirstRow = mutableStateOf(upstreamReactionsState.value.totalReactionsCount == 0)
    val selectedReactionRaw: MutableState<PhotoEntity?> = mutableStateOf(upstreamReactionsState.value.leadingImage)

    val sizeDp = sizes.iconSize.dp
    val iconSize: Dp = popupElevation
    val sizePx: Int = with(density) { sizeDp.roundToPx() }

    /**
     * Two thirds of an icon, using integer division: with sizePx 48 this gives 32.
     */
    val spacingPx: Int = sizePx * 2 / 3

    val paddingDp = sizes.afterAddReactionSpace.dp
    val paddingPx: Int = with(density) { paddingDp.roundToPx() }

    val gapPx: Int = with(density) { sizes.afterTopReactionsSpace.dp.roundToPx() }

    val marginDp = 4.dp
    val marginPx: Int = with(density) { marginDp.roundToPx() }

    /**
     * Only the inline config reserves room for the add button: with padding 16 and icon 48 this is
     * 64.
     */
    private val addSpacingPx: Int = if (addReactionConfig is ReactionConfig.InlineConfig) paddingPx + sizePx else 0
    /**
     * With sizePx 48 and inline padding 16, this is 32 * 3 + 48 + 64 = 208.
     */
    val totalWidthPx: Int = spacingPx * 3 + sizePx + addSpacingPx

    // Widest layout: leading image, three reactions and the add button.
    val maxOffsetPx: Int = sizePx * 2 / 3 + (sizePx * 4 / 3 + sizePx) + addSpacingPx

    val itemSizePx: Int = sizePx
    /**
     * Computed once from the initial upstream state; the collector in init does not recompute it.
     */
    val offsetState = mutableIntStateOf(
        upstreamReactionsState.value.let {
            calculateOffset(isAddHintVisible(it), it.leadingImage, it.topReactions.size)
        }
    )

    val scrollOffsetState: State<Int> = derivedStateOf { offsetState.intValue }

    val addScaleAnimated = Animatable(
        initialValue = if (isAddHintVisible(upstreamReactionsState.value)) 1f else 0f,
        typeConverter = Float.VectorConverter,
    )
    val addTranslation = addScaleAnimated.asState()

    val addFadeAnimated = Animatable(
        initialValue = if (isAddEmptyVisible(upstreamReactionsState.value)) 1f else 0f,
        typeConverter = Float.VectorConverter,
    )
    val addFade = addFadeAnimated.asState()

    val addScaleEmptyAnimated = Animatable(
        initialValue = if (isAddNonEmptyVisible(upstreamReactionsState.value)) 1f else 0f,
        typeConverter = Float.VectorConverter,
    )
    val addScaleEmpty = addScaleEmptyAnimated.asState()
    val addClicked = mutableStateOf(false)

    val reactionsFlow = snapshotFlow { upstreamReactionsState.value.topReactions }

    val snapshotItems = mutableStateListOf<Any>()

    /**
     * Eager sharing starts collecting at once in coroutineScope, and the value stays 0 until the
     * first emission.
     */
    val scrollOffsetFlow: StateFlow<Int> =
        snapshotFlow { scrollOffsetState.value }.stateIn(coroutineScope, SharingStarted.Eagerly, 0)

    init {
        // An exception that reaches this empty handler is dropped, and collection stops.
        coroutineScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            snapshotFlow { upstreamReactionsState.value }.collect {
                // Reads the current upstream value instead of the emitted one, so a change made
                // while the last update was animating is picked up.
                val state = upstreamReactionsState.value
                // Each change runs both updates, including their animations, to the end before the
                // next emission is taken.
                updateAddHint(state)
                updateAddButtons(state)
            }
        }
    }

    val leadingImage: PhotoEntity?
        get() = selectedReactionRaw.value

    val reactions: List<PhotoEntity>
        get() = reactionsState.value

    private suspend fun updateAddButtons(state: ReactionsUiState) {
        val emptyVisible = isAddEmptyVisible(state)
        if (emptyVisible) {
            addNonEmptyVisible.value = true
        }
        val nonEmptyVisible = isAddNonEmptyVisible(state)
        if (nonEmptyVisible) {
            addButtonVisible.value = true
        }
        val emptyAnimation = visibilityAnimation(emptyVisible, addFadeAnimated)
        val nonEmptyAnimation = visibilityAnimation(nonEmptyVisible, addScaleEmptyAnimated)
        // coroutineScope returns only after both launched animations finish, so the final flag
        // writes below wait for both.
        if (emptyAnimation != null && nonEmptyAnimation != null) {
            kotlinx.coroutines.coroutineScope {
                launch { emptyAnimation() }
                launch { nonEmptyAnimation() }
            }
        } else if (emptyAnimation != null) {
            emptyAnimation()
        } else if (nonEmptyAnimation != null) {
            nonEmptyAnimation()
        }
        // Written after the animations, so a hidden target drops its flag only once it has faded
        // or scaled to 0.
        addNonEmptyVisible.value = emptyVisible
        addHintVisible.value = addReactionConfig is ExternalSize && state.topReactions.isNotEmpty()
        addButtonVisible.value = nonEmptyVisible
    }

    private suspend fun updateAddHint(state: ReactionsUiState) {
        val visible = isAddHintVisible(state)
        if (visible) {
            addEmptyVisible.value = true
        }
        val animation = visibilityAnimation(visible, addScaleAnimated)
        if (animation != null) {
            animation()
        }
        addEmptyVisible.value = visible
    }

    // Negative horizontal offset of the content relative to the widest layout.
    fun calculateOffset(addVisible: Boolean, leadingImage: PhotoEntity?, count: Int): Int {
        val addWidth = if (addVisible) {
            // With no reactions and no leading image, the add button stands alone without its
            // leading padding.
            if (count <= 0 && leadingImage == null) sizePx else paddingPx + sizePx
        } else {
            0
        }
        // The first reaction takes a full icon, and each further one adds two thirds because icons
        // overlap.
        val reactionsWidth = if (count == 0) 0 else (count - 1) * sizePx * 2 / 3 + sizePx
        val contentWidth = (if (leadingImage != null) {
            // The leading image adds two thirds when reactions follow it, and a full icon when it
            // is alone.
            reactionsWidth + (if (count != 0) sizePx * 2 / 3 else sizePx)
        } else {
            reactionsWidth
        }) + addWidth
        // The gap after the top reactions is added only when there is at least one reaction.
        return -(maxOffsetPx - contentWidth) + (if (contentWidth != 0 && count != 0) gapPx else 0)
    }

    // Returns null when the animation already targets the requested state.
    fun visibilityAnimation(
        visible: Boolean,
        animatable: Animatable<Float, AnimationVector1D>
    ): (suspend () -> Unit)? {
        val target = if (visible) 1f else 0f
        // Compares with targetValue, not the current value, so an animation already running toward
        // the same target is not restarted.
        if (target == animatable.targetValue) {
            return null
        }
        // Returned as a lambda so the caller can choose to run it alone or in parallel with
        // another.
        return { animatable.animateTo(target) }
    }

    /**
     * True only for the external config with accessible reactions, no reaction from the user, and
     * no top reactions yet; it never holds together with isAddNonEmptyVisible.
     */
    fun isAddEmptyVisible(state: ReactionsUiState): Boolean =
        addReactionConfig is ExternalSize && state.isReactionsAccessible &&
            state.currentUserReaction == ReactionType.unknown && state.topReactions.isEmpty()

    fun isAddNonEmptyVisible(state: ReactionsUiState): Boolean =
        addReactionConfig is ExternalSize && state.isReactionsAccessible &&
            state.currentUserReaction == ReactionType.unknown && state.topReactions.isNotEmpty()

    /**
     * The inline counterpart, which does not depend on whether top reactions exist.
     */
    fun isAddHintVisible(state: ReactionsUiState): Boolean =
        addReactionConfig is ReactionConfig.InlineConfig && state.isReactionsAccessible &&
            state.currentUserReaction == ReactionType.unknown

    fun onAddClick() {
        if (upstreamReactionsState.value.isReactionsAccessible) {
            // Only sets the flag; nothing in this class sets it back to false.
            addClicked.value = true
        }
    }
}
