/*
 * Draws one horizontal divider, 1 unit thick, in the theme's border1 colour, unless the composer
 * lets this call skip.
 */
package app.ui.colors

import app.theme.AppTheme
import material.Dividers
import androidx.compose.runtime.Composer
object ColorsPreview : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The body skips only when the low two bits equal 2 and the composer is skipping.
        if ((changed and 3) == 2 && (composer as Composer).isSkipping()) {
            (composer as Composer).skipToGroupEnd()
        } else {
            Dividers.HorizontalDivider(null, 1f, AppTheme.colors.border1, composer, 48, 1)
        }
    }
}
