/*
 * Draws a square selection indicator and a labelled row around it with Compose. checkboxIndicator
 * folds its arguments into a dirty bitmask, then either skips or builds a 20f box whose border and
 * fill come from a colour set rebuilt when checked or enabled change, and shows a checkmark that
 * reads the same colours. checkboxRow resolves its own defaults, places the indicator, a spacer
 * and a string-resource label in a row, and forwards its dirty bits to those children by shifting
 * them. Each composable ends by handing its resolved arguments and the original changed and
 * defaults to a restart object; roundToIntOffset is a standalone helper.
 */
@file:JvmName("ButtonsKt")

package app.ui4

import A.b0_2
import J.m0_2
import app.core.h5_2
import i1.S_2

/**
 * Bits 1, 2 and 4 of defaults mark modifier, animated and enabled as omitted, and they then become
 * the companion modifier, false and true. In changed, each argument owns a slot of bits that
 * starts at bit 1 and is three bits wide.
 */
fun checkboxIndicator(
    modifier: androidx.compose.ui.Modifier?,
    animated: Boolean,
    enabled: Boolean,
    checked: Boolean,
    composer: androidx.compose.runtime.Composer?,
    changed: Int,
    defaults: Int
) {
    var isAnimated = animated
    var isEnabled = enabled
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(312384005)
    // Modifier slot (mask 6): it is forced to 6 when omitted, set to 4 or 2 from composerImpl.f
    // when the caller left it at 0, or else copied from changed.
    val modifierDefault = defaults and 1
    var dirty: Int
    var currentModifier: androidx.compose.ui.Modifier?
    if (modifierDefault != 0) {
        dirty = changed or 6
        currentModifier = modifier
    } else if ((changed and 6) == 0) {
        currentModifier = modifier
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        currentModifier = modifier
        dirty = changed
    }
    val animatedDefault = defaults and 2
    if (animatedDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(isAnimated)) 32 else 16)
    }
    val enabledDefault = defaults and 4
    if (enabledDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(isEnabled)) 256 else 128)
    }
    // checked has no default bit, so only the caller's slot (mask 0xc00) decides whether
    // composerImpl.g is asked.
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(checked)) 2048 else 1024)
    }
    // 0x493 picks bit 0 and the low bit of each of the four slots, and 1170 requires bit 0 clear
    // and all four low bits set. A slot holding 4, 32, 256 or 2048 lacks its low bit. For example,
    // checked at 2048 gives 146 and the body runs.
    if ((dirty and 0x493) == 1170 && composerImpl.B()) {
        composerImpl.S()
    } else {
        // Defaults are applied only here, so in the skip path currentModifier keeps the caller's
        // value for the restart object.
        val companion = y0.p_2.a
        if (modifierDefault != 0) {
            currentModifier = companion
        }
        if (animatedDefault != 0) {
            isAnimated = false
        }
        if (enabledDefault != 0) {
            isEnabled = true
        }
        composerImpl.Y(-1633490746)
        // Colours are remembered per checked/enabled state
        val invalid = (if ((dirty and 0x1c00) == 2048) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
        var colorsValue = composerImpl.M()
        if (invalid != 0 || colorsValue === m0.m_2.a) {
            // Only the checked colours depend on isEnabled. Unchecked uses outline for the border
            // and surface for both the fill and the third colour.
            if (checked) {
                val borderColor = F0.u_2.j
                val backgroundColor = if (isEnabled) {
                    Vg.AppTheme.colors.accent
                } else {
                    Vg.AppTheme.colors.accentDisabled
                }
                val checkmarkColor = Vg.AppTheme.colors.onAccent
                colorsValue = app.ui6.CheckboxColors(borderColor, backgroundColor, checkmarkColor)
            } else {
                val colors = Vg.AppTheme.colors
                val outline = colors.outline
                val surface = colors.surface
                colorsValue = app.ui6.CheckboxColors(outline, surface, surface)
            }
            composerImpl.j0(colorsValue)
        }
        val checkboxColors = colorsValue as app.ui6.CheckboxColors
        composerImpl.q(false)
        val borderColor = checkboxColors.border
        val shape = Vg.AppShapes.small
        // The border is 1f wide in the border colour with AppShapes.small. The background and the
        // 20f step are wrapped around it, and the caller's modifier is chained after all of them
        // with g.
        val boxModifier = androidx.compose.foundation.layout.d_2.l(
            androidx.compose.foundation.a_2.b(
                Te.Borders.border(companion, 1f, borderColor, shape),
                checkboxColors.background,
                shape
            ),
            20f
        ).g(currentModifier)
        val measurePolicy = J.n.d(y0.c_2.e, false)
        val compoundKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = y0.a_2.c(composerImpl, boxModifier)
        val factory = X0.j_2.b
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.m0()
        }
        m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
        m0.b.A(localMap, X0.j_2.f, composerImpl)
        val setCompositeKeyHash = X0.j_2.j
        if (composerImpl.S || composerImpl.M() != compoundKeyHash) {
            A.a_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        m0.b.A(materializedModifier, X0.j_2.d, composerImpl)
        // The checkmark lambda captures checkboxColors, so it draws with the colour set chosen
        // above.
        val checkmark = u0.c_2.e(-1724386377, Ai.ContentLambda(24, checkboxColors), composerImpl)
        if (isAnimated) {
            composerImpl.Y(21039151)
            // ((dirty shr 9) and 0xe) moves the checked slot from bits 10–11 down to the first
            // argument slot. For example, 2048 >> 9 = 4, which matches checked being the first
            // argument.
            androidx.compose.animation.b.d(
                checked, null, b0_2.d(null, 3), b0_2.e(null, 3), null,
                u0.c_2.e(-633862292, Dj.ScopedContentLambda(checkmark, 3), composerImpl), composerImpl,
                ((dirty shr 9) and 0xe) or 0x30d80, 18
            )
            composerImpl.q(false)
        } else {
            composerImpl.Y(21251594)
            // Without animation, an unchecked box draws only the border and fill.
            if (checked) {
                checkmark.invoke(composerImpl, 6)
            }
            composerImpl.q(false)
        }
        composerImpl.q(true)
    }
    // The restart object gets the values after defaults were applied, together with the untouched
    // changed and defaults, so defaults are resolved again on restart.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = app.ui6.CheckIndicatorRestart(currentModifier, isAnimated, isEnabled, checked, changed, defaults)
    }
}

