package to.telnetor.android.ui.videostream

import android.os.SystemClock
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.core.h5_2
import java.util.WeakHashMap
import kotlin.coroutines.EmptyCoroutineContext
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

/** Background laid over the input field while a restriction message is shown. */
@JvmField
val restrictedInputOverlayColor: Long = F0.K_2.e(2162879210L)

/**
 * Changing this also changes extraSpacing and wideSpacing, which are derived from it.
 */
@JvmField
val smallSpacing: Float = 5f

@JvmField
val largeSpacing: Float = 24f

@JvmField
val mediumSpacing: Float = 10f

/**
 * 5 + (24 + 5) = 34. This matches the smallSpacing, largeSpacing and smallSpacing values used
 * around the panel toggle, and ChatInputField turns it into startPaddingPx.
 */
@JvmField
val extraSpacing: Float = smallSpacing + (largeSpacing + smallSpacing)

/**
 * (24 + 5) + 10 = 39, which is SendButton's smallSpacing start, largeSpacing icon and
 * mediumSpacing end. ChatInputField turns it into endPaddingPx.
 */
@JvmField
val wideSpacing: Float = (largeSpacing + smallSpacing) + mediumSpacing

@JvmField
val replyAction = Dh.g_2(Rj.d_2(2131952780), ReplyActionKind.REPLY, null, null, 28)

@JvmField
val blockUserAction = Dh.g_2(Rj.d_2(2131951766), ReplyActionKind.BLOCK_USER, null, null, 28)

/**
 * There are 16 entries. secondaryAvatarColors differs from this list only at indices 1, 10, 14 and
 * 15.
 */
@JvmField
val primaryAvatarColors: List<F0.u_2> = listOf(
    F0.u_2(F0.K_2.e(4292242996L)),
    F0.u_2(F0.K_2.e(4283051482L)),
    F0.u_2(F0.K_2.e(4278212511L)),
    F0.u_2(F0.K_2.e(4287315965L)),
    F0.u_2(F0.K_2.e(4284065856L)),
    F0.u_2(F0.K_2.e(4292104484L)),
    F0.u_2(F0.K_2.e(4292764809L)),
    F0.u_2(F0.K_2.e(4280335265L)),
    F0.u_2(F0.K_2.e(4294488833L)),
    F0.u_2(F0.K_2.e(4278229435L)),
    F0.u_2(F0.K_2.e(4280127743L)),
    F0.u_2(F0.K_2.e(4293214975L)),
    F0.u_2(F0.K_2.e(4288900185L)),
    F0.u_2(F0.K_2.e(4287341145L)),
    F0.u_2(F0.K_2.e(4278202183L)),
    F0.u_2(F0.K_2.e(4285532335L)),
)

@JvmField
val secondaryAvatarColors: List<F0.u_2> = listOf(
    F0.u_2(F0.K_2.e(4292242996L)),
    F0.u_2(F0.K_2.e(4290292479L)),
    F0.u_2(F0.K_2.e(4278212511L)),
    F0.u_2(F0.K_2.e(4287315965L)),
    F0.u_2(F0.K_2.e(4284065856L)),
    F0.u_2(F0.K_2.e(4292104484L)),
    F0.u_2(F0.K_2.e(4292764809L)),
    F0.u_2(F0.K_2.e(4280335265L)),
    F0.u_2(F0.K_2.e(4294488833L)),
    F0.u_2(F0.K_2.e(4278229435L)),
    F0.u_2(F0.K_2.e(4286299903L)),
    F0.u_2(F0.K_2.e(4293214975L)),
    F0.u_2(F0.K_2.e(4288900185L)),
    F0.u_2(F0.K_2.e(4287341145L)),
    F0.u_2(F0.K_2.e(4278233599L)),
    F0.u_2(F0.K_2.e(4288809983L)),
)

/**
 * This function keeps the latest scroll target from chatState and passes it to
 * ScrollToTargetEffect. In changed and dirty, chatState owns bits 1–3 (mask 0xe) and listState
 * owns bits 4–6 (mask 0x70).
 */
fun HandleLatestValue(chatState: ChatUiState, listState: androidx.compose.foundation.lazy.LazyListState, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-358894179)
    var dirty: Int
    // A zero field in changed means the caller gave no value for it. The field then becomes 4 when
    // impl.f(chatState) is true, and 2 otherwise. Every function below follows this layout of 3
    // bits per argument.
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(chatState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(listState)) 32 else 16)
    }
    // 0x13 picks bit 0 and the 2-bit of each field, and 18 is 0x12. The body is skipped only when
    // both fields carry 2, bit 0 is clear, and impl.B() is true.
    if ((dirty and 0x13) == 18 && impl.B()) {
        impl.S()
    } else {
        impl.Y(1849434622)
        var shown = impl.M()
        val empty = m0.m_2.a
        if (shown == empty) {
            shown = androidx.compose.runtime.mutableStateOf(null)
            impl.j0(shown)
        }
        val shownTarget = shown as androidx.compose.runtime.MutableState<ScrollTarget?>
        impl.q(false)
        val target = (chatState as ChatUiStateImpl).scrollTarget.value as ScrollTarget?
        impl.Y(1849434622)
        var last = impl.M()
        if (last == empty) {
            // Seeded with the target present on first composition, so a target that already exists
            // then counts as seen and is never scrolled to. Only targets that appear later reach
            // shownTarget.
            last = androidx.compose.runtime.mutableStateOf(target)
            impl.j0(last)
        }
        val lastTarget = last as androidx.compose.runtime.MutableState<ScrollTarget?>
        impl.q(false)
        // Only a target that differs from the last one seen replaces the shown target
        if (target != null && target != lastTarget.value) {
            // A null target does not clear shownTarget here. Sending the same target again is also
            // ignored, because it equals lastTarget.value.
            shownTarget.value = target
            lastTarget.value = target
        }
        if (shownTarget.value != null) {
            val currentTarget = shownTarget.value
            impl.Y(-1746271574)
            // A field value of 4 marks the argument as changed. For chatState that is (dirty and
            // 0xe) == 4, and for listState it is (dirty and 0x70) == 32. Either one rebuilds the
            // effect block.
            val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
            var effect = impl.M()
            if (invalid || effect == empty) {
                effect = ScrollToTargetEffect(listState, shownTarget, chatState, null)
                impl.j0(effect)
            }
            val effectBlock = effect as (Any?, Any?) -> Any?
            impl.q(false)
            m0.b.f(chatState, listState, currentTarget, effectBlock, impl)
        }
    }
    // The restart lambda receives the caller's changed rather than dirty, so comparisons skipped
    // by a caller hint stay skipped on the next run.
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = HandleLatestValueRestart(chatState, listState, changed, 0)
    }
}

/**
 * This lays out the chat list. Its bottom content padding is driven by ListBottomPaddingEffect,
 * and it also sets up ListScrollObserver and the scroll handler. The ten arguments own 3-bit
 * fields from bits 1–3 (streamServerId) up to bits 28–30 (modifier).
 */
