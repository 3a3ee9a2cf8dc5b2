/*
 * Builds a text field in two layers, plus a size helper. TextFieldCore works out which arguments
 * changed and fills in the defaulted ones: line limits, transformations, interaction source and
 * shape. It picks a text color when textStyle.b() returns 16L, then passes the resolved values to
 * a TextFieldDecoration along with the selection colors from colors. TextFieldLayout invokes the
 * container directly, emits a node for the field and for each non-null leading, trailing, label
 * and supporting slot, and insets hint, label and field horizontally around the icons, with a
 * remembered PaddingHolder as the outer measure policy. calculateWidth folds measured child
 * heights into one total that never drops below v1.c_2.i(constraints), and both layers end by
 * storing a restart object with their resolved arguments in the current scope.
 */
package textfield

// Space kept between the label and the text when a label is shown; scaled by density in calculateWidth.
@JvmField
val minimumPadding = 4f

/**
 * Callers pass change flags in changed, changed1 and changed2 plus a defaults bitmask. A set
 * defaults bit, such as 0x8000 for minLines, 0x10000 for maxLines or 0x80000 for shape, makes the
 * matching argument be replaced further down. textStyle and colors are dereferenced with !!, so a
 * null for either throws NullPointerException unless the whole body is skipped.
 */
fun TextFieldCore(
    state: z9.o,
    modifier: y0.s_2?,
    enabled: Boolean,
    textStyle: i1.S_2?,
    content: Function2<*, *, *>?,
    keyboardOptions: S.a0_2?,
    keyboardActions: S.Z_2?,
    maxLength: Int,
    minLines: Int,
    maxLines: Int,
    visualTransformation: Function1<*, *>?,
    interactionSource: H.k_2?,
    shape: F0.O_2?,
    colors: InputColors?,
    contentPadding: J.i0_2?,
    inputTransformation: Function1<*, *>?,
    composer: m0.n,
    changed: Int,
    changed1: Int,
    changed2: Int,
    defaults: Int
) {
    val composerImpl = composer as m0.s_2
    composerImpl.a0(-3819464)
    // Change flags of the parameters, used to decide whether this call can be skipped.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.h(state)) 4 else 2) or changed else changed
    // The constant ors here and below (0xd80, 0x30000, 0x36c00000) fill whole slots, which sets
    // their bits in the skip mask 0x12492493. Those slots therefore never stop the call from being
    // skipped.
    dirty = (if ((changed and 0x30) == 0) dirty or (if (composerImpl.f(modifier)) 32 else 16) else dirty) or 0xd80
    dirty = (if ((changed and 0x6000) == 0) dirty or (if (composerImpl.f(textStyle)) 16384 else 8192) else dirty) or 0x30000
    dirty = (if ((changed and 0x180000) == 0) dirty or (if (composerImpl.h(content)) 1048576 else 524288) else dirty) or 0x36c00000
    var dirty1 = changed1 or 0x2cb6
    // minLines, maxLines and visualTransformation each test their defaults bit first. A defaulted
    // argument gets a fixed flag instead of being compared, and is replaced with its default value
    // later.
    val minLinesDefault = defaults and 0x8000
    if (minLinesDefault != 0) {
        dirty1 = 0x32cb6 or changed1
    } else if ((0x30000 and changed1) == 0) {
        dirty1 = dirty1 or (if (composerImpl.d(minLines)) 131072 else 65536)
    }
    val maxLinesDefault = defaults and 0x10000
    dirty1 = if (maxLinesDefault != 0) {
        dirty1 or 0x180000
    } else {
        dirty1 or (if (!composerImpl.d(maxLines)) 524288 else 1048576)
    }
    val visualTransformationDefault = defaults and 0x20000
    var currentVisualTransformation = visualTransformation
    if (visualTransformationDefault != 0) {
        dirty1 = dirty1 or 0xc00000
    } else if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(visualTransformation)) 8388608 else 4194304)
    }
    dirty1 = dirty1 or 0x6000000
    var currentShape = shape
    // Because of the (defaults and 0x80000) == 0 guard, a defaulted shape always gets the lower
    // flag 268435456, whatever f(shape) would return.
    if ((changed1 and 0x30000000) == 0) {
        dirty1 = dirty1 or (if ((defaults and 0x80000) == 0 && composerImpl.f(shape)) 536870912 else 268435456)
    }
    var dirty2 = if ((changed2 and 6) == 0) changed2 or (if (composerImpl.f(colors)) 4 else 2) else changed2
    if ((changed2 and 0x30) == 0) {
        dirty2 = dirty2 or (if (composerImpl.f(contentPadding)) 32 else 16)
    }
    val inputTransformationDefault = defaults and 0x400000
    if (inputTransformationDefault != 0) {
        dirty2 = dirty2 or 0x180
    } else if ((changed2 and 0x180) == 0) {
        dirty2 = dirty2 or (if (composerImpl.h(inputTransformation)) 256 else 128)
    }
    var currentEnabled = enabled
    var currentKeyboardOptions = keyboardOptions
    var currentKeyboardActions = keyboardActions
    var currentMaxLength = maxLength
    var currentMinLines = minLines
    var currentMaxLines = maxLines
    var currentInteractionSource = interactionSource
    var currentInputTransformation = inputTransformation
    // 306783378 is 0x12492492, the mask 0x12492493 with bit 0 cleared. So the test needs bit 0
    // clear and every other mask bit set in both dirty and dirty1, 146 under mask 0x93 in dirty2,
    // and B() true. On that path S() is called and the current* copies keep the passed arguments.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378 &&
        (dirty2 and 0x93) == 146 && composerImpl.B()
    ) {
        composerImpl.S()
    } else {
        composerImpl.U()
        // When bit 0 of changed is set and z() returns false, S() is called and the defaults below
        // are not resolved; otherwise the defaulted arguments are filled in.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.S()
        } else {
            currentKeyboardOptions = S.a0_2.d
            currentKeyboardActions = S.Z_2(null, null, null, 63)
            // Example: defaults 0x18000 sets both line bits, giving currentMinLines 1 and
            // currentMaxLines Int.MAX_VALUE.
            if (minLinesDefault != 0) {
                currentMinLines = 1
            }
            if (maxLinesDefault != 0) {
                currentMaxLines = Int.MAX_VALUE
            }
            val empty = m0.m_2.a
            // A SwitchLambda(0) is created and handed to j0 only when M() returns the marker
            // m0.m_2.a. Otherwise the object M() returned is used as the transformation.
            if (visualTransformationDefault != 0) {
                composerImpl.Y(1849434622)
                var remembered = composerImpl.M()
                if (remembered === empty) {
                    remembered = SwitchLambda(0)
                    composerImpl.j0(remembered)
                }
                currentVisualTransformation = remembered as Function1<*, *>
                composerImpl.q(false)
            }
            composerImpl.Y(1849434622)
            val rememberedSource = composerImpl.M()
            // This step runs whatever the defaults hold: the object from M() is used unless it is
            // the marker, in which case A.a_2.f(composerImpl) supplies the source.
            currentInteractionSource =
                (if (rememberedSource === empty) A.a_2.f(composerImpl) else rememberedSource) as H.k_2
            composerImpl.q(false)
            // The default shape comes from the fixed token G9.b.d and the i0.c4_2 read through
            // j(i0.e4_2.a). Top variants send the base shape through clearBottomCorners.
            // CornerLargeEnd zeroes the first and fourth size arguments of shapes.d. Any unlisted
            // token throws la.q_2.
            if ((defaults and 0x80000) != 0) {
                composerImpl.Y(-40916329)
                val token = G9.b.d
                composerImpl.Y(-1546037071)
                val shapes = composerImpl.j(i0.e4_2.a) as i0.c4_2
                currentShape = when (token) {
                    G9.c_2.CornerExtraLarge -> shapes.e
                    G9.c_2.CornerExtraLargeTop -> shapes.e.clearBottomCorners()
                    G9.c_2.CornerExtraSmall -> shapes.a
                    G9.c_2.CornerExtraSmallTop -> shapes.a.clearBottomCorners()
                    G9.c_2.CornerFull -> R.f_2.a
                    G9.c_2.CornerLarge -> shapes.d
                    G9.c_2.CornerLargeEnd -> {
                        val large = shapes.d
                        val zero = 0f
                        R.e_2.b(large, R.c_2(zero), null, null, R.c_2(zero), 6)
                    }
                    G9.c_2.CornerLargeTop -> shapes.d.clearBottomCorners()
                    G9.c_2.CornerMedium -> shapes.c
                    G9.c_2.CornerNone -> F0.K_2.a
                    G9.c_2.CornerSmall -> shapes.b
                    else -> throw la.q_2(0)
                }
                composerImpl.q(false)
                composerImpl.q(false)
            }
            if (inputTransformationDefault != 0) {
                composerImpl.Y(1849434622)
                var remembered = composerImpl.M()
                if (remembered === empty) {
                    // Same pattern as the visual transformation, but with SwitchLambda(1) as the
                    // created default.
                    remembered = SwitchLambda(1)
                    composerImpl.j0(remembered)
                }
                currentInputTransformation = remembered as Function1<*, *>
                composerImpl.q(false)
            }
            currentEnabled = true
            currentMaxLength = Int.MAX_VALUE
        }
        composerImpl.r()
        composerImpl.Y(624510514)
        // The 16L test below uses this value. The fallback color is colors.enabledTextColor or
        // colors.disabledTextColor according to currentEnabled, passed through m0.b.z, and read
        // back from the returned value's F0.u_2.
        var textColor = textStyle!!.b()
        // The style carries no color: use the text color for the current enabled state.
        if (textColor == 16L) {
            composerImpl.Y(-1197679842)
            val fallbackColor = if (currentEnabled) colors!!.enabledTextColor else colors!!.disabledTextColor
            val colorState = m0.b.z(F0.u_2(fallbackColor), composerImpl)
            composerImpl.q(false)
            textColor = (colorState.value as F0.u_2).a
        }
        composerImpl.q(false)
        // mergedStyle is textStyle.d applied to an i1.S_2 whose only argument taken from this call
        // is textColor; every other argument is a constant.
        val mergedStyle = textStyle.d(i1.S_2(textColor, 0L, null, null, 0L, 0, 0L, 16777214))
        val localSelectionColors = d0.j0_2.a
        composerImpl.Y(655281901)
        val selectionColors = colors!!.selectionColors
        composerImpl.q(false)
        // The decoration receives mergedStyle and the resolved current* values rather than the raw
        // arguments. It is wrapped under key -57402504 and provided together with
        // localSelectionColors.a(selectionColors).
        m0.b.a(
            localSelectionColors.a(selectionColors),
            u0.c_2.e(
                -57402504,
                TextFieldDecoration(
                    state, modifier, currentEnabled, mergedStyle, currentKeyboardOptions,
                    currentKeyboardActions, currentMaxLength, currentMinLines, currentMaxLines,
                    currentVisualTransformation, currentInteractionSource, colors, contentPadding,
                    currentInputTransformation, content, currentShape
                ),
                composerImpl
            ),
            composerImpl,
            56
        )
    }
    // When s() returns a scope, its d field gets a TextFieldCoreRestart with the current* values,
    // the original textStyle and all four flag ints. On the skipped path those current* values are
    // simply the passed arguments.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = TextFieldCoreRestart(
            state, modifier, currentEnabled, textStyle, content, currentKeyboardOptions,
            currentKeyboardActions, currentMaxLength, currentMinLines, currentMaxLines,
            currentVisualTransformation, currentInteractionSource, currentShape, colors, contentPadding,
            currentInputTransformation, changed, changed1, changed2, defaults
        )
    }
}

