/*
 * Renders a Description's text in the theme's body typography, using the error text colour when
 * the description is flagged as an error and the caption colour otherwise; a null description
 * draws nothing.
 */
package app.settings2

import app.state.Description
import app.theme.AppTheme

object MessageContent : Function4<A.r_2, Description?, m0.n, Int, Unit> {
    override fun invoke(
        receiver: A.r_2,
        desc: Description?,
        composer: m0.n,
        changed: Int
    ) {
        if (desc != null) {
            val textColors = AppTheme.textColors
            val color =
                when {
                    desc.isError -> textColors.error
                    else -> textColors.caption
                }
            i0.h5_2.b(
                desc.text, null, color, 0L, 0L, null, null, 0L, 2, false, 0, 0,
                AppTheme.typography.body, composer, 0, 384, 126970
            )
        }
    }
}