fun ChatMessageList(
    streamServerId: String,
    blogServerId: String,
    viewModelProvider: () -> VideoStreamViewModel,
    chatState: ChatUiState,
    messagesState: ChatMessagesAddedState,
    isInputHidden: Boolean,
    canModerate: Boolean,
    listState: androidx.compose.foundation.lazy.LazyListState,
    onEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(1327246183)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(streamServerId)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(blogServerId)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.h(viewModelProvider)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.f(chatState)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.f(messagesState)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (impl.g(isInputHidden)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (impl.g(canModerate)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (impl.f(listState)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (impl.h(onEvent)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (impl.f(modifier)) 536870912 else 268435456)
    }
    // 0x12492493 picks bit 0 plus bit 3k+1 of each of the ten fields, that is bits 1, 4, …, 28.
    // 306783378 is 0x12492492, so skipping needs every field to carry the 2-bit, bit 0 to be
    // clear, and impl.B() to be true.
    if ((dirty and 0x12492493) == 306783378 && impl.B()) {
        impl.S()
    } else {
        impl.Y(-121690839)
        val viewModel = viewModelProvider()
        impl.Y(-1633490746)
        val viewModelChanged = impl.h(viewModel)
        // listState occupies bits 22–24 (mask 0x1c00000). 8388608 is 4 shl 21, the changed value
        // for that field.
        val listStateBits = dirty and 0x1c00000
        val observerInvalid = (listStateBits == 8388608) or viewModelChanged
        var observer = impl.M()
        val empty = m0.m_2.a
        if (observerInvalid || observer == empty) {
            // The observer is rebuilt when listState is flagged or impl.h(viewModel) is true.
            // Otherwise the old observer keeps its captured view model.
            observer = ListScrollObserver(viewModel, listState, null)
            impl.j0(observer)
        }
        val observerBlock = observer as (Any?, Any?) -> Any?
        impl.q(false)
        // This moves listState from bits 22–24 to bits 4–6, the second-argument slot of P0.c_2.h.
        val listStateChanged = (dirty shr 18) and 0x70
        m0.b.g(viewModel, listState, observerBlock, impl)
        var remembered = Jf.e0_2.f(-121667863, impl, false)
        if (remembered == empty) {
            remembered = m0.b.o(EmptyCoroutineContext, impl)
            impl.j0(remembered)
        }
        val coroutineScope = remembered as kotlinx.coroutines.CoroutineScope
        impl.Y(-1746271574)
        val scopeInvalid = (listStateBits == 8388608) or impl.h(coroutineScope)
        // onEvent occupies bits 25–27, and 67108864 is 4 shl 24.
        val onEventBits = dirty and 0xe000000
        val handlerInvalid = scopeInvalid or (onEventBits == 67108864)
        var handler = impl.M()
        if (handlerInvalid || handler == empty) {
            handler = Lh.f_2(coroutineScope, listState, onEvent)
            impl.j0(handler)
        }
        val handlerBlock = handler as (Any?) -> Unit
        impl.q(false)
        v1.z_2.d(listState, onEvent, coroutineScope, null, handlerBlock, impl, (dirty shr 21) and 0x7e)
        impl.q(false)
        val messagesDirty = dirty shr 12
        var padding = aa.a_2.i(impl, -1175200561, 1849434622)
        if (padding == empty) {
            // The padding starts at 0 and is written by ListBottomPaddingEffect. contentPadding
            // reads its current value for the bottom edge only.
            padding = B.e_2(v1.i_2(0f), B.f_2.l, null, 12)
            impl.j0(padding)
        }
        val bottomPadding = padding as B.e_2<*, *>
        impl.q(false)
        val density = impl.j(Y0.r0_2.h) as v1.e_2
        impl.Y(-1746271574)
        // messagesDirty puts messagesState's field in bits 1–3. A field of 0 gives 0 xor 6 = 6 >
        // 4, so impl.f(messagesState) decides. A field of 2 gives 4 and a field of 4 gives 2, so
        // the field alone decides, with 4 meaning changed.
        val paddingInvalid = ((((messagesDirty and 0xe) xor 6) > 4 && impl.f(messagesState)) || (messagesDirty and 6) == 4) or
            impl.f(density) or impl.h(bottomPadding)
        var paddingEffect = impl.M()
        if (paddingInvalid || paddingEffect == empty) {
            paddingEffect = ListBottomPaddingEffect(messagesState, density, bottomPadding, null)
            impl.j0(paddingEffect)
        }
        val paddingEffectBlock = paddingEffect as (Any?, Any?) -> Any?
        impl.q(false)
        m0.b.f(messagesState, bottomPadding, density, paddingEffectBlock, impl)
        val paddingAnimation = bottomPadding.c
        impl.q(false)
        val contentPadding = androidx.compose.foundation.layout.a_2.c(
            0.0f, 0.0f, 0.0f, (paddingAnimation.b_2.value as v1.i_2).a, 7,
        )
        impl.Y(-1224400529)
        // The content lambda is rebuilt only when chatState, canModerate, streamServerId,
        // blogServerId, isInputHidden or onEvent is flagged 4 in its field. A value newly captured
        // by ChatListContent needs its own test here, or stale content is reused.
        val contentInvalid = ((dirty and 0xe) == 4) or ((dirty and 0x1c00) == 2048) or ((dirty and 0x70) == 32) or
            ((0x70000 and dirty) == 131072) or (onEventBits == 67108864) or ((0x380000 and dirty) == 1048576)
        var content = impl.M()
        if (contentInvalid || content == empty) {
            val listContent = ChatListContent(chatState, canModerate, streamServerId, blogServerId, isInputHidden, onEvent)
            impl.j0(listContent)
            content = listContent
        }
        val contentBlock = content as (Any?) -> Unit
        impl.q(false)
        // modifier is moved from bits 28–30 to 1–3 and listState sits at 4–6. 0xc00 fills the
        // fourth field, which is the literal true.
        P0.c_2.h(
            modifier, listState, contentPadding, true, null, null, null, false, null, contentBlock, impl,
            ((dirty shr 27) and 0xe) or 0xc00 or listStateChanged, 496,
        )
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = ChatMessageListRestart(
            streamServerId, blogServerId, viewModelProvider, chatState, messagesState, isInputHidden, canModerate,
            listState, onEvent, modifier, changed,
        )
    }
}

/**
 * AutoScrollEffect is rebuilt when chatState, listState or messagesState has field value 4, so
 * changing any of the three restarts auto-scrolling with the new instances.
 */
fun ChatAutoScrollEffect(
    chatState: ChatUiState,
    listState: androidx.compose.foundation.lazy.LazyListState,
    messagesState: ChatMessagesAddedState,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(35956301)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(chatState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(listState)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(messagesState)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && impl.B()) {
        impl.S()
    } else {
        impl.Y(-1746271574)
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256)
        var effect = impl.M()
        if (invalid || effect == m0.m_2.a) {
            effect = AutoScrollEffect(chatState, listState, messagesState, null)
            impl.j0(effect)
        }
        val effectBlock = effect as (Any?, Any?) -> Any?
        impl.q(false)
        m0.b.f(chatState, listState, messagesState, effectBlock, impl)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = ij.s_2(chatState, listState, messagesState, changed, 5)
    }
}

fun ChatMessageItem(
    streamServerId: String,
    blogServerId: String,
    message: PostStatement,
    showActions: Boolean,
    onEvent: (Any?) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(66507831)
    // Unlike most functions here, every argument is compared regardless of changed, and the
    // results are ORed into it.
    val dirty = changed or (if (impl.f(streamServerId)) 4 else 2) or (if (impl.f(blogServerId)) 32 else 16) or
        (if (impl.f(message)) 256 else 128) or (if (impl.g(showActions)) 2048 else 1024) or
        (if (impl.h(onEvent)) 16384 else 8192)
    if ((dirty and 0x2493) == 9362 && impl.B()) {
        impl.S()
    } else {
        val arrangement = J.P_2.c
        var itemModifier: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.a_2.m(
            androidx.compose.foundation.layout.d_2.c(y0.p_2.a, 1.0f), 16f, 8f,
        )
        // This moves the message field into bits 4–6. For example, message flagged 256 in dirty
        // becomes 256 shr 3 = 32, which survives the 0x70 mask, so (messageChanged and 0x30) == 32
        // below. The constant 6 fills bits 1–2.
        val messageChanged = ((dirty shr 3) and 0x70) or 6
        impl.Y(-154398938)
        // Historical messages never get the highlight holder, HighlightFadeEffect or the layered
        // modifier. Only live messages that are still recent do.
        if (message.isHistorical) {
            impl.q(false)
        } else {
            impl.Y(5004770)
            val messageBits = (messageChanged and 0x70) xor 0x30
            val recentInvalid = (messageBits > 32 && impl.f(message)) || (messageChanged and 0x30) == 32
            var recent = impl.M()
            val empty = m0.m_2.a
            // receivedAt has to be on the SystemClock.elapsedRealtime clock for this difference to
            // mean anything. For example, received at 10_000 ms and composed at 10_250 ms gives
            // 250 < 300, so the message is recent. The result is remembered, so it is worked out
            // once per message and does not turn false on later compositions.
            if (recentInvalid || recent == empty) {
                // A message counts as new for a short moment after it was received
                recent = SystemClock.elapsedRealtime() - message.receivedAt < 300L
                impl.j0(recent)
            }
            val isRecent = recent as Boolean
            impl.q(false)
            if (!isRecent) {
                impl.q(false)
            } else {
                impl.Y(5004770)
                val highlightInvalid = (messageBits > 32 && impl.f(message)) || (messageChanged and 0x30) == 32
                var highlightHolder = impl.M()
                // The holder starts at null and is replaced only for a different message.
                // HighlightFadeEffect and the layered modifier both use it.
                if (highlightInvalid || highlightHolder == empty) {
                    highlightHolder = androidx.compose.runtime.mutableStateOf(null)
                    impl.j0(highlightHolder)
                }
                val highlight = highlightHolder as androidx.compose.runtime.MutableState<Any?>
                impl.q(false)
                impl.Y(-1633490746)
                val highlightChanged = impl.f(highlight)
                val fadeInvalid = ((messageBits > 32 && impl.f(message)) || (messageChanged and 0x30) == 32) or highlightChanged
                var fade = impl.M()
                if (fadeInvalid || fade == empty) {
                    fade = HighlightFadeEffect(highlight, message, null)
                    impl.j0(fade)
                }
                val fadeBlock = fade as (Any?, Any?) -> Any?
                impl.q(false)
                m0.b.h(message, fadeBlock, impl)
                impl.Y(-1633490746)
                val layerInvalid = impl.f(highlight)
                var layered = impl.M()
                if (layerInvalid || layered == empty) {
                    // The layered modifier wraps itemModifier as it stands at this point. It is
                    // rebuilt only when impl.f(highlight) is true.
                    layered = androidx.compose.ui.graphics.a_2.a(itemModifier, StateBoundLambda(highlight, 1))
                    impl.j0(layered)
                }
                itemModifier = layered as androidx.compose.ui.Modifier
                impl.q(false)
                impl.q(false)
            }
        }
        J.c_2.b(
            itemModifier, null, null, null, 0, 0, arrangement,
            u0.c_2.e(-1032225029, ChatMessageItemContent(showActions, streamServerId, blogServerId, message, onEvent), impl),
            impl, 12582912, 62,
        )
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = F9.k_2(streamServerId, blogServerId, message, showActions, onEvent, changed)
    }
}

fun ActionMenuItem(action: Dh.g_2, onAction: (Any?) -> Unit, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(1477265732)
    val dirty = changed or (if (impl.f(action)) 4 else 2) or (if (impl.h(onAction)) 32 else 16) or 0x180
    val usedModifier: androidx.compose.ui.Modifier
    if ((dirty and 0x93) == 146 && impl.B()) {
        impl.S()
        usedModifier = modifier
    } else {
        val base = y0.p_2.a
        val rowModifier = androidx.compose.foundation.layout.d_2.d(
            androidx.compose.foundation.layout.d_2.c(base, 1.0f), 40f,
        )
        val role = f1.h_2(0)
        impl.Y(-1633490746)
        // ActionClickHandler captures onAction and action, so it is rebuilt when either field is
        // 4.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var click = impl.M()
        if (invalid || click == m0.m_2.a) {
            click = ActionClickHandler(onAction, 1, action)
            impl.j0(click)
        }
        val onClick = click as () -> Unit
        impl.q(false)
        val clickableModifier = androidx.compose.foundation.a_2.f(rowModifier, false, null, role, onClick, 11)
        val centerVertically = y0.c_2.k
        val rowPolicy = J.m0_2.a(J.i_2.a, centerVertically, impl, 48)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, clickableModifier)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(rowPolicy, X0.j_2.g, impl)
        m0.b.A(locals, X0.j_2.f, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        m0.b.A(materialized, X0.j_2.d, impl)
        val title = action.a.a(impl)
        if (!(1.0f > 0.0)) {
            K.a_2.a("invalid weight; must be greater than zero")
        }
        val textModifier = androidx.compose.foundation.layout.a_2.n(LayoutWeightElement(1.0f, true), 16f, 0.0f, 2)
        val textStyle = Vg.h_2.h.p
        usedModifier = base
        h5_2.b(title, textModifier, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, textStyle, impl, 0, 0, 131068)
        impl.q(true)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = ci.b(action, onAction, usedModifier, changed, 24)
    }
}

fun ChatNoticeBanner(textRes: Int, onEvent: (Any?) -> Unit, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-805947087)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.d(textRes)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(onEvent)) 32 else 16)
    }
    val flags = if ((changed and 0x180) == 0) dirty or (if (impl.f(modifier)) 256 else 128) else dirty
    if ((flags and 0x93) == 146 && impl.B()) {
        impl.S()
    } else {
        val background = androidx.compose.foundation.a_2.b(modifier, Vg.h_2.e.e, F0.K_2.a)
        val columnPolicy = J.r_2.a(J.i_2.c, y0.c_2.m, impl, 0)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, background)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        val setMeasurePolicy = X0.j_2.g
        m0.b.A(columnPolicy, setMeasurePolicy, impl)
        val setLocals = X0.j_2.f
        m0.b.A(locals, setLocals, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        val setModifier = X0.j_2.d
        m0.b.A(materialized, setModifier, impl)
        val dividerColor = Vg.h_2.e.P
        val base = y0.p_2.a
        app.core.B3_2.f(androidx.compose.foundation.layout.d_2.c(base, 1.0f), 0.0f, dividerColor, impl, 6, 2)
        val spacing = 16f
        v1.b.a(0.0f, spacing, impl, 48, 1)
        val centerVertically = y0.c_2.k
        val rowModifier = androidx.compose.foundation.layout.a_2.p(
            androidx.compose.foundation.layout.d_2.c(base, 1.0f), spacing, 0.0f, spacing, spacing, 2,
        )
        val rowPolicy = J.m0_2.a(J.i_2.a, centerVertically, impl, 48)
        val rowHash = impl.T.hashCode()
        val rowLocals = impl.l()
        val rowMaterialized = y0.a_2.c(impl, rowModifier)
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(rowPolicy, setMeasurePolicy, impl)
        m0.b.A(rowLocals, setLocals, impl)
        if (impl.S || impl.M() != rowHash) {
            A.a_2.v(rowHash, impl, rowHash, setHash)
        }
        m0.b.A(rowMaterialized, setModifier, impl)
        val icon = X3.g_2.g1(2131233711, 0, impl)
        val iconTint = Vg.h_2.e.g
        app.core.N1_2.a(icon, null, androidx.compose.foundation.layout.d_2.l(base, spacing), iconTint, impl, 432, 0)
        val text = Y5.h_2.L0(impl, textRes)
        val textStyle = Vg.h_2.h.g
        if (!(1.0f > 0.0)) {
            K.a_2.a("invalid weight; must be greater than zero")
        }
        h5_2.b(
            text,
            androidx.compose.foundation.a_2.c(
                androidx.compose.foundation.layout.a_2.n(LayoutWeightElement(1.0f, true), 8f, 0.0f, 2),
            ),
            0L, 0L, 0L, null, null, 0L, 2, false, 0, 0, textStyle, impl, 0, 384, 126972,
        )
        impl.Y(5004770)
        // The close action is rebuilt only when onEvent's field (bits 4–6) equals 32, that is 4.
        val eventChanged = (flags and 0x70) == 32
        var close = impl.M()
        if (eventChanged || close == m0.m_2.a) {
            close = EventAction(onEvent, 0)
            impl.j0(close)
        }
        val onClose = close as () -> Unit
        impl.q(false)
        app.ui6.N_2.c(
            onClose, X3.g_2.g1(2131233640, 0, impl), null, null, false, null, null, spacing, null, null, impl,
            12582912, 892,
        )
        impl.q(true)
        impl.q(true)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = ChatNoticeBannerRestart(textRes, changed, onEvent, modifier)
    }
}

