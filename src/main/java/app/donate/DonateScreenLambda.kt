/*
 * Bundles six captured values with a kind number and, in c, draws one of five screen parts. Kind 0
 * is the donation form built from DonateComponents, 1 the LevelsDialogContent with three cached
 * handlers, 2 a DialogHeader over StreamMenuItem rows, 3 an animated VideoStreamScreenContent
 * switch, and any other kind the StreamChatPanel. The fixed-kind constructors store their
 * arguments into the shared fields in different orders, so a field's role depends on kind and c
 * casts each one per branch. Kinds 0 to 3 first test the change flags and may skip drawing; the
 * chat branch never does.
 */
package app.donate

import J.h0_2
import Y0.N0_2
import ac.B_2
import actions.ViewModelAction
import dialogparts.DialogParts
import dialogs.DialogController
import dialogs.DialogLambda
import donateui.DonateComponents
import lambdas.ItemClickLambda
import levels.LevelsDialogs
import levelsdialog.LevelSelectLambda
import m0.Z0
import m0.Z_2
import references.FunctionReferences
import spacing.Spacers
import streamchat.ChatCallbacks
import streammenu.StreamMenuOption
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel
import to.telnetor.android.ui.donate.DonateViewModel
import to.telnetor.android.ui.videostream.StreamChatHolder
import to.telnetor.android.ui.videostream.StreamContentLambda
import to.telnetor.android.ui.videostream.StreamControls
import to.telnetor.android.ui.videostream.StreamMenuActions
import to.telnetor.android.ui.videostream.StreamPlayerState
import to.telnetor.android.ui.videostream.VideoStreamComponents
import to.telnetor.android.ui.videostream.VideoStreamScreenState
import transitions.TransitionLambda
import app.ui6.x0_2

// Several composable lambdas share this class; kind selects which body runs.
class DonateScreenLambda : xa.l_2 {
    /**
     * Values 0 to 3 pick the matching branch in c; every other value, including the 4 set by the
     * first constructor, reaches the chat panel branch.
     */
    val kind: Int
    /**
     * Typed Any? because each kind puts a different type here; for kind 0 it is the L.A_2 list
     * state, for kind 2 the StreamMenuActions.
     */
    val holder: Any?
    val state: Any?
    val source: Any?
    val owner: Any?
    val helper: Any?
    val controller: Any?

    constructor(
        holder: L.A_2?,
        state: StreamChatHolder,
        source: Function0<*>,
        owner: Function1<*, *>,
        helper: ChatCallbacks,
        controller: Function1<*, *>,
    ) {
        // Kind 4 lets c treat holder as an optional list state and draw nothing when it is null.
        kind = 4
        this.holder = holder
        this.state = state
        this.source = source
        this.owner = owner
        this.helper = helper
        this.controller = controller
    }

    constructor(
        source: Any?,
        state: Any?,
        owner: Any?,
        helper: Any?,
        holder: Any?,
        controller: Any?,
        kind: Int,
    ) {
        // The only constructor that takes kind as an argument, so kinds 0 and 2 can come only from
        // here; nothing checks the values against the kind, and a mismatch surfaces as a
        // ClassCastException in c.
        this.kind = kind
        this.source = source
        this.state = state
        this.owner = owner
        this.helper = helper
        this.holder = holder
        this.controller = controller
    }

    constructor(
        state: Z_2,
        source: x0_2,
        owner: x0_2,
        helper: LevelsViewModel,
        holder: x0_2,
        controller: DialogController,
    ) {
        // Kind 1 keeps the Z_2 dialog state in state, the three x0_2 values in source, owner and
        // holder, and the LevelsViewModel in helper.
        kind = 1
        this.state = state
        this.source = source
        this.owner = owner
        this.helper = helper
        this.holder = holder
        this.controller = controller
    }

    constructor(
        state: VideoStreamScreenState,
        owner: Function1<*, *>,
        helper: StreamPlayerState,
        holder: StreamControls,
        source: Function0<*>,
        controller: Function0<*>,
    ) {
        // Kind 3 keeps the VideoStreamScreenState in state; the other five values are forwarded
        // untouched to StreamContentLambda.
        kind = 3
        this.state = state
        this.owner = owner
        this.helper = helper
        this.holder = holder
        this.source = source
        this.controller = controller
    }

