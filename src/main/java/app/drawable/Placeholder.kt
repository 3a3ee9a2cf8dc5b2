package app.drawable

import androidx.annotation.DrawableRes

/**
 * The drawable an image shows until its bitmap is there (ImageLoadTask.deliverBitmap); resId 0
 * means none.
 */
class Placeholder(@DrawableRes val resId: Int)