/**
 * Bits of defaults: 1 makes animated true, 2 makes enabled true, 0x20 makes textStyle
 * typography.body, and 0x40 makes spacing 10f. The animated slot is always forced to 6, so its
 * value is never tested.
 */
fun checkboxRow(
    animated: Boolean,
    enabled: Boolean,
    checked: Boolean,
    onClick: Function0<Unit>,
    labelRes: Int,
    textStyle: S_2?,
    spacing: Float,
    composer: androidx.compose.runtime.Composer?,
    changed: Int,
    defaults: Int
) {
    var isAnimated = animated
    var isEnabled = enabled
    var currentSpacing = spacing
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.a0(1983945720)
    var dirty = changed or 6
    val enabledDefault = defaults and 2
    if (enabledDefault != 0) {
        // Here changed or 0x36 sets both the animated slot (6) and the enabled slot (0x30); up to
        // this point dirty still equals changed or 6.
        dirty = changed or 0x36
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(isEnabled)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(checked)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.d(labelRes)) 16384 else 8192)
    }
    var currentTextStyle: S_2?
    if ((0x30000 and changed) == 0) {
        val styleFlag: Int
        if ((defaults and 0x20) == 0) {
            currentTextStyle = textStyle
            if (composerImpl.f(textStyle)) {
                styleFlag = 131072
            } else {
                styleFlag = 65536
            }
        } else {
            currentTextStyle = textStyle
            styleFlag = 65536
        }
        dirty = dirty or styleFlag
    } else {
        currentTextStyle = textStyle
    }
    val spacingDefault = defaults and 0x40
    if (spacingDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.c(currentSpacing)) 1048576 else 524288)
    }
    // 0x92493 covers bit 0 plus the low bit of the seven slots from animated to spacing, and
    // 599186 requires bit 0 clear and every one of those low bits set.
    if ((0x92493 and dirty) == 599186 && composerImpl.B()) {
        composerImpl.S()
    } else {
        composerImpl.U()
        // When bit 0 of changed is set and z returns false, no default is applied, and only the
        // textStyle slot is cleared if that argument was omitted.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.S()
            dirty = if ((defaults and 0x20) != 0) dirty and 0x70000.inv() else dirty
        } else {
            if (enabledDefault != 0) {
                isEnabled = true
            }
            if ((defaults and 0x20) != 0) {
                currentTextStyle = Vg.AppTheme.typography.body
                // The textStyle slot (0x70000) is zeroed once the theme style replaces the
                // argument, so the label does not inherit the caller's state bits for it.
                dirty = dirty and 0x70000.inv()
            }
            if (spacingDefault != 0) {
                currentSpacing = 10f
            }
            if ((defaults and 1) != 0) {
                isAnimated = true
            }
        }
        composerImpl.r()
        val verticalAlignment = y0.c_2.k
        val measurePolicy = m0_2.a(J.i_2.a, verticalAlignment, composerImpl, 48)
        val compoundKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        // The row's own modifier is built from this plain companion value on the next line, before
        // onClick is chained in. Because of that, the handler lands only on the modifier passed to
        // the indicator.
        var indicatorModifier: androidx.compose.ui.Modifier = y0.p_2.a
        val materializedModifier = y0.a_2.c(composerImpl, indicatorModifier)
        val factory = X0.j_2.b
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.m0()
        }
        m0.b.A(measurePolicy, X0.j_2.g, composerImpl)
        m0.b.A(localMap, X0.j_2.f, composerImpl)
        val setCompositeKeyHash = X0.j_2.j
        if (composerImpl.S || composerImpl.M() != compoundKeyHash) {
            A.a_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        m0.b.A(materializedModifier, X0.j_2.d, composerImpl)
        composerImpl.Y(-1668043063)
        composerImpl.Y(-1668042395)
        // Only an enabled row reacts to clicks
        if (isEnabled) {
            composerImpl.Y(1849434622)
            val remembered = composerImpl.M()
            val interactionSource = (if (remembered === m0.m_2.a) A.a_2.f(composerImpl) else remembered) as H.k_2
            composerImpl.q(false)
            indicatorModifier = androidx.compose.foundation.a_2.e(indicatorModifier, interactionSource, null, false, null, onClick, 28)
        }
        composerImpl.q(false)
        composerImpl.q(false)
        // Shifting left by 3 maps the animated, enabled and checked slots (bits 1, 4, 7) onto the
        // indicator's bits 4, 7, 10. For example, checked at 256 becomes 2048. The mask 0x1ff0
        // leaves the modifier slot at 0, and defaults is 0 because every value is already
        // resolved.
        checkboxIndicator(indicatorModifier, isAnimated, isEnabled, checked, composerImpl, (dirty shl 3) and 0x1ff0, 0)
        // Shifting right by 18 brings the spacing slot (bits 19–20) down to the first slot; for
        // example, 1048576 >> 18 = 4.
        Spacers.spacer(currentSpacing, 0.0f, composerImpl, (dirty shr 18) and 0xe, 2)
        // Shifting left by 6 moves the textStyle slot from 0x70000 to 0x1c00000; for example,
        // 131072 becomes 8388608.
        h5_2.b(
            Y5.StringResources.stringResource(composerImpl, labelRes), null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
            currentTextStyle, composerImpl, 0, (dirty shl 6) and 0x1c00000, 131070
        )
        composerImpl.q(true)
    }
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = app.ui6.CheckboxRowRestart(isAnimated, isEnabled, checked, onClick, labelRes, currentTextStyle, currentSpacing, changed, defaults)
    }
}

// Rounds both packed float coordinates to ints and packs them again
fun roundToIntOffset(offset: Long): Long {
    // The high 32 bits hold x and the low 32 bits hold y. The rounded y is masked to 32 bits so
    // that a negative value does not spill into the x half. For example, (1.6, -2.4) packs as x=2
    // and y=0xFFFFFFFE.
    val x = Math.round(java.lang.Float.intBitsToFloat((offset shr 32).toInt()))
    return (Math.round(java.lang.Float.intBitsToFloat((offset and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or (x.toLong() shl 32)
}
