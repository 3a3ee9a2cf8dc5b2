/*
 * Holds TagView's arguments so the composer can run it again later. Each call repeats TagView with
 * the stored text, onClick, isSelected and $default.
 */
package to.telnetor.android.ui.components.feed

import androidx.compose.runtime.Composer

internal class TagViewLambda internal constructor(private val `$changed`: Int, private val `$default`: Int, private val text: String, private val onClick: () -> Unit, private val isSelected: Boolean) : Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$force`: Int) {
        // The lowest bit of the stored $changed is set before the flags go on.
        TagView(coil.a_2.m1(`$changed` or 1), `$default`, `$composer`, text, onClick, isSelected)
        
        return
    }
}
