/*
 * Two composable functions and a helper that builds a RangeEntityEncoder. Each function folds its
 * arguments into dirty bit masks, then either skips its body or resolves defaults. It remembers
 * the objects it hands on and rebuilds each one only when the dirty bits of what it captures call
 * for it. TextField keeps a state for its CustomEditText and feeds it to a ShowKeyboardEffect, an
 * EditTextFactory and an EditTextBinder; AnnotatedClickableText keeps the last text layout for a
 * pointer handler. Both end by storing a recompose object with the resolved arguments in the scope
 * returned by s.
 */
package app.text.entity

import F0.u_2
import R0.E_2
import S.X_2
import S.r_2
import S.t_2
import actions.DefaultActions
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import callbacks.DefaultCallbacks
import app.core.o0_2
import i1.S_2
import i1.h_2
import m0.Z_2
import m0.m_2
import m0.n
import textinput.ClickableTextRecompose
import app.ui6.EditTextBinder
import app.ui6.EditTextFactory
import textinput.EditTextValue
import app.ui6.ShowKeyboardEffect
import textinput.TextFieldRecompose
import to.telnetor.android.domain.interactors.DispatchingFunction2
import to.telnetor.android.ui.components.CustomEditText
import y0.p_2
import y0.s_2

// Hosts a CustomEditText inside an AndroidView. The dirty masks record which arguments
// changed since the last composition and which ones were left at their defaults.
fun TextField(
    value: EditTextValue,
    hint: String,
    requestFocus: Boolean,
    modifier: s_2,
    layoutRes: Int,
    enabled: Boolean,
    inputType: Int,
    maxLines: Int?,
    alpha: Float,
    onClick: () -> Unit,
    onValueChange: (String) -> Unit,
    onSelectionChanged: (Int, Int) -> Unit,
    onFocusChanged: ((Boolean) -> Unit)?,
    onDone: (() -> Unit)?,
    onAction: ((Any?, Any?) -> Unit)?,
    composer: n,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // Each parameter owns a three-bit group above bit 0, in order: value at bits 1 to 3, hint at 4
    // to 6, requestFocus at 7 to 9, and so on up to onClick at 28 to 30. The five callbacks from
    // onValueChange on use the same layout in dirty1. In each group the larger flag (4, 32, 256,
    // ...) is set when the composer check returns true, and the smaller flag otherwise.
    val composerImpl = composer as m0.s_2
    composerImpl.a0(-1375584767)
    var dirty = (if (composerImpl.h(value)) 4 else 2) or changed or (if (composerImpl.f(hint)) 32 else 16)
    // Only value, hint, modifier, enabled, alpha and the defaulted layoutRes ignore changed; every
    // other group is checked only when the caller left both low bits of that group clear.
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(requestFocus)) 256 else 128)
    }
    val modifierChanged = composerImpl.f(modifier)
    // layoutRes is checked only when bit 0x10 of defaults is clear. defaults uses one bit per
    // parameter index, so 0x10 is index 4 (layoutRes) and 0x1000 is index 12 (onFocusChanged).
    dirty = dirty or (if (modifierChanged) 2048 else 1024) or
        (if ((defaults and 0x10) == 0 && composerImpl.d(layoutRes)) 16384 else 8192)
    val enabledDefault = defaults and 0x20
    // A defaulted parameter gets both flags of its group, such as 0x30000 for enabled, which
    // equality tests like (dirty and 0x70000) == 131072 never match.
    dirty = if (enabledDefault != 0) {
        dirty or 0x30000
    } else {
        dirty or (if (composerImpl.g(enabled)) 131072 else 65536)
    }
    val inputTypeDefault = defaults and 0x40
    if (inputTypeDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.d(inputType)) 1048576 else 524288)
    }
    val maxLinesDefault = defaults and 0x80
    if (maxLinesDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.f(maxLines)) 8388608 else 4194304)
    }
    val alphaDefault = defaults and 0x100
    dirty = if (alphaDefault != 0) {
        dirty or 0x6000000
    } else {
        dirty or (if (composerImpl.c(alpha)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 536870912 else 268435456)
    }
    var dirty1 = changed1
    if ((changed1 and 6) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onValueChange)) 4 else 2)
    }
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onSelectionChanged)) 32 else 16)
    }
    val focusDefault = defaults and 0x1000
    if (focusDefault != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onFocusChanged)) 256 else 128)
    }
    val doneDefault = defaults and 0x2000
    if (doneDefault != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onDone)) 2048 else 1024)
    }
    val actionDefault = defaults and 0x4000
    if (actionDefault != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onAction)) 16384 else 8192)
    }

    var currentLayoutRes = layoutRes
    var currentEnabled = enabled
    var currentInputType = inputType
    val currentMaxLines: Int?
    var currentAlpha = alpha
    val currentOnFocusChanged: ((Boolean) -> Unit)?
    val currentOnDone: (() -> Unit)?
    val currentOnAction: ((Any?, Any?) -> Unit)?
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x2493) == 9362 && composerImpl.B()) {
        // Reached only when bit 0 of both masks is clear, every group has its smaller flag
        // (0x12492493 and 0x2493 pick out those bits) and B returns true.
        composerImpl.S()
        currentMaxLines = maxLines
        currentOnFocusChanged = onFocusChanged
        currentOnAction = onAction
        currentOnDone = onDone
    } else {
        composerImpl.U()
        val empty = m_2.a
        // With bit 0 of changed set and z returning false, the passed arguments are kept.
        // layoutRes keeps its passed value even when its default bit is set, though its dirty
        // group is still cleared.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.S()
            currentOnDone = onDone
            currentOnFocusChanged = onFocusChanged
            currentOnAction = onAction
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
            currentMaxLines = maxLines
        } else {
            if ((defaults and 0x10) != 0) {
                // Clearing the group makes layoutChanged ask d about the resolved
                // currentLayoutRes, since 0 xor 0x6000 is 24576, which exceeds 16384.
                dirty = dirty and 0xe000.inv()
                currentLayoutRes = 2131558447
            }
            if (enabledDefault != 0) {
                currentEnabled = true
            }
            if (inputTypeDefault != 0) {
                currentInputType = -1
            }
            currentMaxLines = if (maxLinesDefault != 0) null else maxLines
            if (alphaDefault != 0) {
                currentAlpha = 1.0f
            }
            if (focusDefault != 0) {
                // When M returns m_2.a itself, a new object is built and passed to j0; otherwise
                // the object M returned is reused. Every remembered value below follows this
                // pattern.
                composerImpl.Y(1849434622)
                var remembered = composerImpl.M()
                if (remembered === empty) {
                    remembered = DefaultCallbacks(9)
                    composerImpl.j0(remembered)
                }
                currentOnFocusChanged = remembered as (Boolean) -> Unit
                composerImpl.q(false)
            } else {
                currentOnFocusChanged = onFocusChanged
            }
            if (doneDefault != 0) {
                composerImpl.Y(1849434622)
                var remembered = composerImpl.M()
                if (remembered === empty) {
                    remembered = DefaultActions(24)
                    composerImpl.j0(remembered)
                }
                currentOnDone = remembered as () -> Unit
                composerImpl.q(false)
            } else {
                currentOnDone = onDone
            }
            if (actionDefault != 0) {
                composerImpl.Y(1849434622)
                var remembered = composerImpl.M()
                if (remembered === empty) {
                    remembered = DispatchingFunction2(11)
                    composerImpl.j0(remembered)
                }
                currentOnAction = remembered as (Any?, Any?) -> Unit
                composerImpl.q(false)
            } else {
                currentOnAction = onAction
            }
        }
        composerImpl.r()

        // Holds the CustomEditText once the view has been created.
        composerImpl.Y(1849434622)
        var rememberedState = composerImpl.M()
        if (rememberedState === empty) {
            rememberedState = m0.b.w(null)
            composerImpl.j0(rememberedState)
        }
        val editTextState = rememberedState as Z_2
        composerImpl.q(false)
        val editText = editTextState.getValue() as CustomEditText?

        composerImpl.Y(-1746271574)
        val onClickBits = 0x70000000 and dirty
        // The effect captures requestFocus, onClick and editTextState but is rebuilt only when the
        // requestFocus group equals 256 or the onClick group equals 536870912.
        val effectChanged = (dirty and 0x380) == 256 || onClickBits == 536870912
        var effect = composerImpl.M()
        if (effectChanged || effect === empty) {
            effect = ShowKeyboardEffect(requestFocus, onClick, editTextState, null)
            composerImpl.j0(effect)
        }
        val effectBlock = effect as Function2<Any?, Any?, Any?>
        composerImpl.q(false)
        m0.b.g(requestFocus, editText, effectBlock, composerImpl)

        composerImpl.Y(-1224400529)
        // A layoutRes group of exactly 16384 also counts. A passed layoutRes with only the flag
        // 8192 gives 0x2000 xor 0x6000 = 16384, which is not above 16384, so d is not asked.
        val layoutChanged =
            (((dirty and 0xe000) xor 0x6000) > 16384 && composerImpl.d(currentLayoutRes)) || (dirty and 0x6000) == 16384
        // The factory is rebuilt when the layout, inputType, maxLines, onFocusChanged, alpha,
        // hint, onClick, onValueChange or onAction group holds its larger flag. value, enabled,
        // onSelectionChanged and onDone play no part.
        val factoryChanged = layoutChanged || (0x380000 and dirty) == 1048576 || (0x1c00000 and dirty) == 8388608 ||
            (dirty1 and 0x380) == 256 || (0xe000000 and dirty) == 67108864 || (dirty and 0x70) == 32 ||
            onClickBits == 536870912 || (dirty1 and 0xe) == 4 || (dirty1 and 0xe000) == 16384
        var factory = composerImpl.M()
        if (factoryChanged || factory === empty) {
            factory = EditTextFactory(
                currentLayoutRes, currentInputType, currentMaxLines, currentAlpha, hint, editTextState,
                currentOnFocusChanged, onClick, onValueChange, currentOnAction
            )
            composerImpl.j0(factory)
        }
        val createView = factory as Function1<Any?, Any?>
        composerImpl.q(false)

        composerImpl.Y(-1224400529)
        // Uses the non-short-circuit or, so every operand runs, including a second h call on
        // value.
        val binderChanged = ((dirty and 0x70) == 32) or
            (((dirty and 0x70000) == 131072) or ((0xe000000 and dirty) == 67108864)) or
            ((dirty1 and 0x70) == 32) or
            ((dirty1 and 0x1c00) == 2048) or
            ((dirty1 and 0xe000) == 16384) or
            composerImpl.h(value)
        var binder = composerImpl.M()
        if (binderChanged || binder === empty) {
            binder = EditTextBinder(
                currentEnabled, currentAlpha, hint, onSelectionChanged, currentOnDone, currentOnAction, value,
                editTextState
            )
            composerImpl.j0(binder)
        }
        val updateView = binder as Function1<Any?, Any?>
        composerImpl.q(false)
        // Shifting by 6 moves the modifier group from bits 10 to 12 down to the 0x70 slot, so a
        // flag of 2048 becomes 32.
        androidx.compose.ui.viewinterop.a_2.b(createView, modifier, updateView, composerImpl, (dirty shr 6) and 0x70, 0)
    }
    // When s returns non-null, its d field receives the resolved values together with the original
    // changed, changed1 and defaults.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = TextFieldRecompose(
            value, hint, requestFocus, modifier, currentLayoutRes, currentEnabled, currentInputType,
            currentMaxLines, currentAlpha, onClick, onValueChange, onSelectionChanged, currentOnFocusChanged,
            currentOnDone, currentOnAction, changed, changed1, defaults
        )
    }
}

