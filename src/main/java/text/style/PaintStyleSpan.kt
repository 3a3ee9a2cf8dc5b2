/*
 * Text span that applies a Compose DrawStyle to the Android paint at draw time. Fill switches the
 * paint to filled glyphs. Stroke switches it to outlines and copies width, miter, join, cap and
 * path effect, translating each Compose value to its Paint counterpart.
 */
package text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A character style span to set the text paint style.
 */
class PaintStyleSpan(private val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // A null paint, or a style that is neither Fill nor Stroke, leaves the paint unchanged.
        if (tp != null) {
            when (style) {
                // Fill sets only the style; any width, join, cap or path effect already on the
                // paint stays as it was.
                Fill -> tp.style = Paint.Style.FILL
                is Stroke -> {
                    tp.style = Paint.Style.STROKE
                    tp.strokeWidth = style.width
                    tp.strokeMiter = style.miter

                    // Join values outside the three known ones fall back to MITER.
                    tp.strokeJoin = when (style.join) {
                        StrokeJoin.Miter -> Paint.Join.MITER
                        StrokeJoin.Round -> Paint.Join.ROUND
                        StrokeJoin.Bevel -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }

                    // Unknown caps fall back to BUTT.
                    tp.strokeCap = when (style.cap) {
                        StrokeCap.Butt -> Paint.Cap.BUTT
                        StrokeCap.Round -> Paint.Cap.ROUND
                        StrokeCap.Square -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }

                    // The path effect follows the Stroke's pathEffect, and is cleared when it is null.
                    tp.pathEffect = when (style.pathEffect) {
                        else -> style.pathEffect?.asAndroidPathEffect()
                    }
                }
            }
        }
    }
}
