/*
 * Places the measured children of a text field inside a c0_2 scope, reading animated values from
 * the shared PaddingHolder. With a textField, the field's offset is blended by
 * paddingHolder.progress, and label and hint sit at topPadding + bottomPadding. Without one, label
 * and hint use paddingHolder.paddingValues.b scaled by density. In both cases the container goes
 * at the origin first, icons are centred in the height left above supporting text, and supporting
 * text goes directly below that height.
 */
package textfield

import V0.c0_2
import V0.d0_2

class TextFieldPlacer(
    @JvmField val textField: d0_2?,
    @JvmField val width: Int,
    @JvmField val startPadding: Int,
    @JvmField val containerWidth: Int,
    @JvmField val containerHeight: Int,
    @JvmField val label: d0_2,
    @JvmField val hint: d0_2?,
    @JvmField val leading: d0_2?,
    @JvmField val trailing: d0_2?,
    @JvmField val container: d0_2,
    @JvmField val supportingText: d0_2?,
    @JvmField val paddingHolder: PaddingHolder,
    @JvmField val topPadding: Int,
    @JvmField val bottomPadding: Int,
) : (c0_2) -> Unit {
    override fun invoke(scope: c0_2) {
        if (textField != null) {
            // Clamped so a startPadding larger than width yields 0 rather than a negative value.
            val textFieldWidth = (width - startPadding).coerceAtLeast(0)
            val verticalPadding = topPadding + bottomPadding

            val topPaddingAnimationImpl = paddingHolder.progress
            val densityValue = scope.a()

            // place container
            c0_2.k(scope, container, 0L)

            // height left above the supporting text
            val textFieldHeight = containerHeight - (supportingText?.b_2 ?: 0)

            // The vertical offset passes (textFieldHeight - it.b_2) / 2 through Jf.e0_2.a.
            // Example: a height of 56 and b_2 of 24 give 16.0.
            leading?.let { scope.l(it, 0, Jf.e0_2.a(1, 0.0f, (textFieldHeight - it.b_2) / 2.0f), 0.0f) }

            trailing?.let {
                scope.l(
                    it,
                    containerWidth - it.a,
                    Jf.e0_2.a(1, 0.0f, (textFieldHeight - it.b_2) / 2.0f),
                    0.0f
                )
            }

            // At progress 0 the field's offset is textWidthStart, and at progress 1 it is
            // textFieldWidth. Example: textWidthStart 32, textFieldWidth 200 and progress 0.5 give
            // deltaX -84, so textWidthEnd is 116.
            val textWidthStart = Aa.c_2.b(TextFieldImpl.StartPadding * densityValue)
            val deltaX = Aa.c_2.b((textWidthStart - textFieldWidth) * topPaddingAnimationImpl)
            val textWidthEnd = textWidthStart - deltaX

            scope.l(textField, leading?.a ?: 0, textWidthEnd, 0.0f)

            // place label and hint
            scope.l(label, leading?.a ?: 0, verticalPadding, 0.0f)

            hint?.let { scope.l(it, leading?.a ?: 0, verticalPadding, 0.0f) }
            supportingText?.let { scope.l(it, 0, textFieldHeight, 0.0f) }
        } else {
            val densityValue = scope.a()
            val animatedLabelPaddingValues = paddingHolder.paddingValues

            // place container
            c0_2.k(scope, container, 0L)

            // height left above the supporting text
            val textFieldHeight =
                containerHeight - (supportingText?.b_2 ?: 0)

            // Label and hint both get this offset, and both start after leading.a when a leading
            // icon exists.
            val labelWidth = Aa.c_2.b(animatedLabelPaddingValues.b * densityValue)

            // place leading icon
            leading?.let { scope.l(it, 0, Jf.e0_2.a(1, 0.0f, (textFieldHeight - it.b_2) / 2.0f), 0.0f) }

            // place trailing icon
            trailing?.let {
                scope.l(
                    it,
                    containerWidth - it.a,
                    Jf.e0_2.a(1, 0.0f, (textFieldHeight - it.b_2) / 2.0f),
                    0.0f
                )
            }

            // place label and hint
            scope.l(label, leading?.a ?: 0, labelWidth, 0.0f)

            hint?.let {
                scope.l(it, leading?.a ?: 0, labelWidth, 0.0f)
            }

            // place supporting text
            supportingText?.let { scope.l(it, 0, textFieldHeight, 0.0f) }
        }
    }
}
