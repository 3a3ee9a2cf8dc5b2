/*
 * Renders one of eight kinds of content through the single l_2.c entry point, chosen by kind: a
 * night mode row, chat content, a language radio list, stream info, a stream player or preview,
 * post text, a button label, and, for kind 7 or any other value, a rate dialog. firstArg and
 * secondArg carry the data each kind needs and are cast to the expected types inside that kind's
 * branch. The three arguments of c supply the scope, the composer and an integer of changed flags.
 * Most branches first fold a bit from composer.f(scope) into those flags, then skip all work when
 * the masked flags match and composer.B() returns true. In kinds 0, 2 and 4, callbacks are kept
 * through composerImpl.M() and j0 and are rebuilt only when their captured value changes.
 */
package app.settings2

import F0.u_2

import J.h0_2
import J.m0_2
import J.o0_2
import J.r_2

import androidx.compose.foundation.layout.FillElement

import b4.E_2

import callbacks.CallbackLambda

import chat.ChatScreens

import app.core.h5_2

import i1.S_2

import languagehandlers.LanguageLambda
import languages.LanguageState

import m0.m_2
import m0.n
import m0.s_2

import app.videoview.PipNavigationAction

import radio.RadioGroups

import ratecontent.RateContentLambda
import rating.RateState

import settingsui.NightModeItems

import streamui.StreamViews

import app.theme.AppTheme

import to.telnetor.android.core.configs.AppNightMode
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel
import to.telnetor.android.ui.rate.viewmodels.RateViewModel
import to.telnetor.android.ui.videostream.Available
import to.telnetor.android.ui.videostream.StreamCallbacks
import to.telnetor.android.ui.videostream.VideoStreamComposeKt
import to.telnetor.android.ui.videostream.VideoStreamOrientationProvider
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder
import to.telnetor.android.ui.videoview.VkVideoViewMode

import uikit.ItemColors

import xa.l_2

import y0.p_2

/**
 * Composable lambda bodies of several screens, picked by [kind].
 */
