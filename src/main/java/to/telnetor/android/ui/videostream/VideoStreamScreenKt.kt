@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package to.telnetor.android.ui.videostream

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import app.blog.model.remainingMillis
import kotlinx.coroutines.flow.flowOn
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.LayoutWeightElement
import java.util.WeakHashMap
import kotlin.coroutines.EmptyCoroutineContext
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

/** Runs a composable (a library one, called from these decompiled bodies) on the given composer. */
private fun <R> composeCall(composer: androidx.compose.runtime.Composer, content: @Composable () -> R): R =
    (content as (androidx.compose.runtime.Composer, Int) -> R)(composer, 0)

/** Background laid over the input field while a restriction message is shown. */
@JvmField
val restrictedInputOverlayColor: Long = androidx.compose.ui.graphics.Color(2162879210L).value.toLong()

/**
 * smallSpacing, largeSpacing and mediumSpacing are plain floats that callers turn into dp with
 * .dp. The two derived values below are computed from them once, when the file's top-level values
 * initialise, so changing any of these three also shifts extraSpacing and wideSpacing and, through
 * them, the pixel insets of the input row.
 */
@JvmField
val smallSpacing: Float = 5f

@JvmField
val largeSpacing: Float = 24f

@JvmField
val mediumSpacing: Float = 10f

/**
 * 5 + (24 + 5) gives 34. ChatInputField converts it with the current density into the first pixel
 * value handed to ActionRowMeasurePolicy, for example 34 × 2.0 = 68 px, or 34 × 2.625 = 89.25,
 * which toInt truncates to 89.
 */
@JvmField
val extraSpacing: Float = smallSpacing + (largeSpacing + smallSpacing)

/**
 * (24 + 5) + 10 gives 39. ChatInputField turns it into the second pixel value for
 * ActionRowMeasurePolicy, for example 39 × 2.0 = 78 px, or 39 × 2.625 = 102.375, which toInt
 * truncates to 102.
 */
@JvmField
val wideSpacing: Float = (largeSpacing + smallSpacing) + mediumSpacing

/**
 * A single PopupMenuItem instance pairs a string resource with MessageAction.REPLY and is shared
 * by every caller that reads this field. The two trailing nulls fill the item's remaining
 * constructor arguments. ActionMenuItem renders any such item through its title and hands the
 * whole item to its click handler.
 */
@JvmField
val replyAction = app.ui.compose.PopupMenuItem(app.ui.common2.ResourceString(2131952780), MessageAction.REPLY, null, null)

/**
 * Same shape as replyAction, but tied to MessageAction.BLOCK_USER. It is created once when the
 * file's values initialise and is then reused everywhere it is read.
 */
@JvmField
val blockUserAction = app.ui.compose.PopupMenuItem(app.ui.common2.ResourceString(2131951766), MessageAction.BLOCK_USER, null, null)

/**
 * Colours are 32-bit ARGB values written as Long literals. Color(Long) reads them as 0xAARRGGBB.
 * The list holds 16 entries, and their order matters to any code that picks a colour by index.
 */
@JvmField
val primaryAvatarColors: List<androidx.compose.ui.graphics.Color> = listOf(
    androidx.compose.ui.graphics.Color(4292242996L),
    androidx.compose.ui.graphics.Color(4283051482L),
    androidx.compose.ui.graphics.Color(4278212511L),
    androidx.compose.ui.graphics.Color(4287315965L),
    androidx.compose.ui.graphics.Color(4284065856L),
    androidx.compose.ui.graphics.Color(4292104484L),
    androidx.compose.ui.graphics.Color(4292764809L),
    androidx.compose.ui.graphics.Color(4280335265L),
    androidx.compose.ui.graphics.Color(4294488833L),
    androidx.compose.ui.graphics.Color(4278229435L),
    androidx.compose.ui.graphics.Color(4280127743L),
    androidx.compose.ui.graphics.Color(4293214975L),
    androidx.compose.ui.graphics.Color(4288900185L),
    androidx.compose.ui.graphics.Color(4287341145L),
    androidx.compose.ui.graphics.Color(4278202183L),
    androidx.compose.ui.graphics.Color(4285532335L),
)

/**
 * This list has the same length and order as primaryAvatarColors, so an index valid for one is
 * valid for the other. The two lists differ only at indices 1, 10, 14 and 15.
 */
@JvmField
val secondaryAvatarColors: List<androidx.compose.ui.graphics.Color> = listOf(
    androidx.compose.ui.graphics.Color(4292242996L),
    androidx.compose.ui.graphics.Color(4290292479L),
    androidx.compose.ui.graphics.Color(4278212511L),
    androidx.compose.ui.graphics.Color(4287315965L),
    androidx.compose.ui.graphics.Color(4284065856L),
    androidx.compose.ui.graphics.Color(4292104484L),
    androidx.compose.ui.graphics.Color(4292764809L),
    androidx.compose.ui.graphics.Color(4280335265L),
    androidx.compose.ui.graphics.Color(4294488833L),
    androidx.compose.ui.graphics.Color(4278229435L),
    androidx.compose.ui.graphics.Color(4286299903L),
    androidx.compose.ui.graphics.Color(4293214975L),
    androidx.compose.ui.graphics.Color(4288900185L),
    androidx.compose.ui.graphics.Color(4287341145L),
    androidx.compose.ui.graphics.Color(4278233599L),
    androidx.compose.ui.graphics.Color(4288809983L),
)

/**
 * This function keeps the latest scroll target from chatState and passes it to
 * ActiveStreamCollector. In changed and dirty, chatState owns bits 1–3 (mask 0xe) and listState
 * owns bits 4–6 (mask 0x70).
 */