fun ChatInputPanel(
    streamServerId: String,
    blogServerId: String,
    input: ChatInputRestriction,
    reportImeVisibility: Boolean,
    viewModelProvider: () -> VideoStreamViewModel,
    keyboardSpaceSizeState: Hh.l_2,
    panelStateProvider: () -> Hh.m_2,
    onEvent: (Any?) -> Unit,
    onPanelEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(1669679585)
    // Every argument except modifier is compared unconditionally. modifier's field, bits 28–30,
    // therefore comes only from the caller's changed.
    val dirty = changed or (if (impl.f(streamServerId)) 4 else 2) or (if (impl.f(blogServerId)) 32 else 16) or
        (if (impl.f(input)) 256 else 128) or (if (impl.g(reportImeVisibility)) 2048 else 1024) or
        (if (impl.h(viewModelProvider)) 16384 else 8192) or (if (impl.f(keyboardSpaceSizeState)) 131072 else 65536) or
        (if (impl.h(panelStateProvider)) 1048576 else 524288) or (if (impl.h(onEvent)) 8388608 else 4194304) or
        (if (impl.h(onPanelEvent)) 67108864 else 33554432)
    // The skip test also reads bit 28, so the body is skipped only when the caller's changed gives
    // modifier the 2-bit and all nine compared fields are 2.
    if ((0x12492493 and dirty) == 306783378 && impl.B()) {
        impl.S()
    } else {
        val columnPolicy = J.r_2.a(J.i_2.c, y0.c_2.m, impl, 0)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, modifier)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        val setMeasurePolicy = X0.j_2.g
        m0.b.A(columnPolicy, setMeasurePolicy, impl)
        val setLocals = X0.j_2.f
        m0.b.A(locals, setLocals, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        val setModifier = X0.j_2.d
        m0.b.A(materialized, setModifier, impl)
        val dividerColor = Vg.h_2.e.P
        val base = y0.p_2.a
        app.core.B3_2.f(androidx.compose.foundation.layout.d_2.c(base, 1.0f), 0.0f, dividerColor, impl, 6, 2)
        val horizontalPadding = 16f
        v1.b.a(0.0f, horizontalPadding, impl, 48, 1)
        val shifted6 = dirty shr 6
        val shifted15 = dirty shr 15
        // input moves from bits 7–9 to 1–3 (shr 6), viewModelProvider from 13–15 to 4–6 (shr 9),
        // and onEvent from 22–24 to 7–9 (shr 15).
        ChatInputBanners(
            input, viewModelProvider, onEvent, null, impl,
            (shifted15 and 0x380) or ((shifted6 and 0xe) or ((dirty shr 9) and 0x70)),
        )
        val slowMode = input.slowMode
        impl.Y(-2140840584)
        impl.Y(5004770)
        val slowModeChanged = impl.f(slowMode)
        var restrictionFlow = impl.M()
        val empty = m0.m_2.a
        // The flow is rebuilt only when impl.f(slowMode) is true. Until then the same flow
        // instance stays remembered, including a running countdown.
        if (slowModeChanged || restrictionFlow == empty) {
            // The slow mode rules are as follows. Null yields a flow holding null, which means no
            // restriction. M0_2.a and L0_2.a yield a fixed message. An N0_2 with time left yields
            // a countdown, and one with none left yields the message with argument 0.
            if (slowMode == null) {
                restrictionFlow = L4.k_2(4, null)
            } else if (slowMode != app.blog.model.M0_2.a && slowMode != app.blog.model.L0_2.a) {
                if (slowMode !is app.blog.model.N0_2) {
                    // Any slow mode value that is not null, M0_2.a, L0_2.a or an N0_2 throws
                    // la.q_2 here. A new slow mode type needs its own branch.
                    throw la.q_2(0)
                }
                // When the remaining time is 0 or negative, a static message is shown instead of
                // starting a countdown that would have nothing left to count.
                if (app.blog.model.Q0_2.c(slowMode) <= 0L) {
                    val message = Xg.l0_2(2131952971, arrayOf<Any?>(0))
                    restrictionFlow = L4.k_2(4, message)
                } else {
                    // Counts the remaining slow mode time down
                    val countdown = SlowModeCountdown(slowMode, null)
                    restrictionFlow = app.channel.A0_2.u(dc.u0_2(countdown), Mf.a_2.c)
                }
            } else {
                val message = Xg.l0_2(2131952969)
                restrictionFlow = L4.k_2(4, message)
            }
            impl.j0(restrictionFlow)
        }
        val restrictionMessages = restrictionFlow as dc.i_2<Xg.m0_2?>
        impl.q(false)
        impl.q(false)
        val restrictionText = v1.w_2.b(restrictionMessages, null, impl, 48)
        val shape = R.f_2.b(10f)
        impl.Y(1849434622)
        var focused = impl.M()
        if (focused == empty) {
            focused = androidx.compose.runtime.mutableStateOf(false)
            impl.j0(focused)
        }
        val focusedState = focused as androidx.compose.runtime.MutableState<Boolean>
        impl.q(false)
        val centerVertically = y0.c_2.k
        val fieldPadding = androidx.compose.foundation.layout.a_2.p(
            base, horizontalPadding, 0.0f, horizontalPadding, horizontalPadding, 2,
        )
        val borderWidth = 1f
        val colors = Vg.h_2.e
        val borderColor: Long
        // The accent border needs focus and no restriction text. A restricted field keeps colors.O
        // even when focused.
        if (focusedState.value && restrictionText.value == null) {
            borderColor = colors.h
        } else {
            borderColor = colors.O
        }
        val bordered = Te.c_2.n(fieldPadding, borderWidth, borderColor, shape)
        // restrictedInputOverlayColor is laid under the shape only while restrictionText.value is
        // non-null.
        val fieldModifier = androidx.compose.foundation.layout.d_2.c(
            Fa.H_2.K(
                if (restrictionText.value != null) {
                    androidx.compose.foundation.a_2.b(bordered, restrictedInputOverlayColor, shape)
                } else {
                    bordered
                },
                shape,
            ),
            1.0f,
        )
        val horizontalArrangement = J.i_2.a
        val rowPolicy = J.m0_2.a(horizontalArrangement, centerVertically, impl, 48)
        val rowHash = impl.T.hashCode()
        val rowLocals = impl.l()
        val rowMaterialized = y0.a_2.c(impl, fieldModifier)
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(rowPolicy, setMeasurePolicy, impl)
        m0.b.A(rowLocals, setLocals, impl)
        if (impl.S || impl.M() != rowHash) {
            A.a_2.v(rowHash, impl, rowHash, setHash)
        }
        m0.b.A(rowMaterialized, setModifier, impl)
        val boxModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
        val boxPolicy = J.n.d(y0.c_2.a, false)
        val boxHash = impl.T.hashCode()
        val boxLocals = impl.l()
        val boxMaterialized = y0.a_2.c(impl, boxModifier)
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(boxPolicy, setMeasurePolicy, impl)
        m0.b.A(boxLocals, setLocals, impl)
        if (impl.S || impl.M() != boxHash) {
            A.a_2.v(boxHash, impl, boxHash, setHash)
        }
        m0.b.A(boxMaterialized, setModifier, impl)
        impl.Y(5004770)
        var focusHandler = impl.M()
        if (focusHandler == empty) {
            focusHandler = StateBoundLambda(focusedState, 0)
            impl.j0(focusHandler)
        }
        val onFocusChanged = focusHandler as (Any?) -> Unit
        impl.q(false)
        val shifted3 = dirty shr 3
        // 0x30000 fills the onFocusChanged field, because focusHandler is created once.
        // viewModelProvider moves from bits 13–15 to 10–12, panelStateProvider from 19–21 to
        // 13–15, and onEvent from 22–24 to 19–21.
        ChatInputField(
            streamServerId, blogServerId, input, viewModelProvider, panelStateProvider, onFocusChanged, onEvent, impl,
            (dirty and 0xe) or 0x30000 or (dirty and 0x70) or (dirty and 0x380) or (shifted3 and 0x1c00) or
                (shifted6 and 0xe000) or (shifted3 and 0x380000),
        )
        val message = restrictionText.value
        impl.Y(-63413404)
        if (message != null) {
            val overlayModifier = androidx.compose.foundation.a_2.c(androidx.compose.foundation.layout.b.a.b(base))
            val overlayPolicy = J.m0_2.a(horizontalArrangement, centerVertically, impl, 48)
            val overlayHash = impl.T.hashCode()
            val overlayLocals = impl.l()
            val overlayMaterialized = y0.a_2.c(impl, overlayModifier)
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            m0.b.A(overlayPolicy, setMeasurePolicy, impl)
            m0.b.A(overlayLocals, setLocals, impl)
            if (impl.S || impl.M() != overlayHash) {
                A.a_2.v(overlayHash, impl, overlayHash, setHash)
            }
            m0.b.A(overlayMaterialized, setModifier, impl)
            val text = k6.a_2.b0(message, impl)
            val textStyle = Vg.h_2.h.e
            val textColor = F0.u_2.b(0.5f, F0.K_2.e(4280560428L))
            h5_2.b(
                text, androidx.compose.foundation.layout.a_2.n(base, horizontalPadding, 0.0f, 2), textColor, 0L, 0L,
                null, null, 0L, 2, false, 1, 0, textStyle, impl, 432, 24960, 110584,
            )
            impl.q(true)
        }
        aa.a_2.v(impl, false, true, true)
        // shifted15 and 0x1ffe moves keyboardSpaceSizeState, panelStateProvider, onEvent and
        // onPanelEvent from bits 16–27 to bits 1–12, keeping their order.
        KeyboardSpacePanel(keyboardSpaceSizeState, panelStateProvider, onEvent, onPanelEvent, impl, shifted15 and 0x1ffe)
        impl.Y(220341141)
        // This is composed only while reportImeVisibility is true. onEvent moves from bits 22–24
        // to 1–3.
        if (reportImeVisibility) {
            ImeVisibilityEffect(onEvent, impl, (dirty shr 21) and 0xe)
        }
        impl.q(false)
        impl.q(true)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = ChatInputPanelRestart(
            streamServerId, blogServerId, input, reportImeVisibility, viewModelProvider, keyboardSpaceSizeState,
            panelStateProvider, onEvent, onPanelEvent, modifier, changed,
        )
    }
}