    /**
     * o is read only by kind 3, as the content padding; o1 is always the composer and o2 the
     * change flags as a Number.
     */
    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as m0.n
                val changed = (o2 as Number).toInt()
                val viewState = state as Z0
                // (changed and 0x11) == 16 holds when bit 0x10 is set and bit 0x01 is clear, e.g.
                // changed 16 or 18 but not 17; only then, and when B() returns true, is S() called
                // instead of drawing.
                if ((changed and 0x11) == 16 && (composer as m0.s_2).B()) {
                    (composer as m0.s_2).S()
                } else {
                    // The header and the message block read viewState.value separately, each cast
                    // to DonateViewState.
                    DonateComponents.DonateHeader(viewState.value as DonateViewState, source as Function0<*>, composer, 0)
                    val modifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.d_2.c(y0.p_2.a, 1.0f), 16f, 0.0f, 2
                    )
                    val viewModel = owner as DonateViewModel
                    val keyboard = helper as N0_2
                    val listState = holder as L.A_2
                    val scope = controller as B_2
                    val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                    val impl = composer as m0.s_2
                    val keyHash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = y0.a_2.c(composer, modifier)
                    val nodeFactory = X0.j_2.b
                    // After c0, k(nodeFactory) runs when S is true and m0 otherwise; then
                    // measurePolicy, locals, the key hash and the modifier are applied in this
                    // fixed order before any child, exactly as in kind 2.
                    impl.c0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composer)
                    m0.b.A(locals, X0.j_2.f, composer)
                    val setKeyHash = X0.j_2.j
                    // The key hash is written when S is true or when M() differs from the
                    // composer's current hash.
                    if (impl.S || impl.M() != keyHash) {
                        A.a_2.v(keyHash, impl, keyHash, setKeyHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    // Children run in this order: header, a 24f spacer, the amount block, a 32f
                    // spacer, the message block.
                    Spacers.VerticalSpacer(0.0f, 24f, composer, 48, 1)
                    val amountStore = viewModel.amountStore
                    // Each Y call in this branch is closed by a later q(false), and the single c0
                    // by the final q(true); the code keeps that pairing.
                    impl.Y(5004770)
                    val amountKeyChanged = impl.f(viewModel)
                    var amountHandler = impl.M()
                    val empty = m0.m_2.a
                    // A new handler is built when f(viewModel) is true or M() returns the m0.m_2.a
                    // marker; otherwise whatever M() returned is reused.
                    if (amountKeyChanged || amountHandler === empty) {
                        // Both handlers target viewModel.obtainEvent, so amount and message events
                        // share one entry point; they differ only in the last argument, 3 here and
                        // 4 below.
                        val reference = FunctionReferences(
                            1, viewModel, DonateViewModel::class.java, "obtainEvent",
                            "obtainEvent(Lto/telnetor/android/ui/donate/DonateScreenEvent;)V", 0, 3
                        )
                        impl.j0(reference)
                        amountHandler = reference
                    }
                    val onAmountEvent = amountHandler as Fa.f_2
                    impl.q(false)
                    DonateComponents.DonationAmountBlock(amountStore, keyboard, onAmountEvent as Function1<*, *>, composer, 0)
                    Spacers.VerticalSpacer(0.0f, 32f, composer, 48, 1)
                    val currentState = viewState.value as DonateViewState
                    val messageStore = viewModel.messageStore
                    impl.Y(5004770)
                    val messageKeyChanged = impl.f(viewModel)
                    var messageHandler = impl.M()
                    if (messageKeyChanged || messageHandler === empty) {
                        val reference = FunctionReferences(
                            1, viewModel, DonateViewModel::class.java, "obtainEvent",
                            "obtainEvent(Lto/telnetor/android/ui/donate/DonateScreenEvent;)V", 0, 4
                        )
                        impl.j0(reference)
                        messageHandler = reference
                    }
                    val onMessageEvent = messageHandler as Fa.f_2
                    impl.q(false)
                    // The keyboard goes to both blocks, while listState and scope reach only the
                    // message block.
                    DonateComponents.DonationMessageBlock(
                        currentState, messageStore, onMessageEvent as Function1<*, *>, keyboard, listState, scope, null,
                        composer, 0
                    )
                    impl.q(true)
                }
                return Unit
            }
            1 -> {
                val composer = o1 as m0.n
                val changed = (o2 as Number).toInt()
                val dialog = controller as DialogController
                val thirdState = holder as x0_2
                val secondState = owner as x0_2
                val firstState = source as x0_2
                val levelsViewModel = helper as LevelsViewModel
                // The casts above run before the skip test, so a wrongly typed field throws even
                // when drawing is skipped.
                if ((changed and 0x11) == 16 && (composer as m0.s_2).B()) {
                    (composer as m0.s_2).S()
                } else {
                    val dialogState = state as Z0
                    val impl = composer as m0.s_2
                    impl.Y(-1224400529)
                    // Kotlin's or evaluates both sides, so f runs for all four keys even after one
                    // returns true.
                    val keysChanged = impl.f(firstState) or impl.f(secondState) or impl.f(levelsViewModel) or
                        impl.f(thirdState)
                    var selectHandler = impl.M()
                    val empty = m0.m_2.a
                    if (keysChanged || selectHandler === empty) {
                        selectHandler = LevelSelectLambda(firstState, secondState, levelsViewModel, thirdState)
                        impl.j0(selectHandler)
                    }
                    val onSelect = selectHandler as xa.l_2
                    impl.q(false)
                    impl.Y(5004770)
                    val dialogChanged = impl.f(dialog)
                    var dismissHandler = impl.M()
                    if (dialogChanged || dismissHandler === empty) {
                        // The dismiss handler depends only on the dialog and the action handler
                        // below only on levelsViewModel, so each is rebuilt independently of the
                        // select handler.
                        dismissHandler = DialogLambda(dialog, 25)
                        impl.j0(dismissHandler)
                    }
                    val onDismiss = dismissHandler as Function0<*>
                    impl.q(false)
                    impl.Y(5004770)
                    val viewModelChanged = impl.f(levelsViewModel)
                    var actionHandler = impl.M()
                    if (viewModelChanged || actionHandler === empty) {
                        actionHandler = ViewModelAction(22, levelsViewModel)
                        impl.j0(actionHandler)
                    }
                    val onAction = actionHandler as Function0<*>
                    impl.q(false)
                    LevelsDialogs.LevelsDialogContent(dialogState, onSelect, onDismiss, onAction, impl, 0)
                }
                return Unit
            }
            2 -> {
                val composer = o1 as m0.n
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as m0.s_2).B()) {
                    (composer as m0.s_2).S()
                } else {
                    val baseModifier = y0.p_2.a
                    val fullWidth = androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0f)
                    // This value feeds both the padding call and the spacer after the header, so
                    // changing it moves both gaps.
                    val bottomSpace = 20f
                    val padded = androidx.compose.foundation.layout.a_2.p(fullWidth, 0.0f, 10f, 0.0f, bottomSpace, 5)
                    val centered = y0.c_2.v
                    // source must also be a List, since the loop casts it; state and owner must be
                    // Strings.
                    val items = source as Tb.c_2
                    val firstValue = state as String
                    val secondValue = owner as String
                    val onSelect = helper as Function1<*, *>
                    val menuActions = holder as StreamMenuActions
                    val dialog = controller as DialogController
                    val measurePolicy = J.r_2.a(J.i_2.c, centered, composer, 48)
                    val impl = composer as m0.s_2
                    val keyHash = impl.T.hashCode()
                    val locals = impl.l()
                    val materialized = y0.a_2.c(composer, padded)
                    val nodeFactory = X0.j_2.b
                    impl.c0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.m0()
                    }
                    m0.b.A(measurePolicy, X0.j_2.g, composer)
                    m0.b.A(locals, X0.j_2.f, composer)
                    val setKeyHash = X0.j_2.j
                    if (impl.S || impl.M() != keyHash) {
                        A.a_2.v(keyHash, impl, keyHash, setKeyHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    DialogParts.DialogHeader(composer, 0)
                    J.c_2.d(composer, androidx.compose.foundation.layout.d_2.d(baseModifier, bottomSpace))
                    impl.Y(1593112575)
                    // One StreamMenuItem per entry, in list order; an empty list leaves only the
                    // header and the spacer.
                    for (item in items as List<*>) {
                        val option = item as StreamMenuOption
                        // The five keys are the same for every item; the option is not among them
                        // and reaches only StreamMenuItem, never ItemClickLambda.
                        impl.Y(-1224400529)
                        val keysChanged = impl.f(firstValue) or impl.f(secondValue) or impl.f(onSelect) or
                            impl.f(menuActions) or impl.f(dialog)
                        var clickHandler = impl.M()
                        if (keysChanged || clickHandler === m0.m_2.a) {
                            val lambda = ItemClickLambda(firstValue, secondValue, onSelect, menuActions, dialog, 8)
                            impl.j0(lambda)
                            clickHandler = lambda
                        }
                        val onClick = clickHandler as Function1<*, *>
                        impl.q(false)
                        VideoStreamComponents.StreamMenuItem(option, onClick, null, composer, 0)
                    }
                    // This q(false) closes the Y(1593112575) around the loop, and q(true) closes
                    // the c0 opened above.
                    impl.q(false)
                    impl.q(true)
                }
                return Unit
            }
            3 -> {
                val padding = o as h0_2
                val composer = o1 as m0.n
                val changed = (o2 as Number).toInt()
                // When (changed and 6) is zero, 4 or 2 is ORed in from f(padding); e.g. changed 16
                // with f false gives 18, and 18 and 0x13 is 18, so the skip test is reached, while
                // changed 0 gives 2 and always draws.
                if (((if ((changed and 6) == 0) changed or (if ((composer as m0.s_2).f(padding)) 4 else 2) else changed) and 0x13) == 18 &&
                    (composer as m0.s_2).B()
                ) {
                    (composer as m0.s_2).S()
                } else {
                    val center = y0.c_2.e
                    val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c, padding)
                    val screenState = state as VideoStreamScreenState
                    val impl = composer as m0.s_2
                    impl.Y(1849434622)
                    var transitionHandler = impl.M()
                    val empty = m0.m_2.a
                    // This handler has no key, so TransitionLambda(20) is created only while M()
                    // still returns the empty marker and reused afterwards; contentKey follows the
                    // same rule with TransitionLambda(21).
                    if (transitionHandler === empty) {
                        transitionHandler = TransitionLambda(20)
                        impl.j0(transitionHandler)
                    }
                    val transitionSpec = transitionHandler as Function1<*, *>
                    // Jf.e0_2.f gets the same group number as the Y call above, and its result is
                    // compared with the same empty marker.
                    var keyHandler = Jf.e0_2.f(1849434622, impl, false)
                    if (keyHandler === empty) {
                        keyHandler = TransitionLambda(21)
                        impl.j0(keyHandler)
                    }
                    val contentKey = keyHandler as Function1<*, *>
                    impl.q(false)
                    // screenState is handed over with the label VideoStreamScreenContent, and the
                    // content lambda wraps the other five fields with a final argument of 1.
                    androidx.compose.animation.a_2.b(
                        screenState, modifier, transitionSpec, center, "VideoStreamScreenContent", contentKey,
                        u0.c_2.e(
                            525437440,
                            StreamContentLambda(
                                owner as Function1<*, *>, helper as StreamPlayerState, holder as StreamControls,
                                source as Function0<*>, controller as Function0<*>, 1
                            ),
                            impl
                        ),
                        impl, 1797504, 0
                    )
                }
                return Unit
            }
            else -> {
                // No change-flag test here, so this branch draws on every call while listState is
                // present.
                val composer = o1 as m0.n
                val listState = holder as L.A_2?
                if (listState != null) {
                    // messages and draft are read from the holder's chat on each call, not
                    // captured at construction.
                    val chat = (state as StreamChatHolder).chat
                    VideoStreamComponents.StreamChatPanel(
                        chat.messages, chat.draft, false, source as Function0<*>, owner as Function1<*, *>, listState,
                        helper as ChatCallbacks, controller as Function1<*, *>, null, composer, 12583296, 256
                    )
                }
                return Unit
            }
        }
    }
}
