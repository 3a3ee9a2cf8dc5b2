/*
 * Draws the body of a post-unit card. Kind 0 runs inside a BoxWithConstraintsScope and chooses
 * what to draw from the ordinal of unit.type. For ordinal 2, ordinal 6, and ordinals 7 and 12, it
 * draws either a preview, when showPreview is set, or an O_2.r tile labelled with sectionTitle.
 * Any other ordinal draws nothing. Any other kind runs in a ColumnScope and hands a fresh kind-0
 * instance, built from the same unit, flag and title, to J.c_2.a as its content, so the two kinds
 * nest. Both kinds call S() instead of drawing when their flag checks allow it.
 */
package app.author.ui

import G4.O_2
import J.ColumnScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.LocalSurfaceColors
import app.theme.TextColors
import app.ui.components.LockIcon
import app.ui.helpers.AppHelpers
import app.util.DurationFormat
import com.google.crypto.tink.shaded.protobuf.u0_2
import m0.Composer
import m0.ComposerImpl
import to.telnetor.android.data.db.entities.PostUnit

class PostUnitItemContent(
  val unit: PostUnit,
  val showPreview: Boolean,
  val sectionTitle: String,
  val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val kind = this.kind
    val showPreview = this.showPreview
    val unit = this.unit
    when (kind) {
      0 -> {
        val scope = p1 as BoxWithConstraintsScope
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        // These alignments are read up front because the row modifier and row policy in both
        // ordinal 6 and ordinals 7/12 reuse them.
        val boxAlignment = y0.c_2.g
        val verticalAlignment = y0.c_2.k
        // The flag handling matches EventForwarder: if flags 2 and 4 are both clear, f(scope)
        // decides whether to add 4 or 2.
        if (changed and 6 == 0) {
          changed = changed or if ((composer as ComposerImpl).f(scope)) 4 else 2
        }
        // The body runs unless the flags masked by 19 equal 18 and B() is true. For example, 18
        // with B() true goes to S(), while 4 always draws.
        if (changed and 19 != 18 || !(composer as ComposerImpl).B()) {
          val type = unit.type
          val ordinal = type.ordinal
          // On every path, each branch pairs each Y call with a later q call. The only q(true) is
          // the one after the row content.
          when (ordinal) {
            2 -> {
              val currentComposer = composer as ComposerImpl
              currentComposer.Y(1947976086)
              // The preview shows the image at unit.url. Without a preview, the O_2.r tile gets no
              // label and no duration.
              if (showPreview) {
                currentComposer.Y(1947999832)
                u0_2.i(
                  unit.url, unit.width, unit.height, unit.id,
                  androidx.compose.foundation.layout.d_2.c, currentComposer, 24576
                )
                currentComposer.q(false)
              } else {
                currentComposer.Y(1948341669)
                val width = k6.a_2.V(scope.c(), currentComposer)
                val height = k6.a_2.V(scope.b(), currentComposer)
                val id = unit.id
                val placeholderRes: Int? = 2131233612
                O_2.r(
                  scope, sectionTitle, width, height, id, null,
                  placeholderRes, null, currentComposer,
                  changed and 14, 80
                )
                currentComposer.q(false)
              }
              currentComposer.q(false)
            }
            6 -> {
              val currentComposer = composer as ComposerImpl
              currentComposer.Y(1948799415)
              // Ordinal 6 previews unit.preview rather than url, and it overlays LockIcon.
              if (showPreview) {
                currentComposer.Y(1948790549)
                u0_2.i(
                  unit.preview, unit.width, unit.height, unit.id,
                  androidx.compose.foundation.layout.d_2.c, currentComposer, 24576
                )
                LockIcon(scope, currentComposer, changed and 14)
                currentComposer.q(false)
              } else {
                currentComposer.Y(1949169989)
                val width = k6.a_2.V(scope.c(), currentComposer)
                val height = k6.a_2.V(scope.b(), currentComposer)
                val id = unit.id
                val labelRes: Int? = 2131953000
                val iconRes: Int? = 2131233695
                // The duration is multiplied by 1000 here and in the row label below, so a
                // unit.duration of 90 is passed as 90000.
                val durationMillis: Long? = unit.duration * 1000L
                O_2.r(
                  scope, sectionTitle, width, height, id, labelRes,
                  iconRes, durationMillis, currentComposer,
                  changed and 14, 0
                )
                currentComposer.q(false)
              }
              // Unlike ordinals 7 and 12, this icon-and-duration row is drawn whether or not
              // showPreview is set.
              val rowModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.b.a.a(y0.p_2.a, boxAlignment), 5f
              )
              // Inlined Row layout node holding the icon and the duration label
              val measurePolicy = J.m0_2.a(J.i_2.a, verticalAlignment, currentComposer, 48)
              val compositeKeyHash = currentComposer.T.hashCode()
              val localMap = currentComposer.l()
              val materializedModifier = y0.a_2.c(currentComposer, rowModifier)
              val nodeConstructor = X0.j_2.b
              currentComposer.c0()
              // S chooses between k(nodeConstructor) and m0() before the policy, local map and
              // modifier are passed to m0.b.A.
              if (currentComposer.S) {
                currentComposer.k(nodeConstructor)
              } else {
                currentComposer.m0()
              }
              m0.b.A(measurePolicy, X0.j_2.g, currentComposer)
              m0.b.A(localMap, X0.j_2.f, currentComposer)
              val setCompositeKeyHash = X0.j_2.j
              // The key-hash call runs when S is set or when M() no longer matches the hash read
              // from T above.
              if (currentComposer.S || currentComposer.M() != compositeKeyHash) {
                A.a_2.v(compositeKeyHash, currentComposer, compositeKeyHash, setCompositeKeyHash)
              }
              m0.b.A(materializedModifier, X0.j_2.d, currentComposer)
              AppHelpers.Image(
                X3.g_2.g1(2131233618, 0, currentComposer), null, null, null, null,
                0.0f, null, currentComposer, 48, 124
              )
              currentComposer.Y(-162556204)
              // The spacer and label appear only for a positive duration; with a duration of 0,
              // only the icon is in the row.
              if (unit.duration > 0L) {
                v1.b.a(4, 0.0f, currentComposer, 6, 2)
                val durationText = DurationFormat.format(unit.duration * 1000L).toString()
                val textStyle = AppTheme.typography.caption
                i0.h5_2.b(
                  durationText, null, AppColors.overlayText, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                  textStyle, currentComposer, 384, 0, 131066
                )
              }
              currentComposer.q(false)
              currentComposer.q(true)
              currentComposer.q(false)
            }
            12, 7 -> {
              val currentComposer = composer as ComposerImpl
              currentComposer.Y(1950695716)
              // For ordinals 7 and 12, the preview is an image, then the title (empty when null)
              // with padding 5, then a row of icon and duration, followed by LockIcon.
              if (showPreview) {
                currentComposer.Y(1950716021)
                val audioPainter = X3.g_2.g1(2131233669, 0, currentComposer)
                val imageAlignment = y0.c_2.e
                AppHelpers.Image(
                  audioPainter, null,
                  androidx.compose.foundation.layout.b.a.a(y0.p_2.a, imageAlignment),
                  null, null, 0.0f, null, currentComposer, 48, 120
                )
                val title = unit.title ?: ""
                val textStyle = AppTheme.typography.captionStrong
                val padding = 5f
                i0.h5_2.b(
                  title, androidx.compose.foundation.layout.a_2.l(y0.p_2.a, padding), 0L, 0L,
                  0L, null, null, 0L, 0, false, 0, 0, textStyle, currentComposer, 48, 0, 131068
                )
                val rowModifier = androidx.compose.foundation.layout.a_2.l(
                  androidx.compose.foundation.layout.b.a.a(y0.p_2.a, boxAlignment), padding
                )
                // Inlined Row layout node holding the icon and the duration label
                val measurePolicy = J.m0_2.a(J.i_2.a, verticalAlignment, currentComposer, 48)
                val compositeKeyHash = currentComposer.T.hashCode()
                val localMap = currentComposer.l()
                val materializedModifier = y0.a_2.c(currentComposer, rowModifier)
                val nodeConstructor = X0.j_2.b
                currentComposer.c0()
                if (currentComposer.S) {
                  currentComposer.k(nodeConstructor)
                } else {
                  currentComposer.m0()
                }
                m0.b.A(measurePolicy, X0.j_2.g, currentComposer)
                m0.b.A(localMap, X0.j_2.f, currentComposer)
                val setCompositeKeyHash = X0.j_2.j
                if (currentComposer.S || currentComposer.M() != compositeKeyHash) {
                  A.a_2.v(compositeKeyHash, currentComposer, compositeKeyHash, setCompositeKeyHash)
                }
                m0.b.A(materializedModifier, X0.j_2.d, currentComposer)
                app.core.N1_2.a(
                  X3.g_2.g1(2131233281, 0, currentComposer), null, null, F0.u_2.j, currentComposer,
                  3120, 4
                )
                currentComposer.Y(1198598961)
                if (unit.duration > 0L) {
                  v1.b.a(4, 0.0f, currentComposer, 6, 2)
                  // Here unit.duration goes to DurationFormat.format without scaling, unlike
                  // ordinal 6, so 90 stays 90.
                  val durationText = DurationFormat.format(unit.duration).toString()
                  val durationStyle = AppTheme.typography.caption
                  i0.h5_2.b(
                    durationText, null, (currentComposer.j(LocalSurfaceColors) as TextColors).caption,
                    0L, 0L, null, null, 0L, 0, false, 0, 0, durationStyle,
                    currentComposer, 0, 0, 131066
                  )
                }
                currentComposer.q(false)
                currentComposer.q(true)
                LockIcon(scope, currentComposer, changed and 14)
                currentComposer.q(false)
              } else {
                // The non-preview tile also passes the duration unscaled, and no icon-and-duration
                // row follows it.
                currentComposer.Y(1952294262)
                val width = k6.a_2.V(scope.c(), currentComposer)
                val height = k6.a_2.V(scope.b(), currentComposer)
                val id = unit.id
                val labelRes: Int? = 2131951684
                val iconRes: Int? = 2131233281
                val duration: Long? = unit.duration
                O_2.r(
                  scope, sectionTitle, width, height, id, labelRes,
                  iconRes, duration, currentComposer,
                  changed and 14, 0
                )
                currentComposer.q(false)
              }
              currentComposer.q(false)
            }
            else -> {
              val currentComposer = composer as ComposerImpl
              currentComposer.Y(2002655804)
              currentComposer.q(false)
            }
          }
        } else {
          (composer as ComposerImpl).S()
        }
      }
      else -> {
        val card = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // The column variant tests the flags masked by 17 against 16 instead. For example, 16 with
        // B() true goes to S(), while 17 always draws.
        if (changed and 17 != 16 || !(composer as ComposerImpl).B()) {
          // Each call builds a new kind-0 instance that shares this unit, showPreview and
          // sectionTitle. That instance is wrapped by u0.c_2.e and becomes J.c_2.a's content.
          J.c_2.a(
            androidx.compose.foundation.layout.d_2.c, null,
            u0.c_2.e(-1057132936, PostUnitItemContent(unit, showPreview, sectionTitle, 0), composer),
            composer, 3078
          )
        } else {
          (composer as ComposerImpl).S()
        }
      }
    }
    return Unit
  }
}