class ContentLambda(
    @JvmField val firstArg: Any?,
    @JvmField val kind: Int,
    @JvmField val secondArg: Any?,
) : l_2 {

    /**
     * Every argument is cast according to the chosen kind, so a caller must pass the types that
     * branch expects or the cast throws. changedArg must be a Number in every branch.
     */
    override fun c(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // Night mode selector row
                val boxScope = scope as androidx.compose.foundation.layout.c_2
                val composer = composerArg as n
                val changedFlags = (changedArg as Number).toInt()
                // The mask 6 covers bits 2 and 4. When both are clear, bit 4 is added if
                // composer.f(boxScope) returns true, and bit 2 is added otherwise. If either bit
                // is already set, the flags pass through unchanged. Example: 16 with f returning
                // false gives 18.
                val dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if ((composer as s_2).f(boxScope)) 4 else 2)
                } else {
                    changedFlags
                }
                // Masking with 0x13 gives 18 only when bits 16 and 2 are set and bit 1 is clear,
                // and composer.B() must also return true. With dirty 18 and B() true, composer.S()
                // runs and nothing is emitted. With dirty 20 the mask gives 16, so the body always
                // runs.
                if ((dirty and 0x13) == 18 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    val maxWidth = boxScope.c()
                    val composerImpl = composer as s_2
                    composerImpl.Y(5004770)
                    // The widths object comes from composerImpl.M(). It is rebuilt and passed to
                    // j0 only when composerImpl.c(maxWidth) returns true or the stored value is
                    // still m_2.a.
                    val widthChanged = composerImpl.c(maxWidth)
                    var widths = composerImpl.M()
                    val empty = m_2.a
                    if (widthChanged || widths === empty) {
                        // The first item takes boxScope.c() divided by 2.5, and the other two
                        // share the rest after subtracting two gaps of 12. Example: c() of 360
                        // gives defaultWidth 144 and restWidth 216. otherWidth is then (216 - 24)
                        // / 2 = 96, and 144 + 96 + 96 + 24 = 360. A c() below 40 makes otherWidth
                        // negative.
                        val defaultWidth = boxScope.c() / 2.5f
                        val restWidth = boxScope.c() - defaultWidth
                        val gaps = 2f
                        widths = NightModeItemWidths(defaultWidth, (restWidth - 12 * gaps) / gaps)
                        composerImpl.j0(widths)
                    }
                    val itemWidths = widths as NightModeItemWidths
                    composerImpl.q(false)
                    val companion = p_2.a
                    val fillWidth = androidx.compose.foundation.layout.d_2.c(companion, 1.0f)
                    // The 12f passed here is the same figure subtracted per gap in the width
                    // formula above.
                    val spacing = J.i_2.g(12f)
                    val nightMode = firstArg as AppNightMode
                    val onModeChange = secondArg as (Any?) -> Unit
                    val rowPolicy = m0_2.a(spacing, y0.c_2.j, composerImpl, 6)
                    // keyHash, localMap and materialized are read before the node is started.
                    // After c0 they are written in this order: policy, local map, hash, then
                    // modifier. Kinds 2 and 4 repeat the same sequence.
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = y0.a_2.c(composerImpl, fillWidth)
                    // Emit the row layout node
                    val constructor = X0.j_2.b
                    composerImpl.c0()
                    // composerImpl.S decides whether k is called with constructor or m0 is called
                    // instead. The same flag also forces the A.a_2.v call below.
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(rowPolicy, X0.j_2.g, composerImpl)
                    m0.b.A(localMap, X0.j_2.f, composerImpl)
                    val setHash = X0.j_2.j
                    // A.a_2.v is skipped only when S is false and composerImpl.M() already equals
                    // keyHash.
                    if (composerImpl.S || composerImpl.M() != keyHash) {
                        A.a_2.v(keyHash, composerImpl, keyHash, setHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composerImpl)
                    val defaultWidth = itemWidths.defaultWidth
                    val otherWidth = itemWidths.otherWidth
                    val defaultWidthModifier = androidx.compose.foundation.layout.d_2.p(companion, defaultWidth)
                    val itemHeight = 86f
                    val defaultModifier = androidx.compose.foundation.layout.d_2.d(defaultWidthModifier, itemHeight)
                    // Each item is marked selected only when nightMode equals its own AppNightMode
                    // value. The three CallbackLambda objects differ only in their second
                    // argument: 6, 7 or 8. Each is rebuilt only when composerImpl.f(onModeChange)
                    // returns true or the stored value is m_2.a.
                    val isDefault = nightMode == AppNightMode.Default
                    composerImpl.Y(5004770)
                    val defaultChanged = composerImpl.f(onModeChange)
                    var defaultClick = composerImpl.M()
                    if (defaultChanged || defaultClick === empty) {
                        defaultClick = CallbackLambda(onModeChange, 6)
                        composerImpl.j0(defaultClick)
                    }
                    val selectDefault = defaultClick as () -> Unit
                    composerImpl.q(false)
                    // DefaultModeItem takes its arguments in a different order from ModeItem
                    // below: the flags come first, the modifier fourth and the selected flag last.
                    NightModeItems.DefaultModeItem(0, selectDefault, composerImpl, defaultModifier, isDefault)
                    val lightModifier = androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.d_2.p(companion, otherWidth), itemHeight
                    )
                    val isLight = nightMode == AppNightMode.Light
                    composerImpl.Y(5004770)
                    val lightChanged = composerImpl.f(onModeChange)
                    var lightClick = composerImpl.M()
                    if (lightChanged || lightClick === empty) {
                        lightClick = CallbackLambda(onModeChange, 7)
                        composerImpl.j0(lightClick)
                    }
                    val selectLight = lightClick as () -> Unit
                    composerImpl.q(false)
                    NightModeItems.ModeItem(lightModifier, 2131233681, 2131952936, isLight, selectLight, composerImpl, 0)
                    val darkModifier = androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.d_2.p(companion, otherWidth), itemHeight
                    )
                    val isDark = nightMode == AppNightMode.Dark
                    composerImpl.Y(5004770)
                    val darkChanged = composerImpl.f(onModeChange)
                    var darkClick = composerImpl.M()
                    if (darkChanged || darkClick === empty) {
                        darkClick = CallbackLambda(onModeChange, 8)
                        composerImpl.j0(darkClick)
                    }
                    val selectDark = darkClick as () -> Unit
                    composerImpl.q(false)
                    NightModeItems.ModeItem(darkModifier, 2131233680, 2131952933, isDark, selectDark, composerImpl, 0)
                    // This q(true) follows the c0 that started the row, after all three items have
                    // been emitted.
                    composerImpl.q(true)
                }
            }
            1 -> {
                // Chat screen content
                val innerPadding = scope as h0_2
                val composer = composerArg as n
                val changedFlags = (changedArg as Number).toInt()
                val dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if ((composer as s_2).f(innerPadding)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((dirty and 0x13) == 18 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    // The padding is applied to p_2.a through a_2.k. Fixed flags of 0 are passed,
                    // so nothing from dirty reaches ChatScreenContent.
                    ChatScreens.ChatScreenContent(
                        firstArg as E_2,
                        secondArg as ChatScreenViewModel,
                        androidx.compose.foundation.layout.a_2.k(p_2.a, innerPadding),
                        composer,
                        0
                    )
                }
            }
            2 -> {
                // Language list
                val innerPadding = scope as h0_2
                val composer = composerArg as n
                val changedFlags = (changedArg as Number).toInt()
                val dirty = if ((changedFlags and 6) == 0) {
                    changedFlags or (if ((composer as s_2).f(innerPadding)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((dirty and 0x13) == 18 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    val fillMax: FillElement = androidx.compose.foundation.layout.d_2.c
                    // The padded modifier goes on the column, while RadioGroup below receives the
                    // unpadded fillMax.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillMax, innerPadding)
                    val state = firstArg as LanguageState
                    val viewModel = secondArg as LocaleViewModel
                    val columnPolicy = r_2.a(J.i_2.c, y0.c_2.m, composer, 0)
                    val composerImpl = composer as s_2
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = y0.a_2.c(composer, paddedModifier)
                    // Emit the column layout node
                    val constructor = X0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    m0.b.A(columnPolicy, X0.j_2.g, composer)
                    m0.b.A(localMap, X0.j_2.f, composer)
                    val setHash = X0.j_2.j
                    if (composerImpl.S || composerImpl.M() != keyHash) {
                        A.a_2.v(keyHash, composerImpl, keyHash, setHash)
                    }
                    m0.b.A(materialized, X0.j_2.d, composer)
                    val selected = state.selected
                    val items = state.items
                    composerImpl.Y(5004770)
                    val viewModelChanged = composerImpl.f(viewModel)
                    var onSelect = composerImpl.M()
                    // The selection callback is LanguageLambda(26, viewModel). It is rebuilt only
                    // when composerImpl.f(viewModel) returns true or the stored value is m_2.a, so
                    // a different view model yields a new callback.
                    if (viewModelChanged || onSelect === m_2.a) {
                        onSelect = LanguageLambda(26, viewModel)
                        composerImpl.j0(onSelect)
                    }
                    val onItemSelected = onSelect as (Any?) -> Unit
                    composerImpl.q(false)
                    // RadioGroup gets fixed flags 6 and 0 rather than values taken from dirty.
                    RadioGroups.RadioGroup(fillMax, selected, items, onItemSelected, composer, 6, 0)
                    composerImpl.q(true)
                }
            }
            3 -> {
                // Stream info
                val modifier = scope as y0.s_2
                val composer = composerArg as n
                var changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if ((composer as s_2).f(modifier)) 4 else 2)
                }
                if ((changedFlags and 0x13) == 18 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    // firstArg must be an Available, and its content supplies both the title and
                    // the subtitle.
                    val content = (firstArg as Available).content
                    // The flags forwarded are (changedFlags shl 9) and 0x1c00, which moves bits 2,
                    // 4 and 8 to 1024, 2048 and 4096. Example: changedFlags 18 shifts to 9216, and
                    // the mask leaves 1024.
                    StreamViews.StreamInfo(
                        content.title,
                        content.subtitle,
                        secondArg as StreamCallbacks,
                        modifier,
                        composer,
                        (changedFlags shl 9) and 0x1c00
                    )
                }
            }
            4 -> {
                // Stream player, or a preview box while the stream is live or has no post
                val itemScope = scope as androidx.compose.foundation.lazy.a_2
                val composer = composerArg as n
                val changedFlags = (changedArg as Number).toInt()
                val orientation = secondArg as VideoStreamOrientationStateHolder
                val state = firstArg as Available
                // No bit is derived from itemScope here, so changedFlags alone decides. Masked
                // with 0x11 it must equal 16 (bit 16 set, bit 1 clear), and composer.B() must
                // return true for the branch to be skipped.
                if ((changedFlags and 0x11) == 16 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    // A stream counts as live now only while isLive is true and isEnded is false.
                    // An ended stream that has a post shows the player, and a null post always
                    // shows the preview whatever the live state. Example: isLive true and isEnded
                    // false give the preview even when a post exists.
                    val isLiveNow = state.isLive && !state.isEnded
                    val content = state.content
                    if (!isLiveNow && content.post != null) {
                        val composerImpl = composer as s_2
                        // Each Y call in this branch is matched by a later q(false): the inner one
                        // right after the callback is cached, and this outer one after
                        // StreamPlayer.
                        composerImpl.Y(-15612629)
                        val title = content.title
                        val subtitle = content.subtitle
                        val post = content.post
                        val teaser = content.teaser
                        val mode = VkVideoViewMode.NORMAL
                        val pipAction = PipNavigationAction.NONE
                        composerImpl.Y(5004770)
                        val orientationChanged = composerImpl.f(orientation)
                        var onClick = composerImpl.M()
                        if (orientationChanged || onClick === m_2.a) {
                            // VideoStreamOrientationProvider(orientation, 3) is rebuilt only when
                            // composerImpl.f(orientation) returns true or the stored value is
                            // m_2.a.
                            onClick = VideoStreamOrientationProvider(orientation, 3)
                            composerImpl.j0(onClick)
                        }
                        val onPlayerClick = onClick as () -> Unit
                        composerImpl.q(false)
                        // StreamPlayer always receives mode NORMAL, pip action NONE, two nulls and
                        // the constant flags 221184 and 384, whatever changedFlags holds.
                        VideoStreamComposeKt.StreamPlayer(
                            title, subtitle, post, teaser, mode, pipAction, onPlayerClick, null, null,
                            composerImpl, 221184, 384
                        )
                        composerImpl.q(false)
                    } else {
                        val composerImpl = composer as s_2
                        composerImpl.Y(-15877338)
                        // The box modifier passes the fixed factor 1.7777778f and a full-width
                        // p_2.a modifier to a_2.d. StreamPreview below gets both the orientation
                        // holder and the whole Available state.
                        val boxModifier = androidx.compose.foundation.layout.a_2.d(
                            1.7777778f,
                            androidx.compose.foundation.layout.d_2.c(p_2.a, 1.0f),
                            false
                        )
                        val boxPolicy = J.n.d(y0.c_2.a, false)
                        val keyHash = composerImpl.T.hashCode()
                        val localMap = composerImpl.l()
                        val materialized = y0.a_2.c(composerImpl, boxModifier)
                        // Emit the box layout node
                        val constructor = X0.j_2.b
                        composerImpl.c0()
                        if (composerImpl.S) {
                            composerImpl.k(constructor)
                        } else {
                            composerImpl.m0()
                        }
                        m0.b.A(boxPolicy, X0.j_2.g, composerImpl)
                        m0.b.A(localMap, X0.j_2.f, composerImpl)
                        val setHash = X0.j_2.j
                        if (composerImpl.S || composerImpl.M() != keyHash) {
                            A.a_2.v(keyHash, composerImpl, keyHash, setHash)
                        }
                        m0.b.A(materialized, X0.j_2.d, composerImpl)
                        StreamViews.StreamPreview(orientation, state, composerImpl, 6)
                        // q(true) follows the c0 for the box, and the q(false) after it matches
                        // the Y(-15877338) that opened this branch.
                        composerImpl.q(true)
                        composerImpl.q(false)
                    }
                }
            }
            5 -> {
                // Post text, dimmed when the post is not accessible
                val text = scope as String
                val composer = composerArg as n
                var changedFlags = (changedArg as Number).toInt()
                // secondArg is cast and its textColor read before the skip check, so that cast
                // runs even when the body is skipped. textColor itself is invoked only inside the
                // body.
                val textColor = (secondArg as ItemColors).textColor
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if ((composer as s_2).f(text)) 4 else 2)
                }
                if ((changedFlags and 0x13) == 18 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    val style = AppTheme.typography.bodyText
                    // When hasAccess is true, the color is the a field of the u_2 returned by
                    // textColor. Otherwise that field and 0.5f go through u_2.b. Only changedFlags
                    // and 0xe is forwarded, so changedFlags 20 gives 4.
                    h5_2.b(
                        text, null,
                        if ((firstArg as PostUnit).hasAccess) (textColor.invoke() as u_2).a
                        else u_2.b(0.5f, (textColor.invoke() as u_2).a),
                        0L, 0L, null, null, 0L, 2, false, 1, 0, style, composer,
                        changedFlags and 0xe, 24960, 110586
                    )
                }
            }
            6 -> {
                // Button label
                val buttonScope = scope as o0_2
                val composer = composerArg as n
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    // firstArg is the label and secondArg the style. Every other argument and flag
                    // is fixed, so nothing from changedFlags is forwarded.
                    h5_2.b(
                        firstArg as String, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                        secondArg as S_2, composer, 0, 0, 131070
                    )
                }
            }
            else -> {
                // Rate dialog content
                val dialogScope = scope as J.u_2
                val composer = composerArg as n
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && (composer as s_2).B()) {
                    composer.S()
                } else {
                    val rateState = firstArg as RateState
                    // Visibility comes straight from rateState.isVisible, together with the string
                    // RateContent. The content is a new RateContentLambda(rateState, 13,
                    // viewModel) on every call, wrapped by u0.c_2.e with a fixed key and not
                    // cached through M.
                    androidx.compose.animation.a_2.b(
                        rateState.isVisible, null, null, null, "RateContent", null,
                        u0.c_2.e(-1389149183, RateContentLambda(rateState, 13, secondArg as RateViewModel), composer),
                        composer, 1597440, 46
                    )
                }
            }
        }
        // Every branch reaches this line, skipped ones included, so c always returns Unit.
        return Unit
    }
}
