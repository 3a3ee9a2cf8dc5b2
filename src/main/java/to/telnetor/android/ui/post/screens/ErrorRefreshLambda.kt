/*
 * Content of PostCommentsListComposables.ErrorRefreshContent for a row: the ic_reset image, a
 * spacer, then the error_refresh string styled with AppTypography.errorRefreshLabel.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.Spacer
import to.telnetor.mobile.R

internal object ErrorRefreshLambda : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(
    scope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skip recomposition when the inputs are unchanged and the composer allows skipping.
    if ((changed and 0x51) == 16 && composer.t()) {
      composer.w()
    } else {
      // The seventh argument is null here, where RefreshButtonLambda passes a color filter, so
      // this image gets no tint of its own.
      ImageKt.a(
        l0.b.a(R.drawable.ic_reset, composer),
        null,
        null,
        null,
        null,
        0.0F,
        null,
        composer,
        56,
        124,
      )
      // The scope is a RowScope, so call order sets layout order: image first, then this gap, then
      // the label.
      Spacer.space(9, 0.0F, 6, 2, composer)
      TextKt.b(
        kotlin.jvm.internal.h.k2(R.string.error_refresh, composer),
        null,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        AppTypography.errorRefreshLabel,
        composer,
        0,
        1572864,
        65534,
      )
    }
  }
}
