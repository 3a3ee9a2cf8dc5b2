/*
 * Captures the counter, description and change mask so that invoke can later redraw
 * CounterAndDescription with the same values.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.runtime.Composer

// Restart lambda: re-invokes CounterAndDescription with the updated change flags.
internal class CounterAndDescriptionContent(private val counter: Int,
                                            private val changed: Int,
                                            private val description: String): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument is ignored, and the stored mask with its lowest bit set goes through
        // m1.
        CounterAndDescription(counter, coil.a_2.m1(changed or 1), composer, description)
    }
}
