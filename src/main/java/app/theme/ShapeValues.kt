@file:JvmName("ShapeValues")

package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// Java callers (Dimens) of RoundedCornerShape(Dp ...), whose JVM names are mangled.

/** All four corners of [size] dp. */
fun rounded(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)

/** Top corners of the given dp sizes; bottom corners square. */
fun roundedTop(topStart: Float, topEnd: Float): RoundedCornerShape =
    RoundedCornerShape(topStart = topStart.dp, topEnd = topEnd.dp)