/**
 * dirty packs one slot per parameter: modifier bits 1-2, textField 4-5, label 7-8, hint 10-11,
 * leading 13-14, trailing 16-17, a constant false 19-20, contentPadding 22-23, container 25-26 and
 * supportingText 28-29. paddingValues alone fills dirty1.
 */
fun TextFieldLayout(
    modifier: y0.s_2,
    textField: Function2<m0.n, Int, Unit>,
    label: Function2<m0.n, Int, Unit>?,
    hint: xa.l_2?,
    leading: Function2<m0.n, Int, Unit>?,
    trailing: Function2<m0.n, Int, Unit>?,
    contentPadding: Float,
    container: u0.b,
    supportingText: Function2<m0.n, Int, Unit>?,
    paddingValues: J.i0_2,
    composer: m0.n,
    changed: Int
) {
    val startAlignment = y0.c_2.a
    val centerAlignment = y0.c_2.e
    val composerImpl = composer as m0.s_2
    composerImpl.a0(-1102817440)
    // Change flags of the parameters, used to decide whether this call can be skipped.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(textField)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(label)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(hint)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(leading)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.h(trailing)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.g(false)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.c(contentPadding)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.h(container)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.h(supportingText)) 536870912 else 268435456)
    }
    val dirty1 = if (composerImpl.f(paddingValues)) 4 else 2
    // Skipped under the same 0x12492492 pattern test as TextFieldCore, with dirty1 also required
    // to hold 2 under mask 3 and B() true.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.B()) {
        composerImpl.S()
    } else {
        composerImpl.Y(-1746271574)
        // A new PaddingHolder is built when the false slot, the contentPadding slot or
        // paddingValues carries its higher flag, or when M() returns the marker. Example: a true
        // c(contentPadding) adds 8388608 to dirty, so (0x1c00000 and dirty) == 8388608 holds and
        // PaddingHolder(contentPadding, paddingValues) is stored via j0.
        val invalid = ((0x380000 and dirty) == 1048576) or ((0x1c00000 and dirty) == 8388608) or
            ((dirty1 and 0xe) == 4)
        var remembered = composerImpl.M()
        if (invalid || remembered === m0.m_2.a) {
            remembered = PaddingHolder(contentPadding, paddingValues)
            composerImpl.j0(remembered)
        }
        val measurePolicy = remembered as PaddingHolder
        composerImpl.q(false)
        // Read once and used below to resolve paddingValues into start and end padding.
        val layoutDirection = composerImpl.j(Y0.r0_2.n) as v1.t_2
        val hashCode = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = y0.a_2.c(composerImpl, modifier)
        val constructor = X0.j_2.b
        // Every node in this function follows the same order. First c0(). Then k(constructor) when
        // S is true, or m0() otherwise. Then policy, local map, hash and modifier are applied
        // through m0.b.A in that order.
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.m0()
        }
        val setMeasurePolicy = X0.j_2.g
        m0.b.A(measurePolicy, setMeasurePolicy, composerImpl)
        val setLocalMap = X0.j_2.f
        m0.b.A(localMap, setLocalMap, composerImpl)
        val setHash = X0.j_2.j
        // The hash setter runs only when S is true or M() differs from the current hash.
        if (composerImpl.S || composerImpl.M() != hashCode) {
            A.a_2.v(hashCode, composerImpl, hashCode, setHash)
        }
        val setModifier = X0.j_2.d
        m0.b.A(materialized, setModifier, composerImpl)
        // (dirty shr 24) and 0xe moves the container slot from bits 25-26 down to bits 1-2, the
        // first slot of the invoked content.
        container.invoke(composerImpl, (dirty shr 24) and 0xe)
        composerImpl.Y(1117955193)
        val base = y0.p_2.a
        // A leading node exists only for a non-null leading. It is tagged "Leading", has
        // TextFieldImpl.iconSizeModifier appended, and uses J.n.d with centerAlignment. The
        // trailing block below repeats this with "Trailing".
        if (leading != null) {
            val leadingModifier = androidx.compose.ui.layout.a_2.c(base, "Leading").g(TextFieldImpl.iconSizeModifier)
            val leadingPolicy = J.n.d(centerAlignment, false)
            val leadingHash = composerImpl.T.hashCode()
            val leadingMap = composerImpl.l()
            val leadingMaterialized = y0.a_2.c(composerImpl, leadingModifier)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.m0()
            }
            m0.b.A(leadingPolicy, setMeasurePolicy, composerImpl)
            m0.b.A(leadingMap, setLocalMap, composerImpl)
            if (composerImpl.S || composerImpl.M() != leadingHash) {
                A.a_2.v(leadingHash, composerImpl, leadingHash, setHash)
            }
            m0.b.A(leadingMaterialized, setModifier, composerImpl)
            // (dirty shr 12) and 0xe brings leading's bits 13-14 down to bits 1-2.
            aa.a_2.u((dirty shr 12) and 0xe, leading, composerImpl, true)
        }
        composerImpl.q(false)
        composerImpl.Y(1117965916)
        if (trailing != null) {
            val trailingModifier = androidx.compose.ui.layout.a_2.c(base, "Trailing").g(TextFieldImpl.iconSizeModifier)
            val trailingPolicy = J.n.d(centerAlignment, false)
            val trailingHash = composerImpl.T.hashCode()
            val trailingMap = composerImpl.l()
            val trailingMaterialized = y0.a_2.c(composerImpl, trailingModifier)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.m0()
            }
            m0.b.A(trailingPolicy, setMeasurePolicy, composerImpl)
            m0.b.A(trailingMap, setLocalMap, composerImpl)
            if (composerImpl.S || composerImpl.M() != trailingHash) {
                A.a_2.v(trailingHash, composerImpl, trailingHash, setHash)
            }
            m0.b.A(trailingMaterialized, setModifier, composerImpl)
            // (dirty shr 15) and 0xe brings trailing's bits 16-17 down to bits 1-2.
            aa.a_2.u((dirty shr 15) and 0xe, trailing, composerImpl, true)
        }
        composerImpl.q(false)
        // Example: a start padding of 8 and a horizontalIconPadding of 12 give -4, which is
        // clamped to 0; with 16 instead of 8 the result is 4. Without a leading or trailing icon,
        // the matching side keeps its full padding.
        var startPadding = androidx.compose.foundation.layout.a_2.f(paddingValues, layoutDirection)
        var endPadding = androidx.compose.foundation.layout.a_2.e(paddingValues, layoutDirection)
        // Icons already take part of the horizontal padding.
        if (leading != null) {
            startPadding -= TextFieldImpl.horizontalIconPadding
            val zero = 0f
            if (startPadding < zero) {
                startPadding = zero
            }
        }
        if (trailing != null) {
            endPadding -= TextFieldImpl.horizontalIconPadding
            val zero = 0f
            if (endPadding < zero) {
                endPadding = zero
            }
        }
        // Only startPadding and endPadding are applied; the vertical arguments are 0. This
        // modifier is appended to the hint, label and field, so those three share one horizontal
        // inset and the supporting text does not.
        val textModifier = androidx.compose.foundation.layout.a_2.p(base, startPadding, 0.0f, endPadding, 0.0f, 10)
        composerImpl.Y(1117999747)
        if (hint != null) {
            // (dirty shr 6) and 0x70 moves hint's bits 10-11 to bits 4-5, the slot after the
            // modifier in hint.c's own flags.
            hint.c(androidx.compose.ui.layout.a_2.c(base, "Hint").g(textModifier), composerImpl, (dirty shr 6) and 0x70)
        }
        composerImpl.q(false)
        composerImpl.Y(1118006683)
        if (label != null) {
            val labelModifier = androidx.compose.ui.layout.a_2.c(base, "Label").g(textModifier)
            val labelPolicy = J.n.d(startAlignment, false)
            val labelHash = composerImpl.T.hashCode()
            val labelMap = composerImpl.l()
            val labelMaterialized = y0.a_2.c(composerImpl, labelModifier)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.m0()
            }
            m0.b.A(labelPolicy, setMeasurePolicy, composerImpl)
            m0.b.A(labelMap, setLocalMap, composerImpl)
            if (composerImpl.S || composerImpl.M() != labelHash) {
                A.a_2.v(labelHash, composerImpl, labelHash, setHash)
            }
            m0.b.A(labelMaterialized, setModifier, composerImpl)
            // (dirty shr 6) and 0xe brings label's bits 7-8 down to bits 1-2.
            aa.a_2.u((dirty shr 6) and 0xe, label, composerImpl, true)
        }
        composerImpl.q(false)
        val fieldModifier = androidx.compose.ui.layout.a_2.c(base, "TextField").g(textModifier)
        // The field node is emitted even when every optional slot is null. It is the only child
        // whose J.n.d call passes true.
        val fieldPolicy = J.n.d(startAlignment, true)
        val fieldHash = composerImpl.T.hashCode()
        val fieldMap = composerImpl.l()
        val fieldMaterialized = y0.a_2.c(composerImpl, fieldModifier)
        composerImpl.c0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.m0()
        }
        m0.b.A(fieldPolicy, setMeasurePolicy, composerImpl)
        m0.b.A(fieldMap, setLocalMap, composerImpl)
        if (composerImpl.S || composerImpl.M() != fieldHash) {
            A.a_2.v(fieldHash, composerImpl, fieldHash, setHash)
        }
        m0.b.A(fieldMaterialized, setModifier, composerImpl)
        // (dirty shr 3) and 0xe brings textField's bits 4-5 down to bits 1-2.
        textField.invoke(composerImpl, (dirty shr 3) and 0xe)
        composerImpl.q(true)
        composerImpl.Y(1118021076)
        if (supportingText != null) {
            // Supporting text uses TextInputDefaults.supportingPadding() instead of textModifier,
            // so the icon-based insets do not apply to it.
            val supportingModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.ui.layout.a_2.c(base, "Supporting"),
                TextInputDefaults.supportingPadding()
            )
            val supportingPolicy = J.n.d(startAlignment, false)
            val supportingHash = composerImpl.T.hashCode()
            val supportingMap = composerImpl.l()
            val supportingMaterialized = y0.a_2.c(composerImpl, supportingModifier)
            composerImpl.c0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.m0()
            }
            m0.b.A(supportingPolicy, setMeasurePolicy, composerImpl)
            m0.b.A(supportingMap, setLocalMap, composerImpl)
            if (composerImpl.S || composerImpl.M() != supportingHash) {
                A.a_2.v(supportingHash, composerImpl, supportingHash, setHash)
            }
            m0.b.A(supportingMaterialized, setModifier, composerImpl)
            // (dirty shr 27) and 0xe brings supportingText's bits 28-29 down to bits 1-2.
            aa.a_2.u((dirty shr 27) and 0xe, supportingText, composerImpl, true)
        }
        composerImpl.q(false)
        composerImpl.q(true)
    }
    // Unlike TextFieldCore, the restart object gets the arguments exactly as passed, along with
    // the single changed int.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = TextFieldLayoutRestart(
            modifier, textField, label, hint, leading, trailing, contentPadding, container,
            supportingText, paddingValues, changed
        )
    }
}

