/*
 * Supplies the default colors, padding and composable pieces of a filled text field. colors reads
 * theme color tokens through the composer, and a bit mask picks, for the container and each
 * indicator, between the caller's argument and the theme color. ContainerBox draws the shaped
 * container background and attaches an IndicatorModifier built with the two indicator widths
 * declared here. WebSiteRenderer packs change flags for its parameters, builds the container
 * content when it does not skip, and hands everything to TextFieldImpl with the Filled type. Both
 * composables end by storing a scope-update object that holds their own arguments in the scope
 * returned by impl.s(), when that scope is not null.
 */
package textfield

import F0.O_2
import d0.i0_2
import d0.j0_2
import m0.Z0
import m0.s0_2
import theme.ThemeColors
import tokens.ColorToken
import tokens.TextFieldColorTokens

/**
 * Default values and building blocks of the filled text field.
 */
object TextFieldDefaults {
    // Indicator thickness.
    @JvmField
    val unfocusedIndicatorWidth: Float = 1f

    /**
     * ContainerBox passes this and unfocusedIndicatorWidth to IndicatorModifier, which takes 2f
     * while the enabled field is focused and 1f otherwise, animating the change only when enabled.
     */
    @JvmField
    val focusedIndicatorWidth: Float = 2f

    /**
     * Builds the [TextFieldColors]. A set bit in [defaults] (4 = container, 0x40 = focused indicator,
     * 0x80 = unfocused indicator, 0x100 = disabled indicator, 0x200 = error indicator) replaces the
     * matching argument with the theme color.
     */
    @JvmStatic
    fun colors(
        containerColor: Long,
        focusedIndicatorColor: Long,
        unfocusedIndicatorColor: Long,
        disabledIndicatorColor: Long,
        errorIndicatorColor: Long,
        composer: m0.n,
        defaults: Int
    ): TextFieldColors {
        val impl = composer as m0.s_2
        // Opens a section under key -1048558231 that the impl.q(false) just before the return
        // closes, so every color below is read inside it.
        impl.Y(-1048558231)
        val textColor = ThemeColors.toColor(TextFieldColorTokens.TextColor, impl)
        val disabledTextToken: ColorToken = TextFieldColorTokens.DisabledTextColor
        // Every disabled color in this method passes 0.38f together with its token color to
        // F0.u_2.b, while the focused, unfocused and error colors use the token color as it is.
        val disabledTextColor = F0.u_2.b(0.38f, ThemeColors.toColor(disabledTextToken, impl))
        // Example: defaults = 0x44 replaces the container and focused indicator colors with theme
        // colors and keeps the caller's unfocused, disabled and error indicator colors.
        val container =
            if ((defaults and 4) != 0) ThemeColors.toColor(TextFieldColorTokens.ContainerColor, impl) else containerColor
        val cursorColor = ThemeColors.toColor(TextFieldColorTokens.CursorColor, impl)
        val errorCursorColor = ThemeColors.toColor(TextFieldColorTokens.ErrorCursorColor, impl)
        // Selection colors come from impl.j(j0_2.a) rather than from a token, so no argument or
        // bit can override them.
        val selectionColors = impl.j(j0_2.a) as i0_2
        val focusedIndicator = if ((defaults and 0x40) != 0) {
            ThemeColors.toColor(TextFieldColorTokens.FocusedIndicatorColor, impl)
        } else {
            focusedIndicatorColor
        }
        val unfocusedIndicator = if ((defaults and 0x80) != 0) {
            ThemeColors.toColor(TextFieldColorTokens.UnfocusedIndicatorColor, impl)
        } else {
            unfocusedIndicatorColor
        }
        // When bit 0x100 is clear, the caller's disabled color is used as given, without the 0.38f
        // step that the theme default gets.
        var disabledIndicator = disabledIndicatorColor
        if ((defaults and 0x100) != 0) {
            disabledIndicator = F0.u_2.b(0.38f, ThemeColors.toColor(TextFieldColorTokens.DisabledIndicatorColor, impl))
        }
        val errorIndicator = if ((defaults and 0x200) != 0) {
            ThemeColors.toColor(TextFieldColorTokens.ErrorIndicatorColor, impl)
        } else {
            errorIndicatorColor
        }
        val focusedLeadingIcon = ThemeColors.toColor(TextFieldColorTokens.FocusedLeadingIconColor, impl)
        val unfocusedLeadingIcon = ThemeColors.toColor(TextFieldColorTokens.UnfocusedLeadingIconColor, impl)
        val disabledLeadingIcon =
            F0.u_2.b(0.38f, ThemeColors.toColor(TextFieldColorTokens.DisabledLeadingIconColor, impl))
        val errorLeadingIcon = ThemeColors.toColor(TextFieldColorTokens.ErrorLeadingIconColor, impl)
        val focusedTrailingIcon = ThemeColors.toColor(TextFieldColorTokens.FocusedTrailingIconColor, impl)
        val unfocusedTrailingIcon = ThemeColors.toColor(TextFieldColorTokens.UnfocusedTrailingIconColor, impl)
        val disabledTrailingIcon =
            F0.u_2.b(0.38f, ThemeColors.toColor(TextFieldColorTokens.DisabledTrailingIconColor, impl))
        val errorTrailingIcon = ThemeColors.toColor(TextFieldColorTokens.ErrorTrailingIconColor, impl)
        val focusedLabel = ThemeColors.toColor(TextFieldColorTokens.FocusedLabelColor, impl)
        val unfocusedLabel = ThemeColors.toColor(TextFieldColorTokens.UnfocusedLabelColor, impl)
        val disabledLabel = F0.u_2.b(0.38f, ThemeColors.toColor(TextFieldColorTokens.DisabledLabelColor, impl))
        val errorLabel = ThemeColors.toColor(TextFieldColorTokens.ErrorLabelColor, impl)
        val placeholder = ThemeColors.toColor(TextFieldColorTokens.PlaceholderColor, impl)
        val disabledPlaceholder = F0.u_2.b(0.38f, ThemeColors.toColor(disabledTextToken, impl))
        val errorPlaceholder = ThemeColors.toColor(TextFieldColorTokens.ErrorPlaceholderColor, impl)
        val supportingText = ThemeColors.toColor(TextFieldColorTokens.SupportingTextColor, impl)
        val disabledSupportingText =
            F0.u_2.b(0.38f, ThemeColors.toColor(TextFieldColorTokens.DisabledSupportingTextColor, impl))
        val errorSupportingText = ThemeColors.toColor(TextFieldColorTokens.ErrorSupportingTextColor, impl)
        // The constructor is positional and takes errorIndicator before disabledIndicator, unlike
        // the parameter order of this method. Reordering these arguments would silently swap
        // colors, since all of them are Long.
        val colors = TextFieldColors(
            textColor, disabledTextColor, container, cursorColor, errorCursorColor, selectionColors,
            focusedIndicator, unfocusedIndicator, errorIndicator, disabledIndicator,
            focusedLeadingIcon, unfocusedLeadingIcon, disabledLeadingIcon, errorLeadingIcon,
            focusedTrailingIcon, unfocusedTrailingIcon, disabledTrailingIcon, errorTrailingIcon,
            focusedLabel, unfocusedLabel, disabledLabel, errorLabel,
            placeholder, disabledPlaceholder, errorPlaceholder,
            supportingText, disabledSupportingText, errorSupportingText
        )
        impl.q(false)
        return colors
    }

