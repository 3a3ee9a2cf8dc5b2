/*
 * Wraps a typed layout call in an untyped callback. c casts the scope, composer and flags and
 * passes them to render. render builds a modifier from the padding and gets a measure policy. It
 * then stores the policy, the locals map and the modifier in the composer and runs content before
 * the final q(true).
 */
package app.lambda

// Lays out the sheet content in a full-width column with the given padding.
class ModalSheetContent(
  val padding: J.h0_2,
  val content: androidx.compose.runtime.internal.ComposableLambda,
  val kind: Int
) : xa.l_2 {
  override fun c(scope: Any?, composer: Any?, changed: Any?): Any? {
    val columnScope = scope as J.u_2
    val composerArg = composer as androidx.compose.runtime.Composer
    val flags = (changed as Number).toInt()
    if (kind != 0) { render(columnScope, composerArg, flags); return Unit }
    render(columnScope, composerArg, flags)
    return Unit
  }

  private fun render(scope: J.u_2, composer: androidx.compose.runtime.Composer, changed: Int) {
    // If the flags masked with 0x11 equal 16 and B() returns true, only S() runs and no layout is
    // built. Flags of 16 can take this path; flags of 17 never do.
    if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.Composer).B()) { (composer as androidx.compose.runtime.Composer).S(); return }
    val modifier = androidx.compose.foundation.layout.a_2.k(
      J.c_2.l(androidx.compose.foundation.layout.d_2.c(y0.p_2.a, 1.0f)),
      padding
    )
    val measurePolicy = J.r_2.a(J.i_2.c, y0.c_2.v, composer, 48)
    val composerImpl = composer as androidx.compose.runtime.Composer
    // This hash is captured before the writes below, so the later check can compare M() against it
    // to decide whether v runs.
    val groupHash = java.lang.Long.hashCode(composerImpl.T)
    val compLocalsMap = composerImpl.l()
    val contentModifier = y0.a_2.c(composer, modifier)
    val composeWrite = X0.j_2.b
    composerImpl.c0()
    if (composerImpl.S) composerImpl.k(composeWrite) else composerImpl.m0()
    m0.b.A(measurePolicy, X0.j_2.g, composer)
    m0.b.A(compLocalsMap, X0.j_2.f, composer)
    val setHash = X0.j_2.j
    if (composerImpl.S || composerImpl.M() != groupHash)
      A.a_2.v(groupHash, composerImpl, groupHash, setHash)
    m0.b.A(contentModifier, X0.j_2.d, composer)
    content.c(J.u_2.a, composer, 6)
    composerImpl.q(true)
  }
}