fun ChatInputField(
    streamServerId: String,
    blogServerId: String,
    input: ChatInputRestriction,
    viewModelProvider: () -> VideoStreamViewModel,
    panelStateProvider: () -> Hh.m_2,
    onFocusChanged: (Any?) -> Unit,
    onEvent: (Any?) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-1309554317)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(streamServerId)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(blogServerId)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(input)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(viewModelProvider)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.h(panelStateProvider)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (impl.h(onFocusChanged)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (impl.h(onEvent)) 1048576 else 524288)
    }
    // 0x92493 covers bit 0 and the 2-bit of the seven fields, and 599186 is 0x92492.
    if ((0x92493 and dirty) == 599186 && impl.B()) {
        impl.S()
    } else {
        impl.Y(5004770)
        // onEvent occupies bits 19–21, and 1048576 is 4 shl 18. The mapper, submit, value-change
        // and key handlers are all rebuilt only on this test.
        val eventBits = 0x380000 and dirty
        val mapperInvalid = eventBits == 1048576
        var mapper = impl.M()
        val empty = m0.m_2.a
        if (mapperInvalid || mapper == empty) {
            mapper = EventMapper(onEvent, 2)
            impl.j0(mapper)
        }
        val eventMapper = mapper as (Any?) -> Unit
        impl.q(false)
        v1.z_2.c(onEvent, null, eventMapper, impl, (dirty shr 18) and 0xe)
        val density = impl.j(Y0.r0_2.h) as v1.e_2
        impl.Y(5004770)
        val densityChanged = impl.f(density)
        var startPadding = impl.M()
        if (densityChanged || startPadding == empty) {
            // extraSpacing is 34 here. The value is recomputed only when impl.f(density) is true.
            startPadding = density.c0(extraSpacing).toInt()
            impl.j0(startPadding)
        }
        val startPaddingPx = (startPadding as Number).toInt()
        impl.q(false)
        impl.Y(5004770)
        val densityChangedAgain = impl.f(density)
        var endPadding = impl.M()
        if (densityChangedAgain || endPadding == empty) {
            endPadding = density.c0(wideSpacing).toInt()
            impl.j0(endPadding)
        }
        val endPaddingPx = (endPadding as Number).toInt()
        impl.q(false)
        val base = y0.p_2.a
        val boxModifier = androidx.compose.foundation.layout.d_2.c(base, 1.0f)
        impl.Y(-1633490746)
        // ChatInputMeasurePolicy is rebuilt whenever either pixel value differs from the last
        // composition.
        val policyInvalid = impl.d(startPaddingPx) or impl.d(endPaddingPx)
        var policy = impl.M()
        if (policyInvalid || policy == empty) {
            policy = ChatInputMeasurePolicy(startPaddingPx, endPaddingPx)
            impl.j0(policy)
        }
        val measurePolicy = policy as V0.P_2
        impl.q(false)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, boxModifier)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(measurePolicy, X0.j_2.g, impl)
        m0.b.A(locals, X0.j_2.f, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        m0.b.A(materialized, X0.j_2.d, impl)
        impl.Y(1849434622)
        var requester = impl.M()
        if (requester == empty) {
            requester = D0.q_2()
            impl.j0(requester)
        }
        val focusRequester = requester as D0.q_2
        impl.q(false)
        // Any non-null slowMode disables the field, including an N0_2 whose remaining time is 0 or
        // less. The field then shows an empty value and an empty placeholder, and the panel toggle
        // and send button are left out. input.text itself is left untouched.
        val slowModeActive = input.slowMode != null
        val activity = w8.b.I(impl)
        val editable = !slowModeActive
        val fieldValue: xh.h_2
        if (slowModeActive) {
            fieldValue = xh.h_2(null, 0L, 7)
        } else {
            fieldValue = input.text
        }
        impl.Y(1502304015)
        val placeholder = if (slowModeActive) "" else Y5.h_2.L0(impl, 2131952259)
        impl.q(false)
        val fieldModifier = androidx.compose.ui.focus.a_2.a(base, focusRequester)
        val maxLines: Int? = 1
        impl.Y(5004770)
        val submitInvalid = eventBits == 1048576
        var submit = impl.M()
        if (submitInvalid || submit == empty) {
            submit = EventAction(onEvent, 1)
            impl.j0(submit)
        }
        val onSubmit = submit as () -> Unit
        impl.q(false)
        impl.Y(5004770)
        val valueInvalid = eventBits == 1048576
        var valueChange = impl.M()
        if (valueInvalid || valueChange == empty) {
            valueChange = EventMapper(onEvent, 3)
            impl.j0(valueChange)
        }
        val onValueChange = valueChange as (Any?) -> Unit
        impl.q(false)
        impl.Y(5004770)
        val keyInvalid = eventBits == 1048576
        var key = impl.M()
        if (keyInvalid || key == empty) {
            key = InputCallback(0, onEvent)
            impl.j0(key)
        }
        val onKey = key as (Any?, Any?) -> Any?
        var dismiss = Jf.e0_2.f(1849434622, impl, false)
        if (dismiss == empty) {
            dismiss = qi.r_2(11)
            impl.j0(dismiss)
        }
        val onDismiss = dismiss as () -> Unit
        impl.q(false)
        impl.Y(5004770)
        val activityChanged = impl.h(activity)
        var contentHandler = impl.M()
        if (activityChanged || contentHandler == empty) {
            contentHandler = InputCallback(1, activity)
            impl.j0(contentHandler)
        }
        val onContentReceived = contentHandler as (Any?, Any?) -> Any?
        impl.q(false)
        w9.d_2.a(
            fieldValue, placeholder, false, fieldModifier, 0, editable, 1, maxLines, 0.0f, onSubmit, onValueChange,
            onKey, onFocusChanged, onDismiss, onContentReceived, impl, 14156160, ((dirty shr 9) and 0x380) or 0xc00, 272,
        )
        impl.Y(1502351357)
        if (!slowModeActive) {
            val panelState = panelStateProvider()
            impl.Y(-1224400529)
            val streamBits = dirty and 0xe
            val blogBits = dirty and 0x70
            // The toggle is rebuilt when streamServerId or blogServerId is flagged 4, when
            // panelState or activity compares true, or when onEvent is flagged.
            val toggleInvalid = (streamBits == 4) or (blogBits == 32) or impl.f(panelState) or impl.h(activity) or
                (eventBits == 1048576)
            var toggle = impl.M()
            if (toggleInvalid || toggle == empty) {
                val panelToggle = he.l_2(streamServerId, blogServerId, panelState, activity, onEvent, 5)
                impl.j0(panelToggle)
                toggle = panelToggle
            }
            val onPanelToggle = toggle as () -> Unit
            impl.q(false)
            val panelIcon = X3.g_2.g1(2131233652, 0, impl)
            val iconModifier = androidx.compose.foundation.layout.d_2.l(base, largeSpacing)
            val tint: Long
            if (panelState.a) {
                tint = Vg.h_2.e.h
            } else {
                tint = Vg.h_2.e.j0
            }
            app.ui6.N_2.c(
                onPanelToggle, panelIcon, androidx.compose.foundation.layout.a_2.n(base, smallSpacing, 0.0f, 2),
                iconModifier, false, null, F0.u_2(tint), 0.0f, null, null, impl, 3456, 944,
            )
            val panelOpen = panelState.a
            impl.Y(5004770)
            val toggleChanged = impl.f(onPanelToggle)
            var back = impl.M()
            if (toggleChanged || back == empty) {
                back = ClickForwarder(1, onPanelToggle)
                impl.j0(back)
            }
            val onBack = back as () -> Unit
            impl.q(false)
            J2.c_2.a(0, 0, onBack, impl, panelOpen)
            // Only whether a reply exists is captured, not the reply itself. The send action is
            // rebuilt when that presence flips.
            val replying = input.replyTo != null
            val localService = impl.j(Ej.M_2.f) as Xg.w0_2
            impl.Y(-1224400529)
            val sendInvalid = (streamBits == 4) or (blogBits == 32) or impl.g(replying) or impl.f(localService) or
                (eventBits == 1048576)
            var send = impl.M()
            if (sendInvalid || send == empty) {
                val sendAction = i0.g4_2(streamServerId, blogServerId, replying, localService, onEvent)
                impl.j0(sendAction)
                send = sendAction
            }
            val onSend = send as () -> Unit
            impl.q(false)
            // viewModelProvider moves from bits 10–12 to 4–6.
            SendButton(input.sendState, viewModelProvider, onSend, null, impl, (dirty shr 6) and 0x70)
        }
        impl.q(false)
        impl.q(true)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = app.core.F3_2(
            streamServerId, blogServerId, input, viewModelProvider, panelStateProvider, onFocusChanged, onEvent,
            changed, 2,
        )
    }
}

