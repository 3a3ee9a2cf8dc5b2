package app.feed2

/**
 * Shows or hides content for each incoming flag:
 *
 * - `true`: marks [dismissState], waits [durationState] milliseconds on the
 *   first call only, sets [offsetState] and animates [animatable] to 1 with
 *   the spec in [targetState].
 * - `false`: if it was shown before, animates [animatable] to 0 with the spec
 *   in [thresholdState]; then clears [offsetState].
 *
 * Every call increments [counter].
 */
class AnimateDismissLambda(
    private val dismissState: ya.F_2,
    private val counter: ya.H_2,
    private val animatable: B.e_2<Float, *>,
    private val durationState: m0.Z_2<Long>,
    private val offsetState: m0.Z_2<Boolean>,
    private val targetState: m0.Z_2<B.n<Float>>,
    private val thresholdState: m0.Z_2<B.n<Float>>,
) : suspend (Boolean) -> Unit {
    private var dismissed = false

    override suspend fun invoke(value: Boolean) {
        dismissed = value
        if (dismissed) {
            dismissState.a = true
            // The delay applies only while counter is 0, that is, before any call has counted.
            if (counter.a == 0) {
                val durationMs = durationState.value
                ac.E_2.k(durationMs)
            }
            // offsetState turns true before the show animation starts, but false only after the
            // hide animation ends.
            offsetState.value = true
            val target = targetState.value
            animatable.b(1f, target)
            counter.a++
        } else if (dismissState.a) {
            val dismissThreshold = thresholdState.value
            animatable.b(0f, dismissThreshold)
            offsetState.value = false
            counter.a++
        } else {
            offsetState.value = false
            counter.a++
        }
    }
}
