/*
 * Animates the setter's alpha up to 1; with offset 3 the tween lasts 3*20+100 = 160 ms, and it
 * never lasts more than 300 ms.
 */
package app.feed2

import androidx.compose.animation.core.tween

suspend fun AlphaAnimationJob(alphaSetter: LayerAlphaSetter) {
    alphaSetter.alpha.animateTo(1.0f, tween((alphaSetter.offset * 20 + 100).coerceAtMost(300)))
}