fun ReplyBanner(
    reply: ReplyTarget?,
    paddingProvider: () -> J.h0_2,
    onEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(1921938072)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(reply)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(paddingProvider)) 32 else 16)
    }
    // 0xc00 sets modifier's field to 6 without comparing it. 0x493 and 1170 (0x492) then test only
    // reply, paddingProvider and onEvent.
    val flags = (if ((changed and 0x180) == 0) dirty or (if (impl.h(onEvent)) 256 else 128) else dirty) or 0xc00
    val usedModifier: androidx.compose.ui.Modifier?
    if ((flags and 0x493) == 1170 && impl.B()) {
        impl.S()
        usedModifier = modifier
    } else {
        val base = y0.p_2.a
        val boxModifier = androidx.compose.foundation.layout.d_2.c(androidx.compose.animation.c_2.a(base), 1.0f)
        val boxPolicy = J.n.d(y0.c_2.a, false)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, boxModifier)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        val setMeasurePolicy = X0.j_2.g
        m0.b.A(boxPolicy, setMeasurePolicy, impl)
        val setLocals = X0.j_2.f
        m0.b.A(locals, setLocals, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        val setModifier = X0.j_2.d
        m0.b.A(materialized, setModifier, impl)
        impl.Y(-899407006)
        if (reply != null) {
            val centerVertically = y0.c_2.k
            // paddingProvider is called only while a reply is shown.
            val rowModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.d_2.c(base, 1.0f), paddingProvider(),
            )
            val rowPolicy = J.m0_2.a(J.i_2.a, centerVertically, impl, 48)
            val rowHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowMaterialized = y0.a_2.c(impl, rowModifier)
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            m0.b.A(rowPolicy, setMeasurePolicy, impl)
            m0.b.A(rowLocals, setLocals, impl)
            if (impl.S || impl.M() != rowHash) {
                A.a_2.v(rowHash, impl, rowHash, setHash)
            }
            m0.b.A(rowMaterialized, setModifier, impl)
            val icon = X3.g_2.g1(2131233638, 0, impl)
            val iconTint = Vg.h_2.e.d
            app.core.N1_2.a(icon, null, androidx.compose.foundation.layout.d_2.l(base, 14f), iconTint, impl, 432, 0)
            v1.b.a(6f, 0.0f, impl, 6, 2)
            val authorName = reply.authorName
            val textStyle = Vg.h_2.h.g
            if (!(1.0f > 0.0)) {
                K.a_2.a("invalid weight; must be greater than zero")
            }
            h5_2.b(
                authorName, LayoutWeightElement(1.0f, true), 0L, 0L, 0L, null, null, 0L, 2, false, 1, 0, textStyle,
                impl, 0, 24960, 110588,
            )
            val closeSize = 16f
            impl.Y(5004770)
            val eventChanged = (flags and 0x380) == 256
            var close = impl.M()
            if (eventChanged || close == m0.m_2.a) {
                close = EventAction(onEvent, 2)
                impl.j0(close)
            }
            val onClose = close as () -> Unit
            impl.q(false)
            app.ui6.N_2.b(onClose, VideoStreamSingletons.closeIcon, null, true, null, closeSize, impl, 199728, 20)
            impl.q(true)
        }
        impl.q(false)
        impl.q(true)
        usedModifier = base
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = Mj.L3_2(reply, changed, paddingProvider, onEvent, usedModifier, 14)
    }
}

fun ChatStatusBanner(status: ChatStatus?, paddingProvider: () -> J.h0_2, modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-940962588)
    val usedModifier: androidx.compose.ui.Modifier?
    if (((changed or (if (impl.f(status)) 4 else 2) or 0x180) and 0x93) == 146 && impl.B()) {
        impl.S()
        usedModifier = modifier
    } else {
        val base = y0.p_2.a
        val boxModifier = androidx.compose.foundation.layout.d_2.c(androidx.compose.animation.c_2.a(base), 1.0f)
        val boxPolicy = J.n.d(y0.c_2.a, false)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, boxModifier)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        val setMeasurePolicy = X0.j_2.g
        m0.b.A(boxPolicy, setMeasurePolicy, impl)
        val setLocals = X0.j_2.f
        m0.b.A(locals, setLocals, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        val setModifier = X0.j_2.d
        m0.b.A(materialized, setModifier, impl)
        impl.Y(1597586742)
        if (status != null) {
            val centerVertically = y0.c_2.k
            val rowModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.d_2.c(base, 1.0f), paddingProvider(),
            )
            val rowPolicy = J.m0_2.a(J.i_2.a, centerVertically, impl, 48)
            val rowHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowMaterialized = y0.a_2.c(impl, rowModifier)
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            m0.b.A(rowPolicy, setMeasurePolicy, impl)
            m0.b.A(rowLocals, setLocals, impl)
            if (impl.S || impl.M() != rowHash) {
                A.a_2.v(rowHash, impl, rowHash, setHash)
            }
            m0.b.A(rowMaterialized, setModifier, impl)
            val icon = X3.g_2.g1(2131233711, 0, impl)
            val iconTint: Long
            // The icon tint depends on status.isActive. The text is shown for both active and
            // inactive statuses.
            if (status.isActive) {
                iconTint = Vg.h_2.e.g
            } else {
                iconTint = Vg.h_2.e.Z
            }
            val spacing = 16f
            app.core.N1_2.a(icon, null, androidx.compose.foundation.layout.d_2.l(base, spacing), iconTint, impl, 432, 0)
            val text = k6.a_2.a0(status.text, impl)
            val textStyle = Vg.h_2.h.g
            h5_2.b(
                text, androidx.compose.foundation.layout.a_2.p(base, spacing, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, 0L, null,
                null, 0L, 2, false, 0, 0, textStyle, impl, 48, 384, 126972,
            )
            impl.q(true)
        }
        impl.q(false)
        impl.q(true)
        usedModifier = base
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = ci.b(status, paddingProvider, usedModifier, changed, 23, false)
    }
}