    /**
     * The default padding values of the text field content.
     */
    @JvmStatic
    fun contentPadding(): J.i0_2 {
        // The same horizontal value is used for the start and end, and the bottom padding is 0f.
        val horizontal = TextFieldHorizontalPadding
        val top = TextFieldTopPadding
        return J.i0_2(horizontal, top, horizontal, 0f)
    }

    /**
     * Draws the container background of the given [shape] together with the indicator line.
     */
    fun ContainerBox(
        enabled: Boolean,
        interactionSource: H.j_2,
        colors: TextFieldColors,
        shape: O_2?,
        composer: m0.n,
        changed: Int
    ) {
        val impl = composer as m0.s_2
        impl.a0(-718152621)
        // Each check ORs in the higher flag of its two-bit slot when it returns true and the lower
        // flag otherwise, and changed can set flags as well. Masking with 0x12493 gives 74898 only
        // when bit 0 is clear and bits 1, 4, 7, 10, 13 and 16 are set. The last of these can come
        // only from changed.
        if (((changed or (if (impl.g(enabled)) 4 else 2) or (if (impl.g(false)) 32 else 16) or
                (if (impl.f(interactionSource)) 256 else 128) or (if (impl.f(colors)) 2048 else 1024) or
                (if (impl.f(shape)) 16384 else 8192)) and 0x12493) == 74898 && impl.B()
        ) {
            // Skip path: the background and indicator are not drawn again.
            impl.S()
        } else {
            impl.U()
            // Even when not skipping, bit 0 of changed combined with a false impl.z() calls
            // impl.S() before drawing.
            if ((changed and 1) != 0 && !impl.z()) {
                impl.S()
            }
            impl.r()
            impl.Y(2024585902)
            val containerColor = colors.containerColor
            // The container color goes through m0.b.z, and its .a value is what the background
            // receives together with shape.
            val colorState: Z0 = m0.b.z(F0.u_2(containerColor), impl)
            impl.q(false)
            val color = (colorState.value as F0.u_2).a
            val background: y0.s_2 = androidx.compose.foundation.a_2.b(y0.p_2.a, color, shape)
            // The background modifier and the IndicatorModifier are combined by y0.a_2.a before
            // J.n.a, so the indicator line is drawn along with the shaped background.
            J.n.a(
                y0.a_2.a(
                    background,
                    IndicatorModifier(enabled, interactionSource, colors, focusedIndicatorWidth, unfocusedIndicatorWidth)
                ),
                impl,
                0
            )
        }
        // This runs after either branch, so the scope receives the update object whether or not
        // drawing was skipped.
        val scope: s0_2? = impl.s()
        if (scope != null) {
            scope.d = ContainerBoxScopeUpdate(this, enabled, interactionSource, colors, shape, changed)
        }
    }