fun HandleLatestValue(chatState: ChatMessagesManager, listState: androidx.compose.foundation.lazy.LazyListState, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer
    // The integer passed to startRestartGroup is a fixed literal. On later passes Compose finds
    // this call's slot group by that key, so the remembered values below survive only while the
    // key and the order of remember calls stay the same.
    impl.startRestartGroup(-358894179)
    var dirty: Int
    // A zero field in changed means the caller gave no value for it. The field then becomes 4 when
    // impl.changed(chatState) is true, and 2 otherwise. Every function below follows this layout of 3
    // bits per argument.
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(chatState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(listState)) 32 else 16)
    }
    // 0x13 picks bit 0 and the 2-bit of each field, and 18 is 0x12. The body is skipped only when
    // both fields carry 2, bit 0 is clear, and impl.skipping is true.
    if ((dirty and 0x13) == 18 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        impl.startReplaceGroup(1849434622)
        // rememberedValue returns Composer.Empty only the first time this slot is reached. The
        // mutableStateOf(null) created then is kept for as long as this call stays in composition,
        // and it is the holder later handed to ActiveStreamCollector.
        var shown = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (shown == empty) {
            shown = androidx.compose.runtime.mutableStateOf(null)
            impl.updateRememberedValue(shown)
        }
        val shownTarget = shown as androidx.compose.runtime.MutableState<ChatMessagesAddedState?>
        impl.endReplaceGroup()
        // messageCountState is read during composition, so a new value in it invalidates this
        // function and runs the comparison below again.
        val target = chatState.messageCountState.value as ChatMessagesAddedState?
        impl.startReplaceGroup(1849434622)
        var last = impl.rememberedValue()
        if (last == empty) {
            // lastTarget is seeded with the value seen on the very first pass, so that value
            // counts as already handled. If target is A on entry, lastTarget becomes A and
            // shownTarget stays null, and nothing launches. A later value B sets both holders to B
            // and starts the effect.
            last = androidx.compose.runtime.mutableStateOf(target)
            impl.updateRememberedValue(last)
        }
        val lastTarget = last as androidx.compose.runtime.MutableState<ChatMessagesAddedState?>
        impl.endReplaceGroup()
        // Only a target that differs from the last one seen replaces the shown target
        if (target != null && target != lastTarget.value) {
            shownTarget.value = target
            lastTarget.value = target
        }
        // Once shownTarget holds a value, the effect stays in composition. Because currentTarget
        // is one of the LaunchedEffect keys, each new target cancels the running coroutine and
        // starts a new one built from the remembered block.
        if (shownTarget.value != null) {
            val currentTarget = shownTarget.value
            impl.startReplaceGroup(-1746271574)
            // invalid is true only when chatState's field holds 4 or listState's field holds 32,
            // meaning either was reported changed. A new ActiveStreamCollector is then built over
            // the current arguments. With both fields at 2, the remembered block is reused.
            val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
            var effect = impl.rememberedValue()
            if (invalid || effect == empty) {
                // ActiveStreamCollector receives the shownTarget holder itself rather than its
                // current value, so the block and this function share that state object.
                effect = ActiveStreamCollector(listState, shownTarget, chatState)
                impl.updateRememberedValue(effect)
            }
            val effectBlock = effect as (Any?, Any?) -> Any?
            impl.endReplaceGroup()
            // LaunchedEffect launches effectBlock only when its keys differ from the previous
            // composition. A rebuilt block with identical keys is not relaunched, and leaving
            // composition cancels the coroutine.
            composeCall(impl) { androidx.compose.runtime.LaunchedEffect(chatState, listState, currentTarget, effectBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        }
    }
    // endRestartGroup returns null when no recompose scope was needed for this call. Otherwise
    // updateScope stores a lambda that re-runs this function alone with changed or 1. Setting bit
    // 0 makes the skip test fail, because it requires bit 0 clear, so a restart always runs the
    // body.
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> HandleLatestValue(chatState, listState, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * This lays out the chat list. Its bottom content padding is driven by ListBottomPaddingEffect,
 * and it also sets up StreamSubscriptionJob (scroll requests) and the scroll handler. The ten arguments own 3-bit
 * fields from bits 1–3 (streamServerId) up to bits 28–30 (modifier).
 */
fun ChatMessageList(
    streamServerId: String,
    blogServerId: String,
    viewModelProvider: () -> VideoStreamViewModel,
    chatState: ChatMessagesManager,
    messagesState: ViewStates,
    isInputHidden: Boolean,
    isLoadingLastPage: Boolean,
    listState: androidx.compose.foundation.lazy.LazyListState,
    onEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(1327246183)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(streamServerId)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(blogServerId)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.changedInstance(viewModelProvider)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.changed(chatState)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.changed(messagesState)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (impl.changed(isInputHidden)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (impl.changed(isLoadingLastPage)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (impl.changed(listState)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (impl.changedInstance(onEvent)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (impl.changed(modifier)) 536870912 else 268435456)
    }
    // 0x12492493 picks bit 0 plus bit 3k+1 of each of the ten fields, that is bits 1, 4, …, 28.
    // 306783378 is 0x12492492, so skipping needs every field to carry the 2-bit, bit 0 to be
    // clear, and impl.skipping to be true.
    if ((dirty and 0x12492493) == 306783378 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        impl.startReplaceGroup(-121690839)
        // viewModelProvider is invoked on every pass that runs the body. The returned instance is
        // checked with changedInstance, so a provider that returns a new object each time also
        // rebuilds the subscription block each time.
        val viewModel = viewModelProvider()
        impl.startReplaceGroup(-1633490746)
        val viewModelChanged = impl.changedInstance(viewModel)
        // listStateBits isolates listState's field in bits 22–24. 8388608 is 4 shifted into that
        // field, the marker for a changed value, and both the observer and the lifecycle handler
        // test it.
        val listStateBits = dirty and 0x1c00000
        val observerInvalid = (listStateBits == 8388608) or viewModelChanged
        var observer = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (observerInvalid || observer == empty) {
            // The observer is rebuilt when listState is flagged or impl.changedInstance(viewModel) is true.
            // Otherwise the old observer keeps its captured view model.
            observer = StreamSubscriptionJob(viewModel, listState)
            impl.updateRememberedValue(observer)
        }
        val observerBlock = observer as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        val listStateChanged = (dirty shr 18) and 0x70
        // The subscription coroutine is keyed on viewModel and listState. Either one changing
        // cancels the running StreamSubscriptionJob and launches the remembered block again.
        composeCall(impl) { androidx.compose.runtime.LaunchedEffect(viewModel, listState, observerBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        // The run block first closes the observer's replace group and then opens the group for the
        // coroutine scope, keeping starts and ends paired. createCompositionCoroutineScope builds
        // a scope tied to this composition, cancelled when the call leaves it, and it is created
        // only once.
        var remembered = run { impl.endReplaceGroup(); impl.startReplaceGroup(-121667863); impl.rememberedValue() }
        if (remembered == empty) {
            remembered = androidx.compose.runtime.createCompositionCoroutineScope(EmptyCoroutineContext, impl)
            impl.updateRememberedValue(remembered)
        }
        val coroutineScope = remembered as kotlinx.coroutines.CoroutineScope
        impl.startReplaceGroup(-1746271574)
        // The coroutine scope is remembered once, so changedInstance on it is false after the
        // first pass. The handler is therefore rebuilt by listState being flagged 4 or by
        // onEvent's field holding 67108864, which is 4 in bits 25–27.
        val scopeInvalid = (listStateBits == 8388608) or impl.changedInstance(coroutineScope)
        val onEventBits = dirty and 0xe000000
        val handlerInvalid = scopeInvalid or (onEventBits == 67108864)
        var handler = impl.rememberedValue()
        if (handlerInvalid || handler == empty) {
            // The handler is built from the remembered scope, listState and onEvent. The same
            // three values are the LifecycleResumeEffect keys, so a rebuilt handler and a
            // restarted effect go together.
            handler = Lh.f_2(coroutineScope, listState, onEvent)
            impl.updateRememberedValue(handler)
        }
        val handlerBlock = handler as (Any?) -> Unit
        impl.endReplaceGroup()
        // LifecycleResumeEffect runs handlerBlock each time the lifecycle reaches RESUMED. The
        // block must return an onPauseOrDispose result, which runs on pause, when a key changes,
        // or when this call leaves composition.
        composeCall(impl) { androidx.lifecycle.compose.LifecycleResumeEffect(listState, onEvent, coroutineScope, effects = handlerBlock as androidx.lifecycle.compose.LifecycleResumePauseEffectScope.() -> androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult) }
        impl.endReplaceGroup()
        val messagesDirty = dirty shr 12
        var padding = run { impl.startReplaceGroup(-1175200561); impl.startReplaceGroup(1849434622); impl.rememberedValue() }
        if (padding == empty) {
            // The Animatable starts at 0 dp and is remembered once. A changed messagesState or
            // density therefore keeps the same animation object and continues from its current
            // value instead of jumping back to 0.
            padding = androidx.compose.animation.core.Animatable(androidx.compose.ui.unit.Dp(0f), androidx.compose.ui.unit.Dp.VectorConverter)
            impl.updateRememberedValue(padding)
        }
        val bottomPadding = padding as androidx.compose.animation.core.Animatable<*, *>
        impl.endReplaceGroup()
        // density comes from LocalDensity. Reading it ties this function to that composition
        // local, and it is one of the padding effect's keys.
        val density = impl.consume(androidx.compose.ui.platform.LocalDensity)
        impl.startReplaceGroup(-1746271574)
        // messagesDirty puts messagesState's field in bits 1–3. A field of 0 gives 0 xor 6 = 6 >
        // 4, so impl.changed(messagesState) decides. A field of 2 gives 4 and a field of 4 gives 2, so
        // the field alone decides, with 4 meaning changed.
        val paddingInvalid = ((((messagesDirty and 0xe) xor 6) > 4 && impl.changed(messagesState)) || (messagesDirty and 6) == 4) or
            impl.changed(density) or impl.changedInstance(bottomPadding)
        var paddingEffect = impl.rememberedValue()
        if (paddingInvalid || paddingEffect == empty) {
            // ListBottomPaddingEffect receives bottomPadding typed for Dp animation, together with
            // messagesState and density. It runs keyed on those three, so a change in any of them
            // cancels and restarts it.
            paddingEffect = ListBottomPaddingEffect(
                messagesState, density,
                bottomPadding as androidx.compose.animation.core.Animatable<androidx.compose.ui.unit.Dp, androidx.compose.animation.core.AnimationVector1D>,
            )
            impl.updateRememberedValue(paddingEffect)
        }
        val paddingEffectBlock = paddingEffect as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        composeCall(impl) { androidx.compose.runtime.LaunchedEffect(messagesState, bottomPadding, density, paddingEffectBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        // asState exposes the Animatable's current value as a State. Reading .value below during
        // composition subscribes this function, so each animation frame recomposes it with the new
        // bottom padding.
        val paddingAnimation = bottomPadding.asState()
        impl.endReplaceGroup()
        // Only the bottom side gets padding. With reverseLayout = true, item 0 is laid out at the
        // bottom, directly above this padding, so an animated value of 56 dp leaves 56 dp of empty
        // list space under the first item.
        val contentPadding = androidx.compose.foundation.layout.PaddingValues(0.0f.dp, 0.0f.dp, 0.0f.dp, ((paddingAnimation.value as androidx.compose.ui.unit.Dp).value).dp)
        impl.startReplaceGroup(-1224400529)
        // The content lambda is rebuilt only when chatState, isLoadingLastPage, streamServerId,
        // blogServerId, isInputHidden or onEvent is flagged 4 in its field. A value newly captured
        // by VideoStreamListContent needs its own test here, or stale content is reused.
        val contentInvalid = ((dirty and 0xe) == 4) or ((dirty and 0x1c00) == 2048) or ((dirty and 0x70) == 32) or
            ((0x70000 and dirty) == 131072) or (onEventBits == 67108864) or ((0x380000 and dirty) == 1048576)
        var content = impl.rememberedValue()
        if (contentInvalid || content == empty) {
            val listContent = VideoStreamListContent(chatState, isLoadingLastPage, streamServerId, blogServerId, isInputHidden, onEvent)
            impl.updateRememberedValue(listContent)
            content = listContent
        }
        val contentBlock = content as (Any?) -> Unit
        impl.endReplaceGroup()
        // The LazyColumn takes modifier, listState and contentPadding directly on each pass. The
        // remembered contentBlock supplies the items, and reverseLayout makes the list start from
        // the bottom edge.
        composeCall(impl) { androidx.compose.foundation.lazy.LazyColumn(modifier, listState, contentPadding, reverseLayout = true, content = contentBlock as androidx.compose.foundation.lazy.LazyListScope.() -> Unit) }
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatMessageList(streamServerId, blogServerId, viewModelProvider, chatState, messagesState, isInputHidden, isLoadingLastPage, listState, onEvent, modifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Launches AutoScrollEffect for the chat list. chatState, listState and messagesState use fields
 * 1–3, 4–6 and 7–9. The skip mask 0x93 picks bit 0 and the 2-bit of each field, so 146 (0x92)
 * means all three are unchanged and no forced recompose is pending. Any field holding its changed
 * value (4, 32 or 256) rebuilds the block. The same three values are also the effect keys, so such
 * a change restarts the coroutine.
 */
fun ChatAutoScrollEffect(
    chatState: ChatMessagesManager,
    listState: androidx.compose.foundation.lazy.LazyListState,
    messagesState: ViewStates,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(35956301)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(chatState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(listState)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.changed(messagesState)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        impl.startReplaceGroup(-1746271574)
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256)
        var effect = impl.rememberedValue()
        if (invalid || effect == androidx.compose.runtime.Composer.Empty) {
            // The trailing null fills the last constructor argument of AutoScrollEffect. The three
            // values it captures match the LaunchedEffect keys below.
            effect = AutoScrollEffect(chatState, listState, messagesState, null)
            impl.updateRememberedValue(effect)
        }
        val effectBlock = effect as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        composeCall(impl) { androidx.compose.runtime.LaunchedEffect(chatState, listState, messagesState, effectBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatAutoScrollEffect(chatState, listState, messagesState, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Lays out one chat message as a full-width FlowRow with 16 dp horizontal and 8 dp vertical
 * padding. Unlike most functions here, it compares all five arguments on every pass and ORs the
 * results into changed, so one field can carry both the caller's bits and a comparison's bits. The
 * skip mask 0x2493 with 9362 (0x2492) needs the 2-bit in all five fields and bit 0 clear.
 */
fun ChatMessageItem(
    streamServerId: String,
    blogServerId: String,
    message: Message,
    showActions: Boolean,
    onEvent: (Any?) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(66507831)
    val dirty = changed or (if (impl.changed(streamServerId)) 4 else 2) or (if (impl.changed(blogServerId)) 32 else 16) or
        (if (impl.changed(message)) 256 else 128) or (if (impl.changed(showActions)) 2048 else 1024) or
        (if (impl.changedInstance(onEvent)) 16384 else 8192)
    if ((dirty and 0x2493) == 9362 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val arrangement = androidx.compose.foundation.layout.FlowRowOverflow.Visible
        var itemModifier: androidx.compose.ui.Modifier = (androidx.compose.ui.Modifier.fillMaxWidth(1.0f)).padding(horizontal = 16f.dp, vertical = 8f.dp)
        // messageChanged moves message's field from bits 7–9 down to bits 4–6 and sets bits 1–2.
        // For example, a changed message puts 256 in dirty, which becomes 32 after the shift. Then
        // messageBits = 32 xor 48 = 16, and the test (messageChanged and 0x30) == 32 rebuilds the
        // remembered values. A field of 2 gives 16, and 16 xor 48 = 32, which passes neither test,
        // so the remembered value stays.
        val messageChanged = ((dirty shr 3) and 0x70) or 6
        impl.startReplaceGroup(-154398938)
        // Messages with isFromLastPage set never get the highlight. The group is closed at once,
        // and itemModifier keeps only its fill and padding.
        if (message.isFromLastPage) {
            // Each path through this if ends group -154398938 exactly once: here, in the branch
            // where isRecent is false, or after the layer group at the end of the highlight
            // branch. A new path must keep that pairing.
            impl.endReplaceGroup()
        } else {
            impl.startReplaceGroup(5004770)
            val messageBits = (messageChanged and 0x70) xor 0x30
            val recentInvalid = (messageBits > 32 && impl.changed(message)) || (messageChanged and 0x30) == 32
            var recent = impl.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            // creationTimestamp has to be on the SystemClock.elapsedRealtime clock for this difference to
            // mean anything. For example, received at 10_000 ms and composed at 10_250 ms gives
            // 250 < 300, so the message is recent. The result is remembered, so it is worked out
            // once per message and does not turn false on later compositions.
            if (recentInvalid || recent == empty) {
                // A message counts as new for a short moment after it was received
                recent = SystemClock.elapsedRealtime() - message.creationTimestamp < 300L
                impl.updateRememberedValue(recent)
            }
            val isRecent = recent as Boolean
            impl.endReplaceGroup()
            // When the message is not recent, no highlight state, no coroutine and no graphics
            // layer are created, and the FlowRow uses the plain padded modifier.
            if (!isRecent) {
                impl.endReplaceGroup()
            } else {
                impl.startReplaceGroup(5004770)
                val highlightInvalid = (messageBits > 32 && impl.changed(message)) || (messageChanged and 0x30) == 32
                var highlightHolder = impl.rememberedValue()
                if (highlightInvalid || highlightHolder == empty) {
                    // A new holder starting at null is created for each message. The same holder
                    // goes to HeaderSizeCollector and to the graphics layer block, so both work on
                    // one state object.
                    highlightHolder = androidx.compose.runtime.mutableStateOf(null)
                    impl.updateRememberedValue(highlightHolder)
                }
                val highlight = highlightHolder as androidx.compose.runtime.MutableState<Any?>
                impl.endReplaceGroup()
                impl.startReplaceGroup(-1633490746)
                val highlightChanged = impl.changed(highlight)
                val fadeInvalid = ((messageBits > 32 && impl.changed(message)) || (messageChanged and 0x30) == 32) or highlightChanged
                var fade = impl.rememberedValue()
                if (fadeInvalid || fade == empty) {
                    fade = HeaderSizeCollector(highlight, message, null)
                    impl.updateRememberedValue(fade)
                }
                val fadeBlock = fade as (Any?, Any?) -> Any?
                impl.endReplaceGroup()
                // The coroutine is keyed on message only. It starts once per message while this
                // item stays composed, and a rebuilt fadeBlock for the same message is not
                // relaunched.
                composeCall(impl) { androidx.compose.runtime.LaunchedEffect(message, fadeBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                impl.startReplaceGroup(-1633490746)
                val layerInvalid = impl.changed(highlight)
                var layered = impl.rememberedValue()
                if (layerInvalid || layered == empty) {
                    // The layered modifier wraps itemModifier as it stands at this point. It is
                    // rebuilt only when impl.changed(highlight) is true.
                    layered = itemModifier.graphicsLayer(StateUpdater(highlight, 1) as androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit)
                    impl.updateRememberedValue(layered)
                }
                itemModifier = layered as androidx.compose.ui.Modifier
                impl.endReplaceGroup()
                // This second end closes group -154398938, which was opened before the
                // isFromLastPage test.
                impl.endReplaceGroup()
            }
        }
        // FlowRow(modifier, overflow, content): the other arguments of the decompiled call are defaults.
        composeCall(impl) {
            androidx.compose.foundation.layout.FlowRow(
                itemModifier, overflow = arrangement,
                content = androidx.compose.runtime.internal.rememberComposableLambda(
                    -1032225029, true, ChatMessageItemContent(showActions, streamServerId, blogServerId, message, onEvent),
                ) as @Composable androidx.compose.foundation.layout.FlowRowScope.() -> Unit,
            )
        }
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatMessageItem(streamServerId, blogServerId, message, showActions, onEvent, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Draws one tappable 40 dp row showing action.title, usable as a menu entry. 0x180 forces the
 * modifier field to 6, so modifier is never compared and never blocks a skip. The body builds its
 * row from androidx.compose.ui.Modifier, not from modifier. usedModifier carries the caller's
 * modifier only when the body was skipped.
 */
fun ActionMenuItem(action: app.ui.compose.PopupMenuItem, onAction: (Any?) -> Unit, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer
    impl.startRestartGroup(1477265732)
    val dirty = changed or (if (impl.changed(action)) 4 else 2) or (if (impl.changedInstance(onAction)) 32 else 16) or 0x180
    val usedModifier: androidx.compose.ui.Modifier
    if ((dirty and 0x93) == 146 && impl.skipping) {
        impl.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val base = androidx.compose.ui.Modifier
        val rowModifier = (base.fillMaxWidth(1.0f)).height(40f.dp)
        val role = androidx.compose.ui.semantics.Role.Button
        impl.startReplaceGroup(-1633490746)
        // The click lambda is rebuilt when action's field holds 4 or onAction's field holds 32.
        // VideoStreamClickHandler receives onAction, the literal 1 and the action.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var click = impl.rememberedValue()
        if (invalid || click == androidx.compose.runtime.Composer.Empty) {
            click = VideoStreamClickHandler(onAction, 1, action)
            impl.updateRememberedValue(click)
        }
        val onClick = click as () -> Unit
        impl.endReplaceGroup()
        // clickable with Role.Button gives the whole 40 dp row button semantics, so accessibility
        // services announce it as a button and a tap anywhere on it calls onClick.
        val clickableModifier = rowModifier.clickable(role = role, onClick = onClick)
        val centerVertically = androidx.compose.ui.Alignment.CenterVertically
        val rowPolicy = composeCall(impl) { androidx.compose.foundation.layout.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically) }
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(clickableModifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        // The row is emitted as a raw layout node. startReusableNode opens it, createNode runs
        // only while inserting on the first composition, useNode reuses the existing node on later
        // passes, and endNode further down closes it. The Updater calls that follow set the
        // measure policy, composition locals, key hash and modifier on that node.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The compound key hash is written to the node only when it is being inserted or when the
        // hash differs from the one remembered in this slot. This avoids reapplying it on every
        // pass.
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
        val title = action.title.render(impl)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // LayoutWeightElement(1.0f, true) is what RowScope.weight(1f) creates. The text takes all
        // the width left by its siblings, and fill = true makes it occupy that share. The 16 dp
        // pads it on both sides.
        val textModifier = (LayoutWeightElement(1.0f, true)).padding(horizontal = 16f.dp)
        val textStyle = Vg.h_2.h.p
        // usedModifier is set to the plain Modifier, so a later restart passes Modifier instead of
        // the caller's modifier.
        usedModifier = base
        composeCall(impl) { androidx.compose.material3.Text(title, modifier = textModifier, style = textStyle) }
        impl.endNode()
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ActionMenuItem(action, onAction, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Shows a full-width notice: a divider, a 16 dp gap, then a row with an error-tinted icon, the
 * string for textRes and a close button. textRes, onEvent and modifier use fields 1–3, 4–6 and
 * 7–9, and each is compared only when the caller left its field at 0.
 */
fun ChatNoticeBanner(textRes: Int, onEvent: (Any?) -> Unit, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer
    impl.startRestartGroup(-805947087)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(textRes)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changedInstance(onEvent)) 32 else 16)
    }
    val flags = if ((changed and 0x180) == 0) dirty or (if (impl.changed(modifier)) 256 else 128) else dirty
    if ((flags and 0x93) == 146 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        // Unlike ActionMenuItem, this function builds on the caller's modifier and draws the theme
        // background colour behind the whole column in a rectangle.
        val background = modifier.background(androidx.compose.ui.graphics.Color((app.theme.AppTheme.colors.values.background).toULong()), androidx.compose.ui.graphics.RectangleShape)
        val columnPolicy = composeCall(impl) { androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start) }
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(background)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(columnPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, setLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, setModifier)
        val dividerColor = app.theme.AppTheme.colors.values.border2
        val base = androidx.compose.ui.Modifier
        composeCall(impl) { androidx.compose.material3.HorizontalDivider(base.fillMaxWidth(1.0f), color = androidx.compose.ui.graphics.Color((dividerColor).toULong())) }
        val spacing = 16f
        composeCall(impl) { androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.size(0.0f.dp, spacing.dp)) }
        val centerVertically = androidx.compose.ui.Alignment.CenterVertically
        // The row has 16 dp at start, end and bottom and 0 at the top. The 16 dp Spacer above
        // supplies the top gap, so the row's content ends up 16 dp from the divider and from the
        // side and bottom edges.
        val rowModifier = (base.fillMaxWidth(1.0f)).padding(start = spacing.dp, top = 0.0f.dp, end = spacing.dp, bottom = spacing.dp)
        val rowPolicy = composeCall(impl) { androidx.compose.foundation.layout.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically) }
        val rowHash = impl.compoundKeyHash
        val rowLocals = impl.currentCompositionLocalMap
        val rowMaterialized = impl.materialize(rowModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowPolicy, setMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowLocals, setLocals)
        if (impl.inserting || impl.rememberedValue() != rowHash) {
            impl.updateRememberedValue(rowHash)
            impl.apply(rowHash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowMaterialized, setModifier)
        val icon = composeCall(impl) { androidx.compose.ui.res.painterResource(2131233711) }
        val iconTint = app.theme.AppTheme.colors.values.error
        composeCall(impl) { androidx.compose.material3.Icon(icon, null, base.size(spacing.dp), androidx.compose.ui.graphics.Color((iconTint).toULong())) }
        val text = composeCall(impl) { androidx.compose.ui.res.stringResource(textRes) }
        val textStyle = app.theme.AppTheme.typography.bodyAccent
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // The text takes the width left after the icon and the close button through weight 1, is
        // padded 8 dp on each side, and ends with an ellipsis when it overflows.
        composeCall(impl) { androidx.compose.material3.Text(text, modifier = androidx.compose.foundation.a_2.c(
                (LayoutWeightElement(1.0f, true)).padding(horizontal = 8f.dp),
            ), overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, style = textStyle) }
        impl.startReplaceGroup(5004770)
        // The close lambda is rebuilt only when onEvent's field holds 32. EventAction gets onEvent
        // and the literal 0. ReplyBanner builds the same kind of lambda with 2, and ChatInputField
        // with 1.
        val eventChanged = (flags and 0x70) == 32
        var close = impl.rememberedValue()
        if (eventChanged || close == androidx.compose.runtime.Composer.Empty) {
            close = EventAction(onEvent, 0)
            impl.updateRememberedValue(close)
        }
        val onClose = close as () -> Unit
        impl.endReplaceGroup()
        val closeIcon = composeCall(impl) { androidx.compose.ui.res.painterResource(2131233640) }
        composeCall(impl) {
            to.telnetor.android.ui.components.IconButton(onClose, closeIcon, indicationRadius = spacing.dp)
        }
        // Two endNode calls close the nodes in reverse order of their start: first the row, then
        // the column.
        impl.endNode()
        impl.endNode()
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatNoticeBanner(textRes, onEvent, modifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Builds the bottom chat input as a column: a divider, a 16 dp gap, the reply or status banners,
 * the bordered field row with an optional restriction overlay, the keyboard space panel and, when
 * reportImeVisibility is true, the IME visibility effect. All nine other arguments are compared on
 * every pass. modifier is not compared, so its field in bits 28–30 comes only from changed, and
 * skipping needs the caller to have set its 2-bit there.
 */
fun ChatInputPanel(
    streamServerId: String,
    blogServerId: String,
    input: MessageInput,
    reportImeVisibility: Boolean,
    viewModelProvider: () -> VideoStreamViewModel,
    keyboardSpaceSizeState: app.smile.SpacePanelHeightState,
    panelStateProvider: () -> app.smile.KeyboardState,
    onEvent: (Any?) -> Unit,
    onPanelEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(1669679585)
    val dirty = changed or (if (impl.changed(streamServerId)) 4 else 2) or (if (impl.changed(blogServerId)) 32 else 16) or
        (if (impl.changed(input)) 256 else 128) or (if (impl.changed(reportImeVisibility)) 2048 else 1024) or
        (if (impl.changedInstance(viewModelProvider)) 16384 else 8192) or (if (impl.changed(keyboardSpaceSizeState)) 131072 else 65536) or
        (if (impl.changedInstance(panelStateProvider)) 1048576 else 524288) or (if (impl.changedInstance(onEvent)) 8388608 else 4194304) or
        (if (impl.changedInstance(onPanelEvent)) 67108864 else 33554432)
    if ((0x12492493 and dirty) == 306783378 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val columnPolicy = composeCall(impl) { androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start) }
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(modifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(columnPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, setLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, setModifier)
        val dividerColor = app.theme.AppTheme.colors.values.border2
        val base = androidx.compose.ui.Modifier
        composeCall(impl) { androidx.compose.material3.HorizontalDivider(base.fillMaxWidth(1.0f), color = androidx.compose.ui.graphics.Color((dividerColor).toULong())) }
        val horizontalPadding = 16f
        composeCall(impl) { androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.size(0.0f.dp, horizontalPadding.dp)) }
        val shifted6 = dirty shr 6
        val shifted15 = dirty shr 15
        // The flags move input from bits 7–9 to 1–3, viewModelProvider from 13–15 to 4–6, and
        // onEvent from 22–24 to 7–9. This matches ChatInputBanners' argument order, and its
        // modifier field stays 0.
        ChatInputBanners(
            input, viewModelProvider, onEvent, null, impl,
            (shifted15 and 0x380) or ((shifted6 and 0xe) or ((dirty shr 9) and 0x70)),
        )
        // input.ban drives both the flow below and, inside ChatInputField, whether the field is
        // editable at all.
        val slowMode = input.ban
        impl.startReplaceGroup(-2140840584)
        impl.startReplaceGroup(5004770)
        val slowModeChanged = impl.changed(slowMode)
        var restrictionFlow = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // The flow is rebuilt only when impl.changed(slowMode) is true. Until then the same flow
        // instance stays remembered, including a running countdown.
        if (slowModeChanged || restrictionFlow == empty) {
            // The slow mode rules are as follows. Null yields a flow holding null, which means no
            // restriction. BanState.None and ByStream yield a fixed message. A Window with time left yields
            // a countdown, and one with none left yields the message with argument 0.
            if (slowMode == null) {
                restrictionFlow = kotlinx.coroutines.flow.flowOf(null)
            } else if (slowMode != app.blog.model.BanState.None && slowMode != app.blog.model.BanState.ByStream) {
                if (slowMode !is app.blog.model.BanState.Window) {
                    // Any slow mode value that is not null, None, ByStream or a Window throws
                    // NoWhenBranchMatchedException here. A new slow mode type needs its own branch.
                    throw kotlin.NoWhenBranchMatchedException()
                }
                if (slowMode.remainingMillis() <= 0L) {
                    val message = app.ui.common2.ResourceString(2131952971, arrayOf<Any?>(0))
                    restrictionFlow = kotlinx.coroutines.flow.flowOf(message)
                } else {
                    // Counts the remaining slow mode time down
                    val countdown = CountdownCoroutine(slowMode)
                    restrictionFlow = kotlinx.coroutines.flow.flow(countdown).flowOn(kotlinx.coroutines.Dispatchers.Default)
                }
            } else {
                val message = app.ui.common2.ResourceString(2131952969)
                restrictionFlow = kotlinx.coroutines.flow.flowOf(message)
            }
            impl.updateRememberedValue(restrictionFlow)
        }
        val restrictionMessages = restrictionFlow as kotlinx.coroutines.flow.Flow<app.ui.common2.ContentRenderer?>
        impl.endReplaceGroup()
        impl.endReplaceGroup()
        // collectAsState starts at null. On the first composition restrictionText is therefore
        // null even when a message is due, and the value appears once the collecting coroutine
        // receives the flow's first emission.
        val restrictionText = composeCall(impl) { restrictionMessages.collectAsState(null) }
        val shape = androidx.compose.foundation.shape.RoundedCornerShape(10f.dp)
        impl.startReplaceGroup(1849434622)
        var focused = impl.rememberedValue()
        if (focused == empty) {
            // focusedState starts false and is handed to the StateUpdater created below, which
            // ChatInputField receives as its focus callback. It feeds only the border colour
            // choice here.
            focused = androidx.compose.runtime.mutableStateOf(false)
            impl.updateRememberedValue(focused)
        }
        val focusedState = focused as androidx.compose.runtime.MutableState<Boolean>
        impl.endReplaceGroup()
        val centerVertically = androidx.compose.ui.Alignment.CenterVertically
        val fieldPadding = base.padding(start = horizontalPadding.dp, top = 0.0f.dp, end = horizontalPadding.dp, bottom = horizontalPadding.dp)
        val borderWidth = 1f
        val colors = app.theme.AppTheme.colors.values
        val borderColor: Long
        // The accent border needs focus and no restriction text. A restricted field keeps colors.border1
        // even when focused.
        if (focusedState.value && restrictionText.value == null) {
            borderColor = colors.brand
        } else {
            borderColor = colors.border1
        }
        // Modifier order matters here. The padding comes first, so the border, the optional
        // background and the clip are all drawn inside the 16 dp inset, not at the column's edges.
        val bordered = fieldPadding.border(borderWidth.dp, androidx.compose.ui.graphics.Color((borderColor).toULong()), shape)
        val fieldModifier = ((if (restrictionText.value != null) {
                    // The overlay colour is painted only while a restriction message is present,
                    // inside the same 10 dp rounded shape as the border, before the clip and
                    // fillMaxWidth.
                    bordered.background(androidx.compose.ui.graphics.Color((restrictedInputOverlayColor).toULong()), shape)
                } else {
                    bordered
                }).clip(shape)).fillMaxWidth(1.0f)
        val horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
        val rowPolicy = composeCall(impl) { androidx.compose.foundation.layout.rowMeasurePolicy(horizontalArrangement, centerVertically) }
        val rowHash = impl.compoundKeyHash
        val rowLocals = impl.currentCompositionLocalMap
        val rowMaterialized = impl.materialize(fieldModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowPolicy, setMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowLocals, setLocals)
        if (impl.inserting || impl.rememberedValue() != rowHash) {
            impl.updateRememberedValue(rowHash)
            impl.apply(rowHash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowMaterialized, setModifier)
        val boxModifier = base.fillMaxWidth(1.0f)
        // The Box holds the field row and, when present, the overlay, both aligned at top start.
        // The overlay is composed after the field, so it draws on top of it.
        val boxPolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val boxHash = impl.compoundKeyHash
        val boxLocals = impl.currentCompositionLocalMap
        val boxMaterialized = impl.materialize(boxModifier)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxPolicy, setMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxLocals, setLocals)
        if (impl.inserting || impl.rememberedValue() != boxHash) {
            impl.updateRememberedValue(boxHash)
            impl.apply(boxHash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxMaterialized, setModifier)
        impl.startReplaceGroup(5004770)
        // The focus handler is remembered once with no keys. It captures focusedState, which is
        // itself remembered once, so there is nothing that would need a rebuild.
        var focusHandler = impl.rememberedValue()
        if (focusHandler == empty) {
            focusHandler = StateUpdater(focusedState as androidx.compose.runtime.MutableState<Any?>, 0)
            impl.updateRememberedValue(focusHandler)
        }
        val onFocusChanged = focusHandler as (Any?) -> Unit
        impl.endReplaceGroup()
        val shifted3 = dirty shr 3
        // The flags keep streamServerId, blogServerId and input in place. They move
        // viewModelProvider from 13–15 to 10–12, panelStateProvider from 19–21 to 13–15, and
        // onEvent from 22–24 to 19–21. 0x30000 forces onFocusChanged's field to 6, matching a
        // handler that is remembered once.
        ChatInputField(
            streamServerId, blogServerId, input, viewModelProvider, panelStateProvider, onFocusChanged, onEvent, impl,
            (dirty and 0xe) or 0x30000 or (dirty and 0x70) or (dirty and 0x380) or (shifted3 and 0x1c00) or
                (shifted6 and 0xe000) or (shifted3 and 0x380000),
        )
        val message = restrictionText.value
        impl.startReplaceGroup(-63413404)
        if (message != null) {
            // matchParentSize sizes the overlay to the Box after the other children are measured,
            // so the overlay covers the field without enlarging the Box.
            val overlayModifier = androidx.compose.foundation.a_2.c(with(androidx.compose.foundation.layout.BoxScopeInstance) { base.matchParentSize() })
            val overlayPolicy = composeCall(impl) { androidx.compose.foundation.layout.rowMeasurePolicy(horizontalArrangement, centerVertically) }
            val overlayHash = impl.compoundKeyHash
            val overlayLocals = impl.currentCompositionLocalMap
            val overlayMaterialized = impl.materialize(overlayModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(overlayPolicy, setMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(overlayLocals, setLocals)
            if (impl.inserting || impl.rememberedValue() != overlayHash) {
                impl.updateRememberedValue(overlayHash)
            impl.apply(overlayHash, setHash)
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(overlayMaterialized, setModifier)
            val text = message.render(impl)
            val textStyle = app.theme.AppTheme.typography.body
            // The text colour is a fixed ARGB value at half alpha rather than a theme colour.
            // maxLines = 1 with an ellipsis keeps longer messages within one line over the field.
            val textColor = androidx.compose.ui.graphics.Color(4280560428L).copy(alpha = 0.5f)
            composeCall(impl) { androidx.compose.material3.Text(text, modifier = base.padding(horizontal = horizontalPadding.dp), color = textColor, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1, style = textStyle) }
            impl.endNode()
        }
        // These ends close, in order, the overlay replace group, the Box node and the field row
        // node. The outer column stays open for the keyboard space panel.
        impl.endReplaceGroup()
        impl.endNode()
        impl.endNode()
        // shifted15 and 0x1ffe moves keyboardSpaceSizeState, panelStateProvider, onEvent and
        // onPanelEvent from bits 16–27 down to bits 1–12, the order KeyboardSpacePanel declares
        // them in.
        KeyboardSpacePanel(keyboardSpaceSizeState, panelStateProvider, onEvent, onPanelEvent, impl, shifted15 and 0x1ffe)
        impl.startReplaceGroup(220341141)
        // This call sits in its own replace group, so turning reportImeVisibility off removes
        // ImeVisibilityEffect from composition and cancels its LaunchedEffect. (dirty shr 21) and
        // 0xe moves onEvent from bits 22–24 to 1–3.
        if (reportImeVisibility) {
            ImeVisibilityEffect(onEvent, impl, (dirty shr 21) and 0xe)
        }
        impl.endReplaceGroup()
        // This endNode closes the outer column opened at the top of the body.
        impl.endNode()
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatInputPanel(streamServerId, blogServerId, input, reportImeVisibility, viewModelProvider, keyboardSpaceSizeState, panelStateProvider, onEvent, onPanelEvent, modifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Composes the input row: the text field and, when no ban is set, a panel toggle button with its
 * back handler and a send button. The row is measured by ActionRowMeasurePolicy using two pixel
 * values derived from extraSpacing and wideSpacing. The seven arguments take fields 1–3 through
 * 19–21, and the skip mask 0x92493 with 599186 (0x92492) needs all seven unchanged.
 */
fun ChatInputField(
    streamServerId: String,
    blogServerId: String,
    input: MessageInput,
    viewModelProvider: () -> VideoStreamViewModel,
    panelStateProvider: () -> app.smile.KeyboardState,
    onFocusChanged: (Any?) -> Unit,
    onEvent: (Any?) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(-1309554317)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(streamServerId)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(blogServerId)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.changed(input)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.changedInstance(viewModelProvider)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.changedInstance(panelStateProvider)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (impl.changedInstance(onFocusChanged)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (impl.changedInstance(onEvent)) 1048576 else 524288)
    }
    if ((0x92493 and dirty) == 599186 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        impl.startReplaceGroup(5004770)
        // eventBits is onEvent's field in bits 19–21, and 1048576 is 4 there. The mapper, submit,
        // valueChange and key lambdas below are rebuilt on exactly this test. The toggle and send
        // lambdas include it among their other conditions.
        val eventBits = 0x380000 and dirty
        val mapperInvalid = eventBits == 1048576
        var mapper = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (mapperInvalid || mapper == empty) {
            mapper = EffectAdapter(onEvent, 2)
            impl.updateRememberedValue(mapper)
        }
        val eventMapper = mapper as (Any?) -> Unit
        impl.endReplaceGroup()
        // The resume effect is keyed on onEvent. A new onEvent ends the current resumed block and
        // runs EffectAdapter(onEvent, 2) again.
        composeCall(impl) { androidx.lifecycle.compose.LifecycleResumeEffect(onEvent, effects = eventMapper as androidx.lifecycle.compose.LifecycleResumePauseEffectScope.() -> androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult) }
        val density = impl.consume(androidx.compose.ui.platform.LocalDensity)
        impl.startReplaceGroup(5004770)
        val densityChanged = impl.changed(density)
        var startPadding = impl.rememberedValue()
        if (densityChanged || startPadding == empty) {
            // extraSpacing is 34 here. The value is recomputed only when impl.changed(density) is true.
            startPadding = density.run { extraSpacing.dp.toPx() }.toInt()
            impl.updateRememberedValue(startPadding)
        }
        val startPaddingPx = (startPadding as Number).toInt()
        impl.endReplaceGroup()
        impl.startReplaceGroup(5004770)
        val densityChangedAgain = impl.changed(density)
        var endPadding = impl.rememberedValue()
        if (densityChangedAgain || endPadding == empty) {
            // At density 2.0 this gives 39 × 2 = 78 px. toInt drops any fraction, so 102.375
            // becomes 102.
            endPadding = density.run { wideSpacing.dp.toPx() }.toInt()
            impl.updateRememberedValue(endPadding)
        }
        val endPaddingPx = (endPadding as Number).toInt()
        impl.endReplaceGroup()
        val base = androidx.compose.ui.Modifier
        val boxModifier = base.fillMaxWidth(1.0f)
        impl.startReplaceGroup(-1633490746)
        // ActionRowMeasurePolicy is rebuilt whenever either pixel value differs from the last
        // composition.
        val policyInvalid = impl.changed(startPaddingPx) or impl.changed(endPaddingPx)
        var policy = impl.rememberedValue()
        if (policyInvalid || policy == empty) {
            // The policy compares integers, so a density change that rounds both values to the
            // same pixel counts keeps the existing policy object.
            policy = ActionRowMeasurePolicy(startPaddingPx, endPaddingPx)
            impl.updateRememberedValue(policy)
        }
        val measurePolicy = policy as androidx.compose.ui.layout.MeasurePolicy
        impl.endReplaceGroup()
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(boxModifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
        impl.startReplaceGroup(1849434622)
        var requester = impl.rememberedValue()
        if (requester == empty) {
            // A single FocusRequester is kept per call in composition and attached to the field
            // through focusRequester below.
            requester = androidx.compose.ui.focus.FocusRequester()
            impl.updateRememberedValue(requester)
        }
        val focusRequester = requester as androidx.compose.ui.focus.FocusRequester
        impl.endReplaceGroup()
        // Any non-null slowMode disables the field, including a Window whose remaining time is 0 or
        // less. The field then shows an empty value and an empty placeholder, and the panel toggle
        // and send button are left out. input.textField itself is left untouched.
        val slowModeActive = input.ban != null
        // currentActivity is looked up on every pass. Its instance identity decides whether the
        // content handler and the panel toggle lambda are rebuilt.
        val activity = composeCall(impl) { to.telnetor.android.ui.components.currentActivity() }
        val editable = !slowModeActive
        val fieldValue: app.ui6.AndroidTextField
        if (slowModeActive) {
            fieldValue = app.ui6.AndroidTextField()
        } else {
            fieldValue = input.textField
        }
        impl.startReplaceGroup(1502304015)
        // The surrounding replace group lets the stringResource call be present or absent between
        // passes without shifting the slots that follow.
        val placeholder = if (slowModeActive) "" else composeCall(impl) { androidx.compose.ui.res.stringResource(2131952259) }
        impl.endReplaceGroup()
        val fieldModifier = base.focusRequester(focusRequester)
        val maxLines: Int? = 1
        impl.startReplaceGroup(5004770)
        val submitInvalid = eventBits == 1048576
        var submit = impl.rememberedValue()
        if (submitInvalid || submit == empty) {
            submit = EventAction(onEvent, 1)
            impl.updateRememberedValue(submit)
        }
        val onSubmit = submit as () -> Unit
        impl.endReplaceGroup()
        impl.startReplaceGroup(5004770)
        val valueInvalid = eventBits == 1048576
        var valueChange = impl.rememberedValue()
        if (valueInvalid || valueChange == empty) {
            valueChange = EffectAdapter(onEvent, 3)
            impl.updateRememberedValue(valueChange)
        }
        val onValueChange = valueChange as (Any?) -> Unit
        impl.endReplaceGroup()
        impl.startReplaceGroup(5004770)
        val keyInvalid = eventBits == 1048576
        var key = impl.rememberedValue()
        if (keyInvalid || key == empty) {
            key = ActionLambda(0, onEvent)
            impl.updateRememberedValue(key)
        }
        val onKey = key as (Any?, Any?) -> Any?
        var dismiss = run { impl.endReplaceGroup(); impl.startReplaceGroup(1849434622); impl.rememberedValue() }
        if (dismiss == empty) {
            // DefaultsProvider(11) is remembered once with no keys, so the same dismiss callback
            // instance is passed on every pass.
            dismiss = app.login2.DefaultsProvider(11)
            impl.updateRememberedValue(dismiss)
        }
        val onDismiss = dismiss as () -> Unit
        impl.endReplaceGroup()
        impl.startReplaceGroup(5004770)
        val activityChanged = impl.changedInstance(activity)
        var contentHandler = impl.rememberedValue()
        if (activityChanged || contentHandler == empty) {
            // The handler is rebuilt when changedInstance(activity) is true, so it always holds
            // the activity found on this pass.
            contentHandler = ActionLambda(1, activity)
            impl.updateRememberedValue(contentHandler)
        }
        val onContentReceived = contentHandler as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        // The second flag word moves onFocusChanged's field from bits 16–18 down to 7–9 and sets
        // 0xc00, which is field value 6 in bits 10–12.
        w9.d_2.a(
            fieldValue, placeholder, false, fieldModifier, 0, editable, 1, maxLines, 0.0f, onSubmit, onValueChange,
            onKey, onFocusChanged, onDismiss, onContentReceived, impl, 14156160, ((dirty shr 9) and 0x380) or 0xc00, 272,
        )
        impl.startReplaceGroup(1502351357)
        // The toggle, back handler and send button exist only when no ban applies. Replace group
        // 1502351357 keeps their remembered slots separate from the banned layout.
        if (!slowModeActive) {
            // panelStateProvider is called during composition, so any State it reads becomes a
            // dependency of this function.
            val panelState = panelStateProvider()
            impl.startReplaceGroup(-1224400529)
            val streamBits = dirty and 0xe
            val blogBits = dirty and 0x70
            // The toggle lambda is rebuilt when streamServerId's field is 4, blogServerId's field
            // is 32, onEvent's field is 4 in bits 19–21, the panel state compares unequal, or the
            // activity instance differs.
            val toggleInvalid = (streamBits == 4) or (blogBits == 32) or impl.changed(panelState) or impl.changedInstance(activity) or
                (eventBits == 1048576)
            var toggle = impl.rememberedValue()
            if (toggleInvalid || toggle == empty) {
                val panelToggle = he.l_2(streamServerId, blogServerId, panelState, activity, onEvent, 5)
                impl.updateRememberedValue(panelToggle)
                toggle = panelToggle
            }
            val onPanelToggle = toggle as () -> Unit
            impl.endReplaceGroup()
            val panelIcon = composeCall(impl) { androidx.compose.ui.res.painterResource(2131233652) }
            val iconModifier = base.size(largeSpacing.dp)
            val tint: Long
            // isShowSmiles picks the brand tint and otherwise icon1. The same flag is read again
            // below to enable the back handler.
            if (panelState.isShowSmiles) {
                tint = app.theme.AppTheme.colors.values.brand
            } else {
                tint = app.theme.AppTheme.colors.values.icon1
            }
            composeCall(impl) {
                to.telnetor.android.ui.components.IconButton(
                    onPanelToggle, panelIcon, base.padding(horizontal = smallSpacing.dp),
                    iconModifier, iconTint = androidx.compose.ui.graphics.Color((tint).toULong()),
                )
            }
            val panelOpen = panelState.isShowSmiles
            impl.startReplaceGroup(5004770)
            val toggleChanged = impl.changed(onPanelToggle)
            var back = impl.rememberedValue()
            // LambdaDispatcher wraps onPanelToggle and is rebuilt whenever changed(onPanelToggle)
            // is true, so a back press uses the toggle built on this pass.
            if (toggleChanged || back == empty) {
                back = LambdaDispatcher(1, onPanelToggle)
                impl.updateRememberedValue(back)
            }
            val onBack = back as () -> Unit
            impl.endReplaceGroup()
            // BackHandler is enabled only while isShowSmiles is true. When it is false, back
            // presses go to whatever other handlers are registered.
            composeCall(impl) { androidx.activity.compose.BackHandler(panelOpen, onBack) }
            val replying = input.replySource != null
            // localService is read from a composition local, and a different value is one of the
            // conditions for rebuilding the send lambda.
            val localService = impl.consume(Ej.M_2.f) as Xg.w0_2
            impl.startReplaceGroup(-1224400529)
            val sendInvalid = (streamBits == 4) or (blogBits == 32) or impl.changed(replying) or impl.changed(localService) or
                (eventBits == 1048576)
            var send = impl.rememberedValue()
            if (sendInvalid || send == empty) {
                val sendAction = i0.g4_2(streamServerId, blogServerId, replying, localService, onEvent)
                impl.updateRememberedValue(sendAction)
                send = sendAction
            }
            val onSend = send as () -> Unit
            impl.endReplaceGroup()
            // (dirty shr 6) and 0x70 moves viewModelProvider from bits 10–12 to 4–6. sendState's
            // field stays 0, so SendButton compares input.sendStatus itself.
            SendButton(input.sendStatus, viewModelProvider, onSend, null, impl, (dirty shr 6) and 0x70)
        }
        impl.endReplaceGroup()
        impl.endNode()
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatInputField(streamServerId, blogServerId, input, viewModelProvider, panelStateProvider, onFocusChanged, onEvent, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Shows the reply row for reply, or an empty box when reply is null, inside a full-width box that
 * animates its size. reply, paddingProvider and onEvent use fields 1–3, 4–6 and 7–9. 0xc00 fixes
 * the modifier field at 6, so the skip mask 0x493 with 1170 (0x492) depends only on the first
 * three fields and bit 0.
 */
fun ReplyBanner(
    reply: ReplySource?,
    paddingProvider: () -> androidx.compose.foundation.layout.PaddingValues,
    onEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(1921938072)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(reply)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changedInstance(paddingProvider)) 32 else 16)
    }
    val flags = (if ((changed and 0x180) == 0) dirty or (if (impl.changedInstance(onEvent)) 256 else 128) else dirty) or 0xc00
    val usedModifier: androidx.compose.ui.Modifier?
    if ((flags and 0x493) == 1170 && impl.skipping) {
        impl.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val base = androidx.compose.ui.Modifier
        // animateContentSize runs before fillMaxWidth in the chain, so when the row appears or
        // disappears the box's height animates instead of jumping. The box itself is emitted even
        // when reply is null.
        val boxModifier = (base.animateContentSize()).fillMaxWidth(1.0f)
        val boxPolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(boxModifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, setLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, setModifier)
        impl.startReplaceGroup(-899407006)
        if (reply != null) {
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            // paddingProvider is invoked on each pass through this branch. ChatInputBanners passes
            // a DefaultsProvider(9) that is remembered once.
            val rowModifier = (base.fillMaxWidth(1.0f)).padding(paddingProvider())
            val rowPolicy = composeCall(impl) { androidx.compose.foundation.layout.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically) }
            val rowHash = impl.compoundKeyHash
            val rowLocals = impl.currentCompositionLocalMap
            val rowMaterialized = impl.materialize(rowModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowPolicy, setMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowLocals, setLocals)
            if (impl.inserting || impl.rememberedValue() != rowHash) {
                impl.updateRememberedValue(rowHash)
            impl.apply(rowHash, setHash)
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowMaterialized, setModifier)
            val icon = composeCall(impl) { androidx.compose.ui.res.painterResource(2131233638) }
            val iconTint = app.theme.AppTheme.colors.values.onSecondary
            composeCall(impl) { androidx.compose.material3.Icon(icon, null, base.size(14f.dp), androidx.compose.ui.graphics.Color((iconTint).toULong())) }
            composeCall(impl) { androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.size(6f.dp, 0.0f.dp)) }
            val authorName = reply.authorName
            val textStyle = app.theme.AppTheme.typography.bodyAccent
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // authorName is kept to one line and takes all the width left after the 14 dp icon and
            // the 6 dp spacer, ending with an ellipsis.
            composeCall(impl) { androidx.compose.material3.Text(authorName, modifier = LayoutWeightElement(1.0f, true), overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, maxLines = 1, style = textStyle) }
            val closeSize = 16f
            impl.startReplaceGroup(5004770)
            // flags and 0x380 is onEvent's field, and 256 means it changed. Only then is
            // EventAction(onEvent, 2) rebuilt.
            val eventChanged = (flags and 0x380) == 256
            var close = impl.rememberedValue()
            if (eventChanged || close == androidx.compose.runtime.Composer.Empty) {
                close = EventAction(onEvent, 2)
                impl.updateRememberedValue(close)
            }
            val onClose = close as () -> Unit
            impl.endReplaceGroup()
            // The remembered close lambda, the shared VideoStreamSingletons.closeIcon and a size
            // of 16 are passed along. The flag words are fixed literals because every value here
            // is either remembered or constant.
            app.ui6.N_2.b(onClose, VideoStreamSingletons.closeIcon, null, true, null, closeSize, impl, 199728, 20)
            impl.endNode()
        }
        impl.endReplaceGroup()
        impl.endNode()
        // usedModifier is set only when the body ran. After a skip it keeps the caller's modifier
        // for the restart lambda.
        usedModifier = base
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ReplyBanner(reply, paddingProvider, onEvent, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Shows the status text with an icon in an animated full-width box, or an empty box when status is
 * null. Only status is compared. paddingProvider's field comes only from changed, and 0x180 forces
 * the modifier field, so the skip test needs the caller to mark paddingProvider unchanged.
 * ChatInputBanners does this by passing 48, which is field value 6 in bits 4–6.
 */
fun ChatStatusBanner(status: ChatStatus?, paddingProvider: () -> androidx.compose.foundation.layout.PaddingValues, modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer
    impl.startRestartGroup(-940962588)
    val usedModifier: androidx.compose.ui.Modifier?
    if (((changed or (if (impl.changed(status)) 4 else 2) or 0x180) and 0x93) == 146 && impl.skipping) {
        impl.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val base = androidx.compose.ui.Modifier
        val boxModifier = (base.animateContentSize()).fillMaxWidth(1.0f)
        val boxPolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(boxModifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxPolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, setLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, setModifier)
        impl.startReplaceGroup(1597586742)
        if (status != null) {
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            val rowModifier = (base.fillMaxWidth(1.0f)).padding(paddingProvider())
            val rowPolicy = composeCall(impl) { androidx.compose.foundation.layout.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically) }
            val rowHash = impl.compoundKeyHash
            val rowLocals = impl.currentCompositionLocalMap
            val rowMaterialized = impl.materialize(rowModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowPolicy, setMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowLocals, setLocals)
            if (impl.inserting || impl.rememberedValue() != rowHash) {
                impl.updateRememberedValue(rowHash)
            impl.apply(rowHash, setHash)
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(rowMaterialized, setModifier)
            val icon = composeCall(impl) { androidx.compose.ui.res.painterResource(2131233711) }
            val iconTint: Long
            // isActive selects the theme error colour for the icon. Any other status uses
            // background5.
            if (status.isActive) {
                iconTint = app.theme.AppTheme.colors.values.error
            } else {
                iconTint = app.theme.AppTheme.colors.values.background5
            }
            val spacing = 16f
            composeCall(impl) { androidx.compose.material3.Icon(icon, null, base.size(spacing.dp), androidx.compose.ui.graphics.Color((iconTint).toULong())) }
            val text = k6.a_2.a0(status.text, impl)
            val textStyle = app.theme.AppTheme.typography.bodyAccent
            // The text starts 16 dp after the 16 dp icon and ends with an ellipsis when it runs
            // past the row's width.
            composeCall(impl) { androidx.compose.material3.Text(text, modifier = base.padding(start = spacing.dp, top = 0.0f.dp, end = 0.0f.dp, bottom = 0.0f.dp), overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis, style = textStyle) }
            impl.endNode()
        }
        impl.endReplaceGroup()
        impl.endNode()
        usedModifier = base
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatStatusBanner(status, paddingProvider, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Composes ReplyBanner and ChatStatusBanner inside one Box, both aligned at top start. The reply
 * is cleared whenever status is non-null, and each banner draws a row only for a non-null value,
 * so at most one row is visible.
 */
fun ChatInputBanners(
    input: MessageInput,
    viewModelProvider: () -> VideoStreamViewModel,
    onEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(-86562818)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(input)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changedInstance(viewModelProvider)) 32 else 16)
    }
    val flags = (if ((changed and 0x180) == 0) dirty or (if (impl.changedInstance(onEvent)) 256 else 128) else dirty) or 0xc00
    val usedModifier: androidx.compose.ui.Modifier?
    if ((flags and 0x493) == 1170 && impl.skipping) {
        impl.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val boxPolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val base = androidx.compose.ui.Modifier
        val materialized = impl.materialize(base)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
        // viewModelProvider() is called during composition and its chatStatusStore().status flow
        // is collected here. Each new status recomposes this function.
        val status = composeCall(impl) { viewModelProvider().chatStatusStore().status.collectAsState() }.value as ChatStatus?
        var reply = input.replySource
        // The chat status banner takes the place of the reply banner
        if (reply == null || status != null) {
            // With replySource set and status null, the reply row shows. With both set, reply
            // becomes null and only the status row shows. With neither, both banners are empty
            // boxes.
            reply = null
        }
        impl.startReplaceGroup(1849434622)
        var replyPadding = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (replyPadding == empty) {
            // DefaultsProvider(9) and DefaultsProvider(10) are remembered once with no keys. This
            // is why their paddingProvider fields are passed as 6: 0x30 to ReplyBanner and 48 to
            // ChatStatusBanner.
            replyPadding = app.login2.DefaultsProvider(9)
            impl.updateRememberedValue(replyPadding)
        }
        val replyPaddingProvider = replyPadding as () -> androidx.compose.foundation.layout.PaddingValues
        impl.endReplaceGroup()
        // (flags and 0x380) keeps onEvent's field in bits 7–9, where ReplyBanner expects it.
        // reply's field is 0, so ReplyBanner compares the reply itself.
        ReplyBanner(reply, replyPaddingProvider, onEvent, null, impl, (flags and 0x380) or 0x30)
        impl.startReplaceGroup(1849434622)
        var statusPadding = impl.rememberedValue()
        if (statusPadding == empty) {
            statusPadding = app.login2.DefaultsProvider(10)
            impl.updateRememberedValue(statusPadding)
        }
        val statusPaddingProvider = statusPadding as () -> androidx.compose.foundation.layout.PaddingValues
        impl.endReplaceGroup()
        ChatStatusBanner(status, statusPaddingProvider, null, impl, 48)
        impl.endNode()
        usedModifier = base
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ChatInputBanners(input, viewModelProvider, onEvent, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Renders one post unit of a message, chosen by the ordinal of unit.type. Ordinals 1, 4 and 9 have
 * their own branches, and any other ordinal goes to va.b.v. The choice depends on the declaration
 * order of the MediaType entries, so reordering that enum changes which branch runs. message is
 * compared with changed and unit with changedInstance, and both results are always OR-ed into
 * changed.
 */
fun PostUnitContent(message: Message, unit: PostUnit, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer
    impl.startRestartGroup(-621423398)
    val dirty = (if (impl.changed(message)) 4 else 2) or changed or (if (impl.changedInstance(unit)) 32 else 16)
    if ((dirty and 0x13) == 18 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val type: MediaType = unit.type
        val ordinal = type.ordinal
        when (ordinal) {
            1 -> {
                var click = run { impl.startReplaceGroup(-1515246049); impl.startReplaceGroup(1849434622); impl.rememberedValue() }
                if (click == androidx.compose.runtime.Composer.Empty) {
                    // The click callback is a DefaultsProvider(12) remembered once, so va.b.t gets
                    // the same instance on every pass. The flags move unit's field from bits 4–6
                    // to 1–3, and 0xc00 marks the fourth argument, onClick, as 6.
                    click = app.login2.DefaultsProvider(12)
                    impl.updateRememberedValue(click)
                }
                val onClick = click as () -> Unit
                impl.endReplaceGroup()
                va.b.t(unit, null, 0L, onClick, null, impl, ((dirty shr 3) and 0xe) or 0xc00, 22)
                impl.endReplaceGroup()
            }
            else -> {
                val base = androidx.compose.ui.Modifier
                when (ordinal) {
                    4 -> {
                        impl.startReplaceGroup(-1515081780)
                        // The same 16 dp is used for the drawn size and for both dimensions of
                        // LoadSize.Dp.
                        val size = 16f
                        composeCall(impl) {
                            to.telnetor.android.ui.components.SmileUnitView(
                                unit, base.size(size.dp),
                                to.telnetor.android.ui.components.LoadSize.Dp(androidx.compose.ui.unit.Dp(size), androidx.compose.ui.unit.Dp(size)),
                            )
                        }
                        impl.endReplaceGroup()
                    }
                    9 -> {
                        impl.startReplaceGroup(-1514878048)
                        // Only the unit whose id equals message.currentUserId (a mention of the current user) gets the
                        // background box. A null unit name is shown as an empty string in both
                        // branches.
                        val highlighted = message.currentUserId == unit.id
                        if (highlighted) {
                            impl.startReplaceGroup(-1514772958)
                            val boxPolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
                            val hash = impl.compoundKeyHash
                            val locals = impl.currentCompositionLocalMap
                            val materialized = impl.materialize(base)
                            val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
                            impl.startReusableNode()
                            if (impl.inserting) {
                                impl.createNode(factory)
                            } else {
                                impl.useNode()
                            }
                            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                            val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                            if (impl.inserting || impl.rememberedValue() != hash) {
                                impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
                            }
                            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                            val overlay = with(androidx.compose.foundation.layout.BoxScopeInstance) { base.matchParentSize() }
                            // The coloured Box uses matchParentSize, so it covers exactly the area
                            // of the padded text without changing the outer Box's size. It is
                            // composed before PostUnitText, so the text draws over the colour.
                            composeCall(impl) { androidx.compose.foundation.layout.Box(overlay.background(androidx.compose.ui.graphics.Color((app.theme.AppTheme.colors.values.success).toULong()), Vg.d_2.d)) }
                            val name = unit.name
                            // 48 marks the modifier field in bits 4–6 as 6, and defaults 0 means
                            // the 3 dp padding modifier passed here is used.
                            PostUnitText(
                                name ?: "", base.padding(horizontal = 3f.dp), impl, 48, 0,
                            )
                            impl.endNode()
                            impl.endReplaceGroup()
                        } else {
                            impl.startReplaceGroup(-1514205658)
                            val name = unit.name
                            // defaults 2 sets the bit for a missing modifier, so the null passed
                            // here is replaced by androidx.compose.ui.Modifier.
                            PostUnitText(name ?: "", null, impl, 0, 2)
                            impl.endReplaceGroup()
                        }
                        impl.endReplaceGroup()
                    }
                    else -> {
                        impl.startReplaceGroup(-1514114053)
                        va.b.v(unit, impl, (dirty shr 3) and 0xe)
                        impl.endReplaceGroup()
                    }
                }
            }
        }
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> PostUnitContent(message, unit, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Connects the keyboard space panel to the screen's events. It starts an ErrorResetCoroutine that
 * reads its inputs through State holders, then calls B4.b.r with the current panel state. The four
 * arguments use fields 1–3 through 10–12, and each is compared only when the caller left its field
 * at 0.
 */
fun KeyboardSpacePanel(
    keyboardSpaceSizeState: app.smile.SpacePanelHeightState,
    panelStateProvider: () -> app.smile.KeyboardState,
    onEvent: (Any?) -> Unit,
    onPanelEvent: (Any?) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(1091967096)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(keyboardSpaceSizeState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changedInstance(panelStateProvider)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.changedInstance(onEvent)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.changedInstance(onPanelEvent)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        // rememberUpdatedState returns the same holder on every pass and writes the new value into
        // it. The coroutine launched once below can therefore read the latest size state and
        // callbacks without being restarted.
        val currentSizeState = composeCall(impl) { androidx.compose.runtime.rememberUpdatedState(keyboardSpaceSizeState) }
        val currentPanelEvent = composeCall(impl) { androidx.compose.runtime.rememberUpdatedState(onPanelEvent) }
        val currentEvent = composeCall(impl) { androidx.compose.runtime.rememberUpdatedState(onEvent) }
        impl.startReplaceGroup(-1746271574)
        // Because each holder is the same object on every pass, the collector block is normally
        // built once and kept.
        val collectorInvalid = impl.changed(currentSizeState) or impl.changed(currentPanelEvent) or impl.changed(currentEvent)
        var collector = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (collectorInvalid || collector == empty) {
            collector = ErrorResetCoroutine(currentSizeState, currentPanelEvent, currentEvent)
            impl.updateRememberedValue(collector)
        }
        val collectorBlock = collector as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        // Keyed on Unit, the coroutine starts when this call enters composition and runs until it
        // leaves. A rebuilt collector block is not relaunched.
        composeCall(impl) { androidx.compose.runtime.LaunchedEffect(Unit, collectorBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        val panelState = panelStateProvider()
        impl.startReplaceGroup(5004770)
        val eventChanged = (dirty and 0x380) == 256
        var mapper = impl.rememberedValue()
        if (eventChanged || mapper == empty) {
            mapper = EffectAdapter(onEvent, 1)
            impl.updateRememberedValue(mapper)
        }
        val eventMapper = mapper as (Any?) -> Unit
        impl.endReplaceGroup()
        // dirty and 0x1c0e passes keyboardSpaceSizeState (bits 1–3) and onPanelEvent (bits 10–12)
        // through unchanged. panelState and eventMapper get field 0, so the callee compares them
        // itself.
        B4.b.r(keyboardSpaceSizeState, panelState, eventMapper, onPanelEvent, impl, dirty and 0x1c0e, 0)
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> KeyboardSpacePanel(keyboardSpaceSizeState, panelStateProvider, onEvent, onPanelEvent, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Launches CollectFlowJob with onEvent and a State that holds whether the IME is visible. onEvent
 * is the only argument, in bits 1–3, and the skip test (dirty and 3) == 2 needs it unchanged and
 * bit 0 clear.
 */
fun ImeVisibilityEffect(onEvent: (Any?) -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer
    impl.startRestartGroup(746323358)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changedInstance(onEvent)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((dirty and 3) == 2 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val insetsByView: WeakHashMap<*, *> = androidx.compose.foundation.layout.WindowInsetsHolder.viewMap
        // WindowInsets.isImeVisible is read during composition, so the IME showing or hiding
        // recomposes this function and updates the holder below.
        val imeVisible = composeCall(impl) { androidx.compose.foundation.layout.WindowInsets.isImeVisible }
        val currentImeVisible = composeCall(impl) { androidx.compose.runtime.rememberUpdatedState(imeVisible) }
        impl.startReplaceGroup(-1633490746)
        // The observer is rebuilt when onEvent is flagged 4 or impl.changed(currentImeVisible) is true.
        val observerInvalid = ((dirty and 0xe) == 4) or impl.changed(currentImeVisible)
        var observer = impl.rememberedValue()
        if (observerInvalid || observer == androidx.compose.runtime.Composer.Empty) {
            observer = CollectFlowJob(onEvent, currentImeVisible as androidx.compose.runtime.MutableState<Boolean>)
            impl.updateRememberedValue(observer)
        }
        val observerBlock = observer as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        // The keys are the holder and onEvent. The holder is the same object on every pass, so the
        // job keeps running while visibility flips, and it restarts only for a new onEvent.
        composeCall(impl) { androidx.compose.runtime.LaunchedEffect(currentImeVisible, onEvent, observerBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ImeVisibilityEffect(onEvent, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Draws text in the theme's subtitle style with the body2 text colour. text uses bits 1–3 and is
 * compared on every pass, and modifier uses bits 4–6.
 */
fun PostUnitText(text: String, modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
    val impl = composer
    impl.startRestartGroup(-2066201282)
    var dirty = changed or (if (impl.changed(text)) 4 else 2)
    // Bit 2 of defaults means no modifier was given. Its field is then set to 0x30 without
    // comparing it, and androidx.compose.ui.Modifier is used instead. PostUnitContent passes 2 here.
    val modifierDefault = defaults and 2
    var usedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        usedModifier = if (modifierDefault != 0) androidx.compose.ui.Modifier else usedModifier
        val textColor = androidx.compose.ui.graphics.Color(app.theme.AppTheme.textColors.values.body2.toULong())
        val textStyle = app.theme.AppTheme.typography.subtitle
        composeCall(impl) { androidx.compose.material3.Text(text, modifier = usedModifier ?: androidx.compose.ui.Modifier, color = textColor, style = textStyle) }
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        // usedModifier is already androidx.compose.ui.Modifier when the default applied. The original defaults go with
        // it, so the default still applies on restart.
        restartScope.updateScope { c, _ -> PostUnitText(text, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1), defaults) }
    }
}

/**
 * Shows a button at the bottom-end corner of the enclosing Box, with fade and scale animations.
 * Field 1–3 belongs to BoxScopeInstance, which the function uses as its receiver scope. The four
 * declared arguments follow in bits 4–15. VideoStreamScreen passes 0x6006, which marks the box
 * scope and messagesState as 6.
 */
fun ScrollToBottomButton(
    streamServerId: String,
    blogServerId: String,
    listState: androidx.compose.foundation.lazy.LazyListState,
    messagesState: ViewStates,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(-369766054)
    val boxScope = androidx.compose.foundation.layout.BoxScopeInstance
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(boxScope)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changed(streamServerId)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.changed(blogServerId)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.changed(listState)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.changed(messagesState)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val localService = impl.consume(Ej.M_2.f) as Xg.w0_2
        // The button is visible exactly when messagesState.visibilityState is false.
        val visible = !(messagesState.visibilityState.value as Boolean)
        impl.startReplaceGroup(1849434622)
        // shownState starts false and is shared by ReleaseSessionJob and the content lambda built
        // by Dh.f_2, so both work on the same state object.
        var shown = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (shown == empty) {
            shown = androidx.compose.runtime.mutableStateOf(false)
            impl.updateRememberedValue(shown)
        }
        val shownState = shown as androidx.compose.runtime.MutableState<Boolean>
        impl.endReplaceGroup()
        impl.startReplaceGroup(-1633490746)
        // ReleaseSessionJob is rebuilt only when listState is flagged 4 (2048 in bits
        // 10–12).
        val listStateChanged = (dirty and 0x1c00) == 2048
        var effect = impl.rememberedValue()
        if (listStateChanged || effect == empty) {
            effect = ReleaseSessionJob(listState, shownState)
            impl.updateRememberedValue(effect)
        }
        val effectBlock = effect as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        // The job is keyed on shownState and listState. shownState is remembered once, so only a
        // new listState restarts the job.
        composeCall(impl) { androidx.compose.runtime.LaunchedEffect(shownState, listState, effectBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        val enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.scaleIn()
        val exit = androidx.compose.animation.fadeOut() + androidx.compose.animation.scaleOut()
        val buttonPadding = 12f
        // BottomEnd alignment applies within the parent Box, and the padding of 12 dp is applied
        // at the end and bottom only.
        val buttonModifier = (with(boxScope) { androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.BottomEnd) }).padding(start = 0.0f.dp, top = 0.0f.dp, end = buttonPadding.dp, bottom = buttonPadding.dp)
        impl.startReplaceGroup(5004770)
        val messagesChanged = (dirty and 0xe000) == 16384
        var placed = impl.rememberedValue()
        if (messagesChanged || placed == empty) {
            // ViewStatesCallback(messagesState, 1) is the offset lambda. Modifier.offset with a
            // lambda evaluates it during placement, so state read inside it moves the button
            // without recomposing this function.
            placed = ViewStatesCallback(messagesState, 1)
            impl.updateRememberedValue(placed)
        }
        val onPlaced = placed as (Any?) -> Unit
        impl.endReplaceGroup()
        // visible drives the enter and exit transitions: the button fades and scales in when
        // visibilityState turns false, and fades and scales out when it turns true.
        composeCall(impl) { androidx.compose.animation.AnimatedVisibility(visible, buttonModifier.offset(onPlaced as androidx.compose.ui.unit.Density.() -> androidx.compose.ui.unit.IntOffset), enter, exit, content = androidx.compose.runtime.internal.rememberComposableLambda(1499812660, true, Dh.f_2(12, streamServerId, blogServerId, localService, shownState, false)) as @Composable androidx.compose.animation.AnimatedVisibilityScope.() -> Unit) }
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> ScrollToBottomButton(streamServerId, blogServerId, listState, messagesState, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Draws the send icon inside a clickable box. Both the box and the icon call onSend, share one
 * interaction source, and are enabled only when sendState equals ChatInputSendStatus.Enabled and
 * the chat status is null. Fields are sendState 1–3, viewModelProvider 4–6 and onSend 7–9, and
 * 0xc00 forces modifier to 6.
 */
fun SendButton(
    sendState: VideoStreamUiStateMarker,
    viewModelProvider: () -> VideoStreamViewModel,
    onSend: () -> Unit,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer
    impl.startRestartGroup(-1638129022)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.changed(sendState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.changedInstance(viewModelProvider)) 32 else 16)
    }
    val flags = (if ((changed and 0x180) == 0) dirty or (if (impl.changedInstance(onSend)) 256 else 128) else dirty) or 0xc00
    val usedModifier: androidx.compose.ui.Modifier?
    if ((flags and 0x493) == 1170 && impl.skipping) {
        impl.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val status = composeCall(impl) { viewModelProvider().chatStatusStore().status.collectAsState() }.value as ChatStatus?
        val enabled = composeCall(impl) { androidx.compose.runtime.rememberUpdatedState(sendState == ChatInputSendStatus.Enabled && status == null) }.value as Boolean
        impl.startReplaceGroup(1849434622)
        val remembered = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // One MutableInteractionSource serves both the box and the icon. Presses on the larger
        // padded box are reported to the same source that the icon's ripple observes.
        val interactionSource = (if (remembered == empty) androidx.compose.foundation.interaction.MutableInteractionSource().also { impl.updateRememberedValue(it) } else remembered) as androidx.compose.foundation.interaction.MutableInteractionSource
        var indication = run { impl.endReplaceGroup(); impl.startReplaceGroup(1849434622); impl.rememberedValue() }
        if (indication == empty) {
            // The ripple is unbounded and remembered once. Only the icon uses it, while the box
            // passes indication = null.
            indication = androidx.compose.material3.ripple(bounded = false)
            impl.updateRememberedValue(indication)
        }
        val ripple = indication as androidx.compose.foundation.Indication
        impl.endReplaceGroup()
        impl.startReplaceGroup(953380428)
        impl.startReplaceGroup(1849434622)
        var lastClick = impl.rememberedValue()
        if (lastClick == empty) {
            // Each click target keeps its own last-click time, starting at 0. Ab.G_2 receives
            // onSend, 13 and that holder.
            lastClick = androidx.compose.runtime.mutableLongStateOf(0L)
            impl.updateRememberedValue(lastClick)
        }
        val lastClickTime = lastClick as androidx.compose.runtime.MutableLongState
        impl.endReplaceGroup()
        val onBoxClick = Ab.G_2(onSend, 13, lastClickTime)
        impl.endReplaceGroup()
        val base = androidx.compose.ui.Modifier
        // The box adds 5 dp before and 10 dp after the icon, which widens the tappable area
        // horizontally beyond the 24 dp icon.
        val boxModifier = (base.clickable(interactionSource = interactionSource, indication = null, enabled = enabled, role = null, onClick = onBoxClick)).padding(start = smallSpacing.dp, top = 0.0f.dp, end = mediumSpacing.dp, bottom = 0.0f.dp)
        val boxPolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(boxModifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
        impl.startReplaceGroup(1849434622)
        var scaleHolder = impl.rememberedValue()
        if (scaleHolder == empty) {
            // scale starts at 1.0. SendStatusPulseEffect is rebuilt when currentSendState compares
            // true or impl.changedInstance(scale) is true.
            scaleHolder = androidx.compose.animation.core.Animatable(1.0f)
            impl.updateRememberedValue(scaleHolder)
        }
        val scale = scaleHolder as androidx.compose.animation.core.Animatable<*, *>
        impl.endReplaceGroup()
        val currentSendState = composeCall(impl) { androidx.compose.runtime.rememberUpdatedState(sendState) }
        impl.startReplaceGroup(-1633490746)
        val animationInvalid = impl.changed(currentSendState) or impl.changedInstance(scale)
        var animation = impl.rememberedValue()
        if (animationInvalid || animation == empty) {
            animation = SendStatusPulseEffect(
                scale as androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
                currentSendState as androidx.compose.runtime.MutableState<*>,
            )
            impl.updateRememberedValue(animation)
        }
        val animationBlock = animation as (Any?, Any?) -> Any?
        impl.endReplaceGroup()
        // The effect is keyed on currentSendState, whose holder stays the same object.
        // SendStatusPulseEffect therefore keeps running and reads later send states through the
        // holder.
        composeCall(impl) { androidx.compose.runtime.LaunchedEffect(currentSendState, animationBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        val targetColor: Long
        if (enabled) {
            targetColor = app.theme.AppTheme.colors.values.brand
        } else {
            // When disabled, the colour is the theme grey at 50 % alpha. animateColorAsState below
            // animates between it and brand whenever enabled flips.
            targetColor = androidx.compose.ui.graphics.Color((app.theme.AppTheme.colors.values.grey).toULong()).copy(alpha = 0.5f).value.toLong()
        }
        val animatedColor = composeCall(impl) { androidx.compose.animation.animateColorAsState(androidx.compose.ui.graphics.Color(targetColor.toULong())) }
        val icon = composeCall(impl) { androidx.compose.ui.res.painterResource(2131233648) }
        val tint = (animatedColor.value as androidx.compose.ui.graphics.Color).value.toLong()
        val center = androidx.compose.ui.Alignment.Center
        // The 24 dp icon is centred inside the padded box.
        val iconModifier = (with(androidx.compose.foundation.layout.BoxScopeInstance) { base.align(center) }).size(largeSpacing.dp)
        impl.startReplaceGroup(953380428)
        impl.startReplaceGroup(1849434622)
        var lastIconClick = impl.rememberedValue()
        if (lastIconClick == empty) {
            lastIconClick = androidx.compose.runtime.mutableLongStateOf(0L)
            impl.updateRememberedValue(lastIconClick)
        }
        val lastIconClickTime = lastIconClick as androidx.compose.runtime.MutableLongState
        impl.endReplaceGroup()
        val onIconClick = Ab.G_2(onSend, 13, lastIconClickTime)
        impl.endReplaceGroup()
        val clickableIcon = iconModifier.clickable(interactionSource = interactionSource, indication = ripple, enabled = enabled, role = androidx.compose.ui.semantics.Role.Button, onClick = onIconClick)
        impl.startReplaceGroup(5004770)
        val scaleChanged = impl.changedInstance(scale)
        var layer = impl.rememberedValue()
        if (scaleChanged || layer == empty) {
            // GraphicsLayerBlock receives the scale Animatable and 0 and is applied through
            // graphicsLayer. A graphicsLayer block runs when the layer updates, so state read
            // there updates the layer without recomposing.
            layer = GraphicsLayerBlock(scale, 0)
            impl.updateRememberedValue(layer)
        }
        val scaleLayer = layer as (Any?) -> Unit
        impl.endReplaceGroup()
        composeCall(impl) { androidx.compose.material3.Icon(icon, null, clickableIcon.graphicsLayer(scaleLayer as androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit), androidx.compose.ui.graphics.Color((tint).toULong())) }
        impl.endNode()
        usedModifier = base
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> SendButton(sendState, viewModelProvider, onSend, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * This is the screen root. It waits for both chatState and chatList to be non-null, then
 * stacks the chat list, the scroll button and one bottom element.
 */
fun VideoStreamScreen(
    streamServerId: String,
    blogServerId: String,
    reportImeVisibility: Boolean,
    viewModelProvider: () -> VideoStreamViewModel,
    onEvent: (Any?) -> Unit,
    listState: androidx.compose.foundation.lazy.LazyListState,
    keyboardSpaceSizeState: app.smile.SpacePanelHeightState,
    onPanelEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    // The bottom element is aligned with Alignment.BottomStart. With fillMaxWidth, the panel and
    // the notice both span the full width along the bottom edge.
    val bottomCenter = androidx.compose.ui.Alignment.BottomStart
    val impl = composer
    impl.startRestartGroup(653931650)
    // Only six arguments are compared here. reportImeVisibility (bits 7–9) and onPanelEvent (bits
    // 22–24) keep whatever field changed carries, and the skip test below needs their 2-bit set by
    // the caller.
    var dirty = changed or (if (impl.changed(streamServerId)) 4 else 2) or (if (impl.changed(blogServerId)) 32 else 16) or
        (if (impl.changedInstance(viewModelProvider)) 2048 else 1024) or (if (impl.changedInstance(onEvent)) 16384 else 8192) or
        (if (impl.changed(listState)) 131072 else 65536) or (if (impl.changed(keyboardSpaceSizeState)) 1048576 else 524288)
    // Bit 0x100 of defaults marks the ninth argument, modifier, as not supplied.
    val modifierDefault = defaults and 0x100
    var usedModifier = modifier
    if (modifierDefault != 0) {
        // With the default modifier, its field is set to 6 (0x6000000) without comparing, and
        // androidx.compose.ui.Modifier is used.
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (impl.changed(modifier)) 67108864 else 33554432)
    }
    // 0x2492493 selects bit 0 and the 2-bit of nine fields, at bits 1 through 25. 38347922 is
    // 0x2492492, so every field must read unchanged for the body to be skipped.
    if ((0x2492493 and dirty) == 38347922 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val base: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
        if (modifierDefault != 0) {
            usedModifier = base
        }
        impl.startReplaceGroup(5004770)
        val eventChanged = (0xe000 and dirty) == 16384
        var mapper = impl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (eventChanged || mapper == empty) {
            mapper = EffectAdapter(onEvent, 0)
            impl.updateRememberedValue(mapper)
        }
        val eventMapper = mapper as (Any?) -> Unit
        impl.endReplaceGroup()
        // DisposableEffect is keyed on onEvent. EffectAdapter(onEvent, 0) runs when the screen
        // enters composition or onEvent changes, and the dispose result it returns runs when the
        // screen leaves or before a rerun.
        composeCall(impl) { androidx.compose.runtime.DisposableEffect(onEvent, eventMapper as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult) }
        val viewModel = viewModelProvider()
        val screenStateFlow = viewModel.chatState
        val shifted12 = dirty shr 12
        // collectAsState subscribes to chatState. A null value stops here, and the screen draws
        // nothing until a value arrives.
        val state = composeCall(impl) { screenStateFlow.collectAsState() }.value as ChatUiState?
        if (state == null) {
            // The early return skips the rest of the body, so endRestartGroup is called first to
            // close the group opened at the top. The restart lambda is still registered, so a new
            // value from the flow recomposes this function.
            val restartScope = impl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> VideoStreamScreen(streamServerId, blogServerId, reportImeVisibility, viewModelProvider, onEvent, listState, keyboardSpaceSizeState, onPanelEvent, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1), defaults) }
                return
            }
            return
        }
        val noticeRes = state.errorInputAvailabilityUnknownTextResId
        impl.startReplaceGroup(1849434622)
        var added = impl.rememberedValue()
        if (added == empty) {
            // ViewStates is created once and kept while the screen stays composed.
            // ChatAutoScrollEffect, ChatMessageList and ScrollToBottomButton therefore receive it
            // marked as field 6 and never compare it.
            added = ViewStates()
            impl.updateRememberedValue(added)
        }
        val messagesState = added as ViewStates
        impl.endReplaceGroup()
        val chatState = composeCall(impl) { viewModel.chatList.collectAsState() }.value as ChatMessagesManager?
        if (chatState == null) {
            // The second wait follows the same pattern for chatList. The group is closed before
            // returning, and the restart lambda is registered so a later value recomposes the
            // screen.
            val restartScope = impl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> VideoStreamScreen(streamServerId, blogServerId, reportImeVisibility, viewModelProvider, onEvent, listState, keyboardSpaceSizeState, onPanelEvent, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1), defaults) }
                return
            }
            return
        }
        val listStateChanged = shifted12 and 0x70
        // listStateChanged moves listState from bits 16–18 to 4–6, and 0x180 marks messagesState
        // as 6. chatState's field is left at 0, so each callee compares it.
        ChatAutoScrollEffect(chatState, listState, messagesState, impl, listStateChanged or 0x180)
        HandleLatestValue(chatState, listState, impl, listStateChanged)
        val fillMaxSize: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxSize()
        // The caller's modifier comes first, then fillMaxSize, then the padding from
        // LocalInnerPadding. The inner padding is therefore applied inside the full-size box.
        val boxModifier = (usedModifier.then(fillMaxSize)).padding(impl.consume(to.telnetor.android.ui.root.screens.LocalInnerPadding))
        val boxPolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val hash = impl.compoundKeyHash
        val locals = impl.currentCompositionLocalMap
        val materialized = impl.materialize(boxModifier)
        val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(boxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != hash) {
            impl.updateRememberedValue(hash)
            impl.apply(hash, setHash)
        }
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(impl).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
        // 0x30006000 gives messagesState (bits 13–15) and the constant fillMaxSize (28–30) field
        // 6. viewModelProvider moves from 10–12 to 7–9, listState from 16–18 to 22–24, and onEvent
        // from 13–15 to 25–27. isInputHidden and isLoadingLastPage stay 0, so they are compared.
        ChatMessageList(
            streamServerId, blogServerId, viewModelProvider, chatState, messagesState, state.isStreamEnded,
            state.isLoadingLastPage, listState, onEvent, fillMaxSize, impl,
            (dirty and 0xe) or 0x30006000 or (dirty and 0x70) or ((dirty shr 3) and 0x380) or
                ((dirty shl 6) and 0x1c00000) or (0xe000000 and (dirty shl 12)),
        )
        val shifted3 = dirty shl 3
        // For the scroll button, shl 3 moves streamServerId to bits 4–6 and blogServerId to 7–9.
        // 0x6006 marks the box scope and messagesState as 6, and (dirty shr 6) and 0x1c00 moves
        // listState from 16–18 to 10–12.
        ScrollToBottomButton(
            streamServerId, blogServerId, listState, messagesState, impl,
            (shifted3 and 0x380) or ((shifted3 and 0x70) or 0x6006) or ((dirty shr 6) and 0x1c00),
        )
        var input = state.input
        // The input panel is shown only when state.input is non-null and the stream has not ended.
        if (input == null || state.isStreamEnded) {
            // Worked cases: with input present and the stream running, the panel shows. With input
            // present but isStreamEnded true, the panel is dropped, leaving the notice or the
            // reset path.
            input = null
        }
        val boxScope = androidx.compose.foundation.layout.BoxScopeInstance
        // The input panel takes precedence over the notice banner. The notice shows only when
        // there is no visible input. With neither, ResetCounterCoroutine runs on messagesState.
        if (input != null) {
            var transition = run { impl.startReplaceGroup(-902466292); impl.startReplaceGroup(1849434622); impl.rememberedValue() }
            if (transition == empty) {
                // The transition starts at false and targets true, so the panel runs its enter
                // animation the first time this branch composes. Leaving this branch drops its
                // group and the remembered transition, so a later return animates in again.
                val created = androidx.compose.animation.core.MutableTransitionState(false)
                transition = created
                created.targetState = true
                impl.updateRememberedValue(transition)
            }
            val visibleState = transition as androidx.compose.animation.core.MutableTransitionState<Boolean>
            impl.endReplaceGroup()
            impl.startReplaceGroup(5004770)
            val viewModelChanged = impl.changed(viewModel)
            var provider = impl.rememberedValue()
            if (viewModelChanged || provider == empty) {
                // ViewModelAction is rebuilt when impl.changed(viewModel) is true, so the panel state
                // provider follows the current view model.
                provider = ViewModelAction(viewModel, 0)
                impl.updateRememberedValue(provider)
            }
            val panelStateProvider = provider as () -> app.smile.KeyboardState
            impl.endReplaceGroup()
            val enter = androidx.compose.animation.fadeIn() + androidx.compose.animation.expandVertically()
            val panelModifier = (with(boxScope) { base.align(bottomCenter) }).fillMaxWidth(1.0f)
            // VideoStreamContent2 receives every panel argument plus messagesState. The panel's
            // area is filled with the theme background in a rectangle, behind the content.
            composeCall(impl) { androidx.compose.animation.AnimatedVisibility(visibleState, panelModifier.background(androidx.compose.ui.graphics.Color((app.theme.AppTheme.colors.values.background).toULong()), androidx.compose.ui.graphics.RectangleShape), enter, content = androidx.compose.runtime.internal.rememberComposableLambda(659144315, true, VideoStreamContent2(
                        streamServerId, blogServerId, input, reportImeVisibility, viewModelProvider,
                        keyboardSpaceSizeState, panelStateProvider, onEvent, onPanelEvent, messagesState,
                    )) as @Composable androidx.compose.animation.AnimatedVisibilityScope.() -> Unit) }
            impl.endReplaceGroup()
        } else if (noticeRes != null) {
            impl.startReplaceGroup(-900923298)
            val textRes: Int = noticeRes
            val bannerModifier = (with(boxScope) { base.align(bottomCenter) }).fillMaxWidth(1.0f)
            impl.startReplaceGroup(5004770)
            var placed = impl.rememberedValue()
            if (placed == empty) {
                // ViewStatesCallback(messagesState, 0) is remembered once and is called by
                // onSizeChanged whenever the banner's measured size changes.
                placed = ViewStatesCallback(messagesState, 0)
                impl.updateRememberedValue(placed)
            }
            val onPlaced = placed as (Any?) -> Unit
            impl.endReplaceGroup()
            ChatNoticeBanner(
                textRes, onEvent, bannerModifier.onSizeChanged(onPlaced as (androidx.compose.ui.unit.IntSize) -> Unit), impl,
                (dirty shr 9) and 0x70,
            )
            impl.endReplaceGroup()
        } else {
            var reset = run { impl.startReplaceGroup(-900456097); impl.startReplaceGroup(5004770); impl.rememberedValue() }
            if (reset == empty) {
                // With neither input nor notice, ResetCounterCoroutine runs keyed on
                // messagesState. That is the same instance for the life of the screen, so it
                // starts once each time this branch is entered.
                reset = ResetCounterCoroutine(messagesState, null)
                impl.updateRememberedValue(reset)
            }
            val resetBlock = reset as (Any?, Any?) -> Any?
            impl.endReplaceGroup()
            composeCall(impl) { androidx.compose.runtime.LaunchedEffect(messagesState, resetBlock as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
            impl.endReplaceGroup()
        }
        // This endNode closes the root Box node. Each of the three branches above has already
        // ended its own replace groups.
        impl.endNode()
    }
    val restartScope = impl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> VideoStreamScreen(streamServerId, blogServerId, reportImeVisibility, viewModelProvider, onEvent, listState, keyboardSpaceSizeState, onPanelEvent, usedModifier, c, androidx.compose.runtime.updateChangedFlags(changed or 1), defaults) }
    }
}