fun ChatInputBanners(
    input: ChatInputRestriction,
    viewModelProvider: () -> VideoStreamViewModel,
    onEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-86562818)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(input)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(viewModelProvider)) 32 else 16)
    }
    val flags = (if ((changed and 0x180) == 0) dirty or (if (impl.h(onEvent)) 256 else 128) else dirty) or 0xc00
    val usedModifier: androidx.compose.ui.Modifier?
    if ((flags and 0x493) == 1170 && impl.B()) {
        impl.S()
        usedModifier = modifier
    } else {
        val boxPolicy = J.n.d(y0.c_2.a, false)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val base = y0.p_2.a
        val materialized = y0.a_2.c(impl, base)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(boxPolicy, X0.j_2.g, impl)
        m0.b.A(locals, X0.j_2.f, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        m0.b.A(materialized, X0.j_2.d, impl)
        val status = v1.w_2.d(viewModelProvider().chatStatusStore().status, null, impl, 0, 7).value as ChatStatus?
        var reply = input.replyTo
        // The chat status banner takes the place of the reply banner
        if (reply == null || status != null) {
            reply = null
        }
        impl.Y(1849434622)
        var replyPadding = impl.M()
        val empty = m0.m_2.a
        if (replyPadding == empty) {
            // Both padding providers are created once and never rebuilt.
            replyPadding = qi.r_2(9)
            impl.j0(replyPadding)
        }
        val replyPaddingProvider = replyPadding as () -> J.h0_2
        impl.q(false)
        // onEvent's field passes through at bits 7–9. 0x30 gives paddingProvider field value 6,
        // because the lambda is created once.
        ReplyBanner(reply, replyPaddingProvider, onEvent, null, impl, (flags and 0x380) or 0x30)
        impl.Y(1849434622)
        var statusPadding = impl.M()
        if (statusPadding == empty) {
            statusPadding = qi.r_2(10)
            impl.j0(statusPadding)
        }
        val statusPaddingProvider = statusPadding as () -> J.h0_2
        impl.q(false)
        // 48 is what lets ChatStatusBanner skip when the status is unchanged, as paddingProvider
        // is not compared there.
        ChatStatusBanner(status, statusPaddingProvider, null, impl, 48)
        impl.q(true)
        usedModifier = base
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = Mj.L3_2(input, changed, viewModelProvider, onEvent, usedModifier, 12)
    }
}

fun PostUnitContent(message: PostStatement, unit: PostUnit, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-621423398)
    val dirty = (if (impl.f(message)) 4 else 2) or changed or (if (impl.h(unit)) 32 else 16)
    if ((dirty and 0x13) == 18 && impl.B()) {
        impl.S()
    } else {
        val type: MediaType = unit.type
        val ordinal = type.ordinal
        // The branch is chosen by MediaType.ordinal. Ordinals 1, 4 and 9 each get their own
        // layout, and every other type goes to va.b.v. Reordering MediaType's constants changes
        // which branch a type takes.
        when (ordinal) {
            1 -> {
                var click = aa.a_2.i(impl, -1515246049, 1849434622)
                if (click == m0.m_2.a) {
                    click = qi.r_2(12)
                    impl.j0(click)
                }
                val onClick = click as () -> Unit
                impl.q(false)
                // unit's field moves from bits 4–6 to 1–3, the first-argument slot of va.b.t.
                va.b.t(unit, null, 0L, onClick, null, impl, ((dirty shr 3) and 0xe) or 0xc00, 22)
                impl.q(false)
            }
            else -> {
                val base = y0.p_2.a
                when (ordinal) {
                    4 -> {
                        impl.Y(-1515081780)
                        val size = 16f
                        va.b.s(
                            unit, androidx.compose.foundation.layout.d_2.l(base, size),
                            app.ui6.H0_2(v1.i_2(size), v1.i_2(size)), impl, ((dirty shr 3) and 0xe) or 0x30,
                        )
                        impl.q(false)
                    }
                    9 -> {
                        impl.Y(-1514878048)
                        // Only the unit whose id equals message.highlightedUnitId gets the
                        // background box. A null unit name is shown as an empty string in both
                        // branches.
                        val highlighted = message.highlightedUnitId == unit.id
                        if (highlighted) {
                            impl.Y(-1514772958)
                            val boxPolicy = J.n.d(y0.c_2.a, false)
                            val hash = impl.T.hashCode()
                            val locals = impl.l()
                            val materialized = y0.a_2.c(impl, base)
                            val factory = X0.j_2.b
                            impl.c0()
                            if (impl.S) {
                                impl.k(factory)
                            } else {
                                impl.m0()
                            }
                            m0.b.A(boxPolicy, X0.j_2.g, impl)
                            m0.b.A(locals, X0.j_2.f, impl)
                            val setHash = X0.j_2.j
                            if (impl.S || impl.M() != hash) {
                                A.a_2.v(hash, impl, hash, setHash)
                            }
                            m0.b.A(materialized, X0.j_2.d, impl)
                            val overlay = androidx.compose.foundation.layout.b.a.b(base)
                            J.c_2.d(impl, androidx.compose.foundation.a_2.b(overlay, Vg.h_2.e.j, Vg.d_2.d))
                            val name = unit.name
                            PostUnitText(
                                name ?: "", androidx.compose.foundation.layout.a_2.n(base, 3f, 0.0f, 2), impl, 48, 0,
                            )
                            impl.q(true)
                            impl.q(false)
                        } else {
                            impl.Y(-1514205658)
                            val name = unit.name
                            PostUnitText(name ?: "", null, impl, 0, 2)
                            impl.q(false)
                        }
                        impl.q(false)
                    }
                    else -> {
                        impl.Y(-1514114053)
                        va.b.v(unit, impl, (dirty shr 3) and 0xe)
                        impl.q(false)
                    }
                }
            }
        }
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = PostUnitContentRestart(message, unit, changed, 0)
    }
}

fun KeyboardSpacePanel(
    keyboardSpaceSizeState: Hh.l_2,
    panelStateProvider: () -> Hh.m_2,
    onEvent: (Any?) -> Unit,
    onPanelEvent: (Any?) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(1091967096)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(keyboardSpaceSizeState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(panelStateProvider)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.h(onEvent)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(onPanelEvent)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && impl.B()) {
        impl.S()
    } else {
        val currentSizeState = m0.b.z(keyboardSpaceSizeState, impl)
        val currentPanelEvent = m0.b.z(onPanelEvent, impl)
        val currentEvent = m0.b.z(onEvent, impl)
        impl.Y(-1746271574)
        val collectorInvalid = impl.f(currentSizeState) or impl.f(currentPanelEvent) or impl.f(currentEvent)
        var collector = impl.M()
        val empty = m0.m_2.a
        if (collectorInvalid || collector == empty) {
            collector = KeyboardSpaceCollector(currentSizeState, currentPanelEvent, currentEvent, null)
            impl.j0(collector)
        }
        val collectorBlock = collector as (Any?, Any?) -> Any?
        impl.q(false)
        // Unit is the only value given with the block. collectorBlock is rebuilt when any of the
        // three wrapped values compares true.
        m0.b.h(Unit, collectorBlock, impl)
        val panelState = panelStateProvider()
        impl.Y(5004770)
        val eventChanged = (dirty and 0x380) == 256
        var mapper = impl.M()
        if (eventChanged || mapper == empty) {
            mapper = EventMapper(onEvent, 1)
            impl.j0(mapper)
        }
        val eventMapper = mapper as (Any?) -> Unit
        impl.q(false)
        // 0x1c0e keeps keyboardSpaceSizeState at bits 1–3 and onPanelEvent at 10–12, which are
        // also the first and fourth arguments of B4.b.r. The other two fields stay 0.
        B4.b.r(keyboardSpaceSizeState, panelState, eventMapper, onPanelEvent, impl, dirty and 0x1c0e, 0)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = Mj.L3_2(keyboardSpaceSizeState, changed, panelStateProvider, onEvent, onPanelEvent, 11)
    }
}

