/*
 * Wraps a Color callback; DisposeRunnable kind 22 invokes it with the theme's default color when
 * disposed.
 */
package app.flow

import androidx.compose.ui.graphics.Color

class ColorHolder(val setColor: (Color) -> Unit)