    /**
     * Decoration box that places the placeholder and the container around the inner text field.
     *
     * @param value the input text.
     * @param innerTextField input text field composable.
     * @param enabled controls the enabled state of the text field.
     * @param visualTransformation transforms the visual representation of the input value.
     * @param interactionSource source of the interactions of this text field.
     * @param placeholder placeholder content.
     * @param shape shape of the container.
     * @param colors colors of the text field.
     * @param contentPadding the padding between the container and the internal components.
     * @param container container content; [ContainerBox] is used when the defaults are requested.
     */
    fun WebSiteRenderer(
        value: String,
        innerTextField: Function2<Any?, Any?, Any?>,
        enabled: Boolean,
        visualTransformation: n1.D_2,
        interactionSource: H.j_2,
        placeholder: Function2<Any?, Any?, Any?>?,
        shape: O_2?,
        colors: TextFieldColors?,
        contentPadding: J.i0_2?,
        container: Function2<Any?, Any?, Any?>?,
        composer: m0.n,
        changed: Int
    ) {
        val impl = composer as m0.s_2
        impl.a0(1025457586)
        // Each parameter owns a two-bit slot of changed. The slot is filled here only when changed
        // leaves it zero. Example: changed = 0 and impl.f(value) true give dirty = 4, and false
        // gives 2.
        var dirty = if ((changed and 6) == 0) {
            (if (impl.f(value)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.h(innerTextField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.g(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            // The constant false and null arguments get slots too, so the bit layout stays the
            // same as for a full parameter list.
            dirty = dirty or (if (impl.g(false)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (impl.f(visualTransformation)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (impl.f(interactionSource)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (impl.g(false)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (impl.h(null)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (impl.h(placeholder)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (impl.h(null)) 536870912 else 268435456)
        }
        // dirty1 ignores changed and always contains 0x30000 and 0x180000. Its first slot is
        // inverted: it is 2 when impl.h(null) is false.
        val dirty1 = 0x180000 or (if (!impl.h(null)) 2 else 4) or (if (impl.h(null)) 32 else 16) or
            (if (impl.f(shape)) 256 else 128) or (if (impl.f(colors)) 2048 else 1024) or
            (if (impl.f(contentPadding)) 16384 else 8192) or 0x30000
        val content: Function2<Any?, Any?, Any?>?
        if ((0x12492493 and dirty) == 306783378 && (0x92493 and dirty1) == 599186 && impl.B()) {
            impl.S()
            content = container
        } else {
            impl.U()
            if ((changed and 1) != 0 && !impl.z()) {
                impl.S()
                content = container
            } else {
                // content is built fresh under key 1172008605 from enabled, interactionSource,
                // colors and shape; the container argument is used only on the skip paths.
                content = u0.c_2.e(1172008605, ContentLambda(enabled, interactionSource, colors, shape, 0), impl)
            }
            impl.r()
            val type = TextFieldType.Filled
            // The shifts move each slot of dirty and dirty1 to the slot positions of
            // TextFieldImpl's two flag arguments. Example: value's bits 1-2 move to bits 4-5
            // through shiftedLeft and 0x70, while the OR with 6 fills the slot of the constant
            // type.
            val shiftedLeft = dirty shl 3
            val shiftedRight = dirty shr 9
            val shiftedSecond = dirty1 shl 21
            TextFieldImpl(
                type, value, innerTextField, visualTransformation, placeholder, enabled, interactionSource,
                contentPadding, colors, content, impl,
                ((dirty shl 18) and 0x70000000) or ((shiftedLeft and 0x380) or ((shiftedLeft and 0x70) or 6) or
                    ((dirty shr 3) and 0x1c00) or (shiftedRight and 0xe000) or (0x70000 and shiftedRight) or
                    (0x380000 and shiftedRight) or (shiftedSecond and 0x1c00000) or (shiftedSecond and 0xe000000)),
                ((dirty shr 15) and 0x70) or ((dirty shr 6) and 0xe) or (shiftedRight and 0x380) or
                    ((dirty1 shr 3) and 0x1c00) or ((dirty1 shl 3) and 0xe000) or 0x30000
            )
        }
        // The update object receives content, so whichever lambda was chosen above is the one it
        // stores.
        val scope: s0_2? = impl.s()
        if (scope != null) {
            scope.d = DecorationBoxScopeUpdate(
                this, value, innerTextField, enabled, visualTransformation, interactionSource,
                placeholder, shape, colors, contentPadding, content, changed
            )
        }
    }
}