/**
 * Despite its name, this combines child heights. contentHeight is labelHeight +
 * minimumPadding·density + the taller of field and placeholder + bottom padding when hasLabel is
 * true. Otherwise it is top padding + that taller height + bottom padding, so topPadding is never
 * used alongside a label. Example: density 2, label 20, field 30, placeholder 24, paddingValues.d
 * 8 gives 20 + 8 + 30 + 16 = 74.0.
 */
fun calculateWidth(
    textFieldHeight: Int,
    hasLabel: Boolean,
    labelHeight: Int,
    leadingHeight: Int,
    trailingHeight: Int,
    placeholderHeight: Int,
    supportingHeight: Int,
    constraints: Long,
    density: Float,
    paddingValues: J.i0_2
): Int {
    val minimumPadding1 = minimumPadding * density
    val topPadding = paddingValues.b * density
    val bottomPadding = paddingValues.d * density
    val maxHeight = maxOf(textFieldHeight, placeholderHeight)
    val contentHeight =
        if (hasLabel) labelHeight + minimumPadding1 + maxHeight + bottomPadding else topPadding + maxHeight + bottomPadding
    // contentHeight is converted by Aa.c_2.b, then compared with trailingHeight and afterwards
    // with leadingHeight. An icon taller than the content therefore sets the height.
    val heightInput = maxOf(
        trailingHeight,
        Aa.c_2.b(contentHeight)
    )
    val heightLabel = maxOf(leadingHeight, heightInput)
    // supportingHeight is added on top of the tallest part. The result is at least
    // v1.c_2.i(constraints), so a zero or empty set of heights still returns that value.
    return maxOf(v1.c_2.i(constraints), heightLabel + supportingHeight)
}
