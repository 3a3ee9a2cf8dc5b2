/*
 * Content of PostCommentInputComposables.CloseIcon: one icon call with the ic_close drawable, made
 * only when recomposition is not skipped.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.layout.f
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R

internal object CloseIconLambda : Function3<f, Composer, Int, Unit> {
  override fun invoke(
    scope: f,
    composer: Composer,
    changed: Int,
  ) {
    // Skip recomposition when the inputs are unchanged and the composer allows skipping.
    if ((changed and 0x51) == 16 && composer.t()) {
      composer.w()
    } else {
      // Uses ThemeColors.secondaryIconTint instead of iconTint and passes no modifier, which sets
      // it apart from CloseIconSizedLambda with the same drawable.
      IconKt.a(
        l0.b.a(R.drawable.ic_close, composer),
        null,
        null,
        ThemeColors.secondaryIconTint,
        composer,
        3128,
        4,
      )
    }
  }
}