// Annotated text whose pointer handler reports clicks using the last text layout kept in a state.
fun AnnotatedClickableText(
    text: h_2,
    modifier: s_2,
    color: Long,
    style: S_2,
    softWrap: Boolean,
    overflow: Int,
    maxLines: Int,
    inlineContent: Map<String, *>,
    onTextLayout: (Any?) -> Unit,
    onClick: (Int) -> Unit,
    composer: n,
    changed: Int,
) {
    val composerImpl = composer as m0.s_2
    composerImpl.a0(-879049548)
    // The layout matches TextField but uses a single mask: text at bits 1 to 3, modifier at 4 to
    // 6, color at 7 to 9, style at 10 to 12, then softWrap, overflow, maxLines, inlineContent,
    // onTextLayout and onClick.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.e(color)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(style)) 2048 else 1024)
    }
    // softWrap, overflow and maxLines are never checked. 0x1b6000 sets both flags of the groups at
    // bits 13, 16 and 19, and 0x6000000 does the same for onTextLayout at bit 25.
    dirty = dirty or 0x1b6000
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(inlineContent)) 8388608 else 4194304)
    }
    dirty = dirty or 0x6000000
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 536870912 else 268435456)
    }

    var currentSoftWrap = softWrap
    var currentOverflow = overflow
    var currentMaxLines = maxLines
    val currentOnTextLayout: (Any?) -> Unit
    if ((0x12492493 and dirty) == 306783378 && composerImpl.B()) {
        composerImpl.S()
        currentOnTextLayout = onTextLayout
    } else {
        composerImpl.U()
        val empty = m_2.a
        // There is no defaults mask, so unless this branch is taken, softWrap becomes true,
        // overflow becomes 1, maxLines becomes Int.MAX_VALUE and onTextLayout becomes a remembered
        // DefaultCallbacks(15).
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.S()
            currentOnTextLayout = onTextLayout
        } else {
            composerImpl.Y(1849434622)
            var remembered = composerImpl.M()
            if (remembered === empty) {
                remembered = DefaultCallbacks(15)
                composerImpl.j0(remembered)
            }
            currentOnTextLayout = remembered as (Any?) -> Unit
            composerImpl.q(false)
            currentMaxLines = Int.MAX_VALUE
            currentOverflow = 1
            currentSoftWrap = true
        }
        composerImpl.r()

        // Holds the latest text layout for hit testing.
        composerImpl.Y(1849434622)
        var rememberedState = composerImpl.M()
        if (rememberedState === empty) {
            rememberedState = m0.b.w(null)
            composerImpl.j0(rememberedState)
        }
        val layoutResult = rememberedState as Z_2
        composerImpl.q(false)

        composerImpl.Y(-1633490746)
        // The handler captures layoutResult and onClick and is rebuilt only when the onClick group
        // equals 536870912.
        val onClickChanged = (dirty and 0x70000000) == 536870912
        var handler = composerImpl.M()
        if (onClickChanged || handler === empty) {
            handler = t_2(layoutResult, onClick, 1)
            composerImpl.j0(handler)
        }
        val pointerHandler = handler as PointerInputEventHandler
        composerImpl.q(false)
        val clickModifier = E_2.b(p_2.a, onClick, pointerHandler)
        val contentColor = (composerImpl.j(o0_2.a) as u_2).a
        // 16L marks an unspecified color: fall back to the style's color, then to the content color.
        val textColor = if (color != 16L) color else if (style.b() != 16L) style.b() else u_2.b(1.0f, contentColor)
        val mergedStyle = style.d(S_2(textColor, 0L, null, null, 0L, 0, 0L, 16777214))
        val textModifier = modifier.g(clickModifier)

        composerImpl.Y(-1633490746)
        val onTextLayoutChanged = (dirty and 0xe000000) == 67108864
        var layoutCallback = composerImpl.M()
        if (onTextLayoutChanged || layoutCallback === empty) {
            layoutCallback = r_2(layoutResult, currentOnTextLayout, 5)
            composerImpl.j0(layoutCallback)
        }
        val onLayout = layoutCallback as Function1<Any?, Any?>
        composerImpl.q(false)
        // Reorders the groups to match the argument order of X_2.a. The overflow group drops from
        // bit 16 to bit 13, softWrap rises from 13 to 16 (0x6000 becomes 0x30000) and
        // inlineContent rises from 22 to 25.
        val shifted = dirty shl 3
        X_2.a(
            text, textModifier, mergedStyle, onLayout, currentOverflow, currentSoftWrap, currentMaxLines, 0,
            inlineContent, composerImpl,
            (dirty and 0xe) or ((dirty shr 3) and 0xe000) or (0x70000 and shifted) or (dirty and 0x380000) or
                (shifted and 0xe000000),
            0, 1664
        )
    }
    // Carries the resolved softWrap, overflow, maxLines and onTextLayout together with the
    // original changed.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = ClickableTextRecompose(
            text, modifier, color, style, currentSoftWrap, currentOverflow, currentMaxLines, inlineContent,
            currentOnTextLayout, onClick, changed
        )
    }
}

/**
 * Both ends are inclusive, so entityRange(160, 255) encodes 200 as "&#200;". A start above the end
 * gives an empty range that matches nothing.
 */
fun entityRange(start: Int, endInclusive: Int): RangeEntityEncoder {
    return RangeEntityEncoder(IntRange(start, endInclusive))
}
