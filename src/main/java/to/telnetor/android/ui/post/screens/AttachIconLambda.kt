/*
 * Content of PostCommentInputComposables.AttachIcon: one icon call with the ic_attach drawable and
 * ThemeColors.iconTint, made only when recomposition is not skipped.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.f
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R

internal object AttachIconLambda : Function3<f, Composer, Int, Unit> {
  override fun invoke(
    scope: f,
    composer: Composer,
    changed: Int,
  ) {
    // Skip recomposition when the inputs are unchanged and the composer allows skipping.
    if ((changed and 0x51) == 16 && composer.t()) {
      composer.w()
    } else {
      // The third argument is a modifier built by SizeKt.l from Modifier and 20, which
      // ArrowDownLambda and CloseIconLambda do not pass.
      IconKt.a(
        l0.b.a(R.drawable.ic_attach, composer),
        null,
        SizeKt.l(Modifier, 20),
        ThemeColors.iconTint,
        composer,
        3512,
        0,
      )
    }
  }
}
