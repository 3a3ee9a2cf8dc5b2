/*
 * Wraps a nullable three-argument delegate as an untyped function whose argument casts depend on
 * kind. Kind 0 passes a level id, a Promo and a button text through unchanged. Any other kind
 * receives a RowScope, a Composer and an Int flag word, and filters the call through the flag
 * bits. The function always returns Unit.
 */
package app.author.ui

import J.RowScope
import app.profile.compose.Promo
import m0.Composer
import m0.ComposerImpl

class EventForwarder(
  val delegate: ((Any?, Any?, Any?) -> Any?)?,
  val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (kind) {
      0 -> {
        val levelId = p1 as String
        val event = p2 as Promo
        val buttonTextForAnalytics = p3 as String
        // Unlike the other kinds, this path throws if delegate is null; the others skip the call
        // when it is null.
        delegate!!(levelId, event, buttonTextForAnalytics)
      }
      1 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        // If flags 2 and 4 are both clear, f(scope) decides whether to add 4 or 2, so 0 becomes 4
        // or 2.
        if (changed and 6 == 0) {
          changed = changed or if ((composer as ComposerImpl).f(scope)) 4 else 2
        }
        // The delegate is skipped in favour of S() only when the flags masked by 19 equal 18 and
        // B() is true. The delegate receives the flags masked by 14, so 6 stays 6 and 18 becomes
        // 2.
        if (changed and 19 != 18 || !(composer as ComposerImpl).B()) {
          delegate?.invoke(scope, composer, changed and 14)
        } else {
          (composer as ComposerImpl).S()
        }
      }
      else -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        if (changed and 6 == 0) {
          changed = changed or if ((composer as ComposerImpl).f(scope)) 4 else 2
        }
        if (changed and 19 != 18 || !(composer as ComposerImpl).B()) {
          delegate?.invoke(scope, composer, changed and 14)
        } else {
          (composer as ComposerImpl).S()
        }
      }
    }
    return Unit
  }
}