fun ImeVisibilityEffect(onEvent: (Any?) -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(746323358)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.h(onEvent)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((dirty and 3) == 2 && impl.B()) {
        impl.S()
    } else {
        val insetsByView: WeakHashMap<*, *> = J.x0_2.v
        val imeVisible = J.b.e(impl).c.d.value as Boolean
        val currentImeVisible = m0.b.z(imeVisible, impl)
        impl.Y(-1633490746)
        // The observer is rebuilt when onEvent is flagged 4 or impl.f(currentImeVisible) is true.
        val observerInvalid = ((dirty and 0xe) == 4) or impl.f(currentImeVisible)
        var observer = impl.M()
        if (observerInvalid || observer == m0.m_2.a) {
            observer = ImeVisibilityObserver(onEvent, currentImeVisible, null)
            impl.j0(observer)
        }
        val observerBlock = observer as (Any?, Any?) -> Any?
        impl.q(false)
        m0.b.g(currentImeVisible, onEvent, observerBlock, impl)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = Bj.t_2(onEvent, changed, 9)
    }
}

fun PostUnitText(text: String, modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-2066201282)
    var dirty = changed or (if (impl.f(text)) 4 else 2)
    // Bit 2 of defaults means no modifier was given. Its field is then set to 0x30 without
    // comparing it, and y0.p_2.a is used instead. PostUnitContent passes 2 here.
    val modifierDefault = defaults and 2
    var usedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(modifier)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && impl.B()) {
        impl.S()
    } else {
        usedModifier = if (modifierDefault != 0) y0.p_2.a else usedModifier
        val textColor = Vg.h_2.f.e
        val textStyle = Vg.h_2.h.j
        h5_2.b(
            text, usedModifier, textColor, 0L, 0L, null, null, 0L, 0, false, 0, 0, textStyle, impl, dirty and 0x7e, 0,
            131064,
        )
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        // usedModifier is already y0.p_2.a when the default applied. The original defaults go with
        // it, so the default still applies on restart.
        restartScope.d = PostUnitTextRestart(text, usedModifier, changed, defaults, 0)
    }
}

fun ScrollToBottomButton(
    streamServerId: String,
    blogServerId: String,
    listState: androidx.compose.foundation.lazy.LazyListState,
    messagesState: ChatMessagesAddedState,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-369766054)
    // boxScope takes the first field even though it is not a parameter. That pushes streamServerId
    // to bits 4–6 and messagesState to 13–15.
    val boxScope = androidx.compose.foundation.layout.b.a
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(boxScope)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(streamServerId)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(blogServerId)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.f(listState)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (impl.f(messagesState)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && impl.B()) {
        impl.S()
    } else {
        val localService = impl.j(Ej.M_2.f) as Xg.w0_2
        // The button is visible exactly when messagesState.isAtBottom is false.
        val visible = !(messagesState.isAtBottom.value as Boolean)
        impl.Y(1849434622)
        var shown = impl.M()
        val empty = m0.m_2.a
        if (shown == empty) {
            shown = androidx.compose.runtime.mutableStateOf(false)
            impl.j0(shown)
        }
        val shownState = shown as androidx.compose.runtime.MutableState<Boolean>
        impl.q(false)
        impl.Y(-1633490746)
        // ScrollButtonVisibilityEffect is rebuilt only when listState is flagged 4 (2048 in bits
        // 10–12).
        val listStateChanged = (dirty and 0x1c00) == 2048
        var effect = impl.M()
        if (listStateChanged || effect == empty) {
            effect = ScrollButtonVisibilityEffect(listState, shownState, null)
            impl.j0(effect)
        }
        val effectBlock = effect as (Any?, Any?) -> Any?
        impl.q(false)
        m0.b.h(shownState, effectBlock, impl)
        val enter = A.b0_2.d(null, 3).a(A.b0_2.f(null, 7))
        val exit = A.b0_2.e(null, 3).a(A.b0_2.g(null, 7))
        val buttonPadding = 12f
        val buttonModifier = androidx.compose.foundation.layout.a_2.p(
            boxScope.a(y0.p_2.a, y0.c_2.i), 0.0f, 0.0f, buttonPadding, buttonPadding, 3,
        )
        impl.Y(5004770)
        val messagesChanged = (dirty and 0xe000) == 16384
        var placed = impl.M()
        if (messagesChanged || placed == empty) {
            placed = MessagesStateLambda(messagesState, 1)
            impl.j0(placed)
        }
        val onPlaced = placed as (Any?) -> Unit
        impl.q(false)
        androidx.compose.animation.b.d(
            visible, androidx.compose.foundation.layout.a_2.i(buttonModifier, onPlaced), enter, exit, null,
            u0.c_2.e(1499812660, Dh.f_2(12, streamServerId, blogServerId, localService, shownState, false), impl),
            impl, 200064, 16,
        )
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = Mj.L3_2(streamServerId, changed, blogServerId, listState, messagesState, 15)
    }
}

fun SendButton(
    sendState: SendButtonState,
    viewModelProvider: () -> VideoStreamViewModel,
    onSend: () -> Unit,
    modifier: androidx.compose.ui.Modifier?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(-1638129022)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (impl.f(sendState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(viewModelProvider)) 32 else 16)
    }
    val flags = (if ((changed and 0x180) == 0) dirty or (if (impl.h(onSend)) 256 else 128) else dirty) or 0xc00
    val usedModifier: androidx.compose.ui.Modifier?
    if ((flags and 0x493) == 1170 && impl.B()) {
        impl.S()
        usedModifier = modifier
    } else {
        val status = v1.w_2.d(viewModelProvider().chatStatusStore().status, null, impl, 0, 7).value as ChatStatus?
        val enabled = m0.b.z(sendState == SendButtonReady && status == null, impl).value as Boolean
        impl.Y(1849434622)
        val remembered = impl.M()
        val empty = m0.m_2.a
        val interactionSource = (if (remembered == empty) A.a_2.f(impl) else remembered) as H.k_2
        var indication = Jf.e0_2.f(1849434622, impl, false)
        if (indication == empty) {
            indication = app.core.C3_2.a(0.0f, 6, 0L, false)
            impl.j0(indication)
        }
        val ripple = indication as D.r0_2
        impl.q(false)
        impl.Y(953380428)
        impl.Y(1849434622)
        var lastClick = impl.M()
        if (lastClick == empty) {
            lastClick = m0.f0(0L)
            impl.j0(lastClick)
        }
        val lastClickTime = lastClick as m0.f0
        impl.q(false)
        // The box and the icon each keep their own lastClick holder, both starting at 0L, so the
        // two handlers do not share state.
        val onBoxClick = Ab.G_2(onSend, 13, lastClickTime)
        impl.q(false)
        val base = y0.p_2.a
        // 5 start + 24 icon + 10 end = 39, the same total as wideSpacing.
        val boxModifier = androidx.compose.foundation.layout.a_2.p(
            androidx.compose.foundation.a_2.e(base, interactionSource, null, enabled, null, onBoxClick, 24),
            smallSpacing, 0.0f, mediumSpacing, 0.0f, 10,
        )
        val boxPolicy = J.n.d(y0.c_2.a, false)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, boxModifier)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(boxPolicy, X0.j_2.g, impl)
        m0.b.A(locals, X0.j_2.f, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        m0.b.A(materialized, X0.j_2.d, impl)
        impl.Y(1849434622)
        var scaleHolder = impl.M()
        if (scaleHolder == empty) {
            // scale starts at 1.0. SendButtonAnimation is rebuilt when currentSendState compares
            // true or impl.h(scale) is true.
            scaleHolder = B.f_2.a(1.0f)
            impl.j0(scaleHolder)
        }
        val scale = scaleHolder as B.e_2<*, *>
        impl.q(false)
        val currentSendState = m0.b.z(sendState, impl)
        impl.Y(-1633490746)
        val animationInvalid = impl.f(currentSendState) or impl.h(scale)
        var animation = impl.M()
        if (animationInvalid || animation == empty) {
            animation = SendButtonAnimation(scale, currentSendState, null)
            impl.j0(animation)
        }
        val animationBlock = animation as (Any?, Any?) -> Any?
        impl.q(false)
        m0.b.h(currentSendState, animationBlock, impl)
        val targetColor: Long
        if (enabled) {
            targetColor = Vg.h_2.e.h
        } else {
            targetColor = F0.u_2.b(0.5f, Vg.h_2.e.k)
        }
        val animatedColor = A.p0_2.a(targetColor, null, null, impl, 0, 14)
        val icon = X3.g_2.g1(2131233648, 0, impl)
        val tint = (animatedColor.value as F0.u_2).a
        val center = y0.c_2.e
        val iconModifier = androidx.compose.foundation.layout.d_2.l(
            androidx.compose.foundation.layout.b.a.a(base, center), largeSpacing,
        )
        impl.Y(953380428)
        impl.Y(1849434622)
        var lastIconClick = impl.M()
        if (lastIconClick == empty) {
            lastIconClick = m0.f0(0L)
            impl.j0(lastIconClick)
        }
        val lastIconClickTime = lastIconClick as m0.f0
        impl.q(false)
        val onIconClick = Ab.G_2(onSend, 13, lastIconClickTime)
        impl.q(false)
        // This uses the same interactionSource as the outer box, whose clickable has null
        // indication. Presses on the box padding and on the icon therefore go through one source.
        val clickableIcon = androidx.compose.foundation.a_2.e(
            iconModifier, interactionSource, ripple, enabled, f1.h_2(0), onIconClick, 8,
        )
        impl.Y(5004770)
        val scaleChanged = impl.h(scale)
        var layer = impl.M()
        if (scaleChanged || layer == empty) {
            layer = ScaleLayerLambda(scale, 0)
            impl.j0(layer)
        }
        val scaleLayer = layer as (Any?) -> Unit
        impl.q(false)
        app.core.N1_2.a(icon, null, androidx.compose.ui.graphics.a_2.a(clickableIcon, scaleLayer), tint, impl, 48, 0)
        impl.q(true)
        usedModifier = base
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = Mj.L3_2(sendState, changed, viewModelProvider, onSend, usedModifier, 13)
    }
}

