/*
 * Bundles two float states, a translation and a scale, into one holder.
 */
package app.reactions

import androidx.compose.runtime.State

class TranslationScale(
    translation: State<Float>,
    scale: State<Float>,
) {
    val translation: State<Float> = translation
    val scale: State<Float> = scale
}
