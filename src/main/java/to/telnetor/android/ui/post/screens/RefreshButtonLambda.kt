/*
 * Content of PostCommentsListComposables.RefreshButtonContent for a row: the ic_reset image tinted
 * with ThemeColors.iconTint, a spacer, then the post_comments_list_refresh string in
 * AppTypography.refreshLabel. The tint becomes a platform color filter whose kind depends on the
 * API level, and that filter is then wrapped for Compose.
 */
package to.telnetor.android.ui.post.screens

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.a
import androidx.compose.ui.graphics.n
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.w
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.Spacer
import to.telnetor.mobile.R
import androidx.compose.ui.graphics.ColorFilter as ComposeColorFilter

internal object RefreshButtonLambda : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(
    scope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skip recomposition when the inputs are unchanged and the composer allows skipping.
    if ((changed and 0x51) == 16 && composer.t()) {
      composer.w()
    } else {
      val painter: Painter = l0.b.a(R.drawable.ic_reset, composer)
      // PorterDuffColorFilter takes an int color and a PorterDuff.Mode, so the fallback branch
      // converts the tint with w.g and the mode number with a.b.
      val tint = ThemeColors.iconTint
      // Tint in blend mode 5; the blend-mode filter is only available from API 29, older devices use PorterDuff.
      val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) n.a.a(tint, 5)
        else PorterDuffColorFilter(w.g(tint), a.b(5))
      // The platform filter is wrapped in Compose's ColorFilter and passed as the seventh
      // argument; ErrorRefreshLambda passes null in that position.
      ImageKt.a(
        painter,
        null,
        null,
        null,
        null,
        0.0F,
        ComposeColorFilter(filter),
        composer,
        1572920,
        60,
      )
      Spacer.space(9, 0.0F, 6, 2, composer)
      TextKt.b(
        kotlin.jvm.internal.h.k2(R.string.post_comments_list_refresh, composer),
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
        AppTypography.refreshLabel,
        composer,
        0,
        1572864,
        65534,
      )
    }
  }
}
