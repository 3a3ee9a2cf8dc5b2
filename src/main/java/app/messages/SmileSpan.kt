/*
 * Renders a smile as an inline image in text. The span finds the smile by server id in the
 * catalog, draws its resource drawable onto a bitmap of the requested width and height, and
 * returns that bitmap as a drawable. If the smile is missing or any step throws, a blank bitmap of
 * the same size is returned instead, so the text still keeps room for it.
 */
package app.messages

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import smiles.SmileCatalog
import to.telnetor.android.App

class SmileSpan(
    val context: App,
    val id: String,
    val width: Int,
    val height: Int
) : DynamicDrawableSpan() {

    override fun getDrawable(): Drawable {
        val (smileHeight, smileWidth) = height to width

        return runCatching {
            // The !! turns a missing catalog entry into an exception, which getOrElse below
            // catches.
            val smileObj = SmileCatalog.smiles.firstOrNull { it.serverId == id }!!
            val drawable = context.getDrawable(smileObj.resId)
            val bitmap = drawable?.let {
                createBitmap(smileWidth, smileHeight, Bitmap.Config.ARGB_8888).also {
                    it.applyCanvas {
                        drawable.setBounds(0, 0, smileWidth, smileHeight)
                        drawable.draw(this)
                    }
                }
            }

            when (bitmap) {
                null -> BitmapDrawable(
                    context.resources,
                    createBitmap(smileWidth, smileHeight, Bitmap.Config.ARGB_8888)
                )

                else -> bitmap.toDrawable(context.resources)
            }
        }.getOrElse {
            BitmapDrawable(
                context.resources,
                createBitmap(smileWidth, smileHeight, Bitmap.Config.ARGB_8888)
            )
        }.apply {
            // Bounds are set on every returned drawable because the span measures its size from
            // the drawable's bounds.
            setBounds(0, 0, smileWidth, smileHeight)
        }
    }
}
