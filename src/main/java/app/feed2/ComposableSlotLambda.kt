package app.feed2

import app.theme.AppTheme

/**
 * Composable content slots; [kind] selects between the empty content of a
 * swipe-to-dismiss box and the text label of an outlined button.
 */
class ComposableSlotLambda(
    private val kind: Int,
) : (J.o0_2, m0.n, Int) -> Unit {

    companion object {
        private const val KIND_DISMISS = 0
        private const val KIND_LABEL = 1

        /** Empty content of the swipe-to-dismiss box. */
        @JvmField
        val dismissContent = ComposableSlotLambda(KIND_DISMISS)

        /** Text label of the outlined button. */
        @JvmField
        val buttonContent = ComposableSlotLambda(KIND_LABEL)
    }

    override fun invoke(scope: J.o0_2, composer: m0.n, changed: Int) {
        // Any kind other than KIND_DISMISS falls through to the label branch.
        when (kind) {
            KIND_DISMISS -> {
                // Nothing to draw; only skip the group when the composer allows it.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as m0.s_2
                    // When skipping is not allowed the empty content has nothing to run, so no
                    // else branch is needed.
                    if (composerImpl.B()) {
                        composerImpl.S()
                    }
                }
            }
            else -> {
                // Skips the group when the arguments are unchanged and skipping is allowed.
                if ((changed and 0x11) == 16 && (composer as m0.s_2).B()) {
                    composer.S()
                } else {
                    val text = Y5.h_2.L0(composer, 2131951958)
                    val style = AppTheme.typography
                    // Only the text and the menuMuted style are chosen here; every other argument
                    // is zero, null or false.
                    i0.h5_2.b(
                        text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                        style.menuMuted, composer, 0, 0, 131070,
                    )
                }
            }
        }
    }
}