/**
 * This is the screen root. It waits for both screenState and chatUiState to be non-null, then
 * stacks the chat list, the scroll button and one bottom element.
 */
fun VideoStreamScreen(
    streamServerId: String,
    blogServerId: String,
    reportImeVisibility: Boolean,
    viewModelProvider: () -> VideoStreamViewModel,
    onEvent: (Any?) -> Unit,
    listState: androidx.compose.foundation.lazy.LazyListState,
    keyboardSpaceSizeState: Hh.l_2,
    onPanelEvent: (Any?) -> Unit,
    modifier: androidx.compose.ui.Modifier,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    val bottomCenter = y0.c_2.g
    val impl = composer as androidx.compose.runtime.ComposerImpl
    impl.a0(653931650)
    // reportImeVisibility (bits 7–9) and onPanelEvent (bits 22–24) are not compared. Their fields
    // come only from changed.
    var dirty = changed or (if (impl.f(streamServerId)) 4 else 2) or (if (impl.f(blogServerId)) 32 else 16) or
        (if (impl.h(viewModelProvider)) 2048 else 1024) or (if (impl.h(onEvent)) 16384 else 8192) or
        (if (impl.f(listState)) 131072 else 65536) or (if (impl.f(keyboardSpaceSizeState)) 1048576 else 524288)
    val modifierDefault = defaults and 0x100
    var usedModifier = modifier
    if (modifierDefault != 0) {
        // With the default modifier, its field is set to 6 (0x6000000) without comparing, and
        // y0.p_2.a is used.
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (impl.f(modifier)) 67108864 else 33554432)
    }
    // 0x2492493 picks bit 0 and the 2-bit of nine fields, and 38347922 is 0x2492492.
    if ((0x2492493 and dirty) == 38347922 && impl.B()) {
        impl.S()
    } else {
        val base: androidx.compose.ui.Modifier = y0.p_2.a
        if (modifierDefault != 0) {
            usedModifier = base
        }
        impl.Y(5004770)
        val eventChanged = (0xe000 and dirty) == 16384
        var mapper = impl.M()
        val empty = m0.m_2.a
        if (eventChanged || mapper == empty) {
            mapper = EventMapper(onEvent, 0)
            impl.j0(mapper)
        }
        val eventMapper = mapper as (Any?) -> Unit
        impl.q(false)
        m0.b.d(onEvent, eventMapper, impl)
        val viewModel = viewModelProvider()
        val screenStateFlow = viewModel.screenState
        val shifted12 = dirty shr 12
        val state = v1.w_2.d(screenStateFlow, null, impl, 0, 7).value as VideoStreamState?
        if (state == null) {
            val restartScope = impl.s()
            if (restartScope != null) {
                restartScope.d = VideoStreamScreenRestart(
                    streamServerId, blogServerId, reportImeVisibility, viewModelProvider, onEvent, listState,
                    keyboardSpaceSizeState, onPanelEvent, usedModifier, changed, defaults, 0,
                )
                return
            }
            return
        }
        val noticeRes = state.noticeRes
        impl.Y(1849434622)
        var added = impl.M()
        // This is created once and shared by the auto-scroll effect, the list, the scroll button,
        // the input content and both bottom branches. All of them must see the same instance.
        if (added == empty) {
            added = ChatMessagesAddedState()
            impl.j0(added)
        }
        val messagesState = added as ChatMessagesAddedState
        impl.q(false)
        val chatState = v1.w_2.d(viewModel.chatUiState, null, impl, 0, 7).value as ChatUiState?
        if (chatState == null) {
            val restartScope = impl.s()
            if (restartScope != null) {
                restartScope.d = VideoStreamScreenRestart(
                    streamServerId, blogServerId, reportImeVisibility, viewModelProvider, onEvent, listState,
                    keyboardSpaceSizeState, onPanelEvent, usedModifier, changed, defaults, 1,
                )
                return
            }
            return
        }
        val listStateChanged = shifted12 and 0x70
        // listState moves from bits 16–18 to 4–6. 0x180 gives messagesState field 6, since it is
        // remembered once.
        ChatAutoScrollEffect(chatState, listState, messagesState, impl, listStateChanged or 0x180)
        HandleLatestValue(chatState, listState, impl, listStateChanged)
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
        val boxModifier = androidx.compose.foundation.layout.a_2.k(
            usedModifier.g(fillMaxSize), impl.j(Ej.M_2.a) as J.h0_2,
        )
        val boxPolicy = J.n.d(y0.c_2.a, false)
        val hash = impl.T.hashCode()
        val locals = impl.l()
        val materialized = y0.a_2.c(impl, boxModifier)
        val factory = X0.j_2.b
        impl.c0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.m0()
        }
        m0.b.A(boxPolicy, X0.j_2.g, impl)
        m0.b.A(locals, X0.j_2.f, impl)
        val setHash = X0.j_2.j
        if (impl.S || impl.M() != hash) {
            A.a_2.v(hash, impl, hash, setHash)
        }
        m0.b.A(materialized, X0.j_2.d, impl)
        // 0x30006000 gives messagesState (bits 13–15) and the constant fillMaxSize (28–30) field
        // 6. viewModelProvider moves from 10–12 to 7–9, listState from 16–18 to 22–24, and onEvent
        // from 13–15 to 25–27. isInputHidden and canModerate stay 0, so they are compared.
        ChatMessageList(
            streamServerId, blogServerId, viewModelProvider, chatState, messagesState, state.isInputHidden,
            state.canModerate, listState, onEvent, fillMaxSize, impl,
            (dirty and 0xe) or 0x30006000 or (dirty and 0x70) or ((dirty shr 3) and 0x380) or
                ((dirty shl 6) and 0x1c00000) or (0xe000000 and (dirty shl 12)),
        )
        val shifted3 = dirty shl 3
        // 0x6006 gives the boxScope and messagesState fields value 6. The ids shift up one field
        // each, and listState moves from 16–18 to 10–12.
        ScrollToBottomButton(
            streamServerId, blogServerId, listState, messagesState, impl,
            (shifted3 and 0x380) or ((shifted3 and 0x70) or 0x6006) or ((dirty shr 6) and 0x1c00),
        )
        var input = state.input
        // The input panel is shown only when state.input is non-null and isInputHidden is false.
        if (input == null || state.isInputHidden) {
            input = null
        }
        val boxScope = androidx.compose.foundation.layout.b.a
        // The input panel takes precedence over the notice banner. The notice shows only when
        // there is no visible input. With neither, ResetBottomPaddingEffect runs on messagesState.
        if (input != null) {
            var transition = aa.a_2.i(impl, -902466292, 1849434622)
            if (transition == empty) {
                val created = B.X_2(false)
                transition = created
                created.R2(true)
                impl.j0(transition)
            }
            val visibleState = transition as B.X_2<Boolean>
            impl.q(false)
            impl.Y(5004770)
            val viewModelChanged = impl.f(viewModel)
            var provider = impl.M()
            if (viewModelChanged || provider == empty) {
                // ViewModelAction is rebuilt when impl.f(viewModel) is true, so the panel state
                // provider follows the current view model.
                provider = ViewModelAction(viewModel, 0)
                impl.j0(provider)
            }
            val panelStateProvider = provider as () -> Hh.m_2
            impl.q(false)
            val enter = A.b0_2.d(null, 3).a(A.b0_2.c(null, 15))
            val panelModifier = androidx.compose.foundation.layout.d_2.c(boxScope.a(base, bottomCenter), 1.0f)
            androidx.compose.animation.b.b(
                visibleState, androidx.compose.foundation.a_2.b(panelModifier, Vg.h_2.e.e, F0.K_2.a), enter, null,
                null,
                u0.c_2.e(
                    659144315,
                    ChatInputContent(
                        streamServerId, blogServerId, input, reportImeVisibility, viewModelProvider,
                        keyboardSpaceSizeState, panelStateProvider, onEvent, onPanelEvent, messagesState,
                    ),
                    impl,
                ),
                impl, 196992,
            )
            impl.q(false)
        } else if (noticeRes != null) {
            impl.Y(-900923298)
            val textRes: Int = noticeRes
            val bannerModifier = androidx.compose.foundation.layout.d_2.c(boxScope.a(base, bottomCenter), 1.0f)
            impl.Y(5004770)
            var placed = impl.M()
            if (placed == empty) {
                placed = MessagesStateLambda(messagesState, 0)
                impl.j0(placed)
            }
            val onPlaced = placed as (Any?) -> Unit
            impl.q(false)
            // onEvent moves from bits 13–15 to 4–6.
            ChatNoticeBanner(
                textRes, onEvent, androidx.compose.ui.layout.a_2.e(bannerModifier, onPlaced), impl,
                (dirty shr 9) and 0x70,
            )
            impl.q(false)
        } else {
            var reset = aa.a_2.i(impl, -900456097, 5004770)
            if (reset == empty) {
                reset = ResetBottomPaddingEffect(messagesState, null)
                impl.j0(reset)
            }
            val resetBlock = reset as (Any?, Any?) -> Any?
            impl.q(false)
            m0.b.h(messagesState, resetBlock, impl)
            impl.q(false)
        }
        impl.q(true)
    }
    val restartScope = impl.s()
    if (restartScope != null) {
        restartScope.d = VideoStreamScreenRestart(
            streamServerId, blogServerId, reportImeVisibility, viewModelProvider, onEvent, listState,
            keyboardSpaceSizeState, onPanelEvent, usedModifier, changed, defaults, 2,
        )
    }
}
