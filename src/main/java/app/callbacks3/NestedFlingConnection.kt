/*
 * Passes nested-scroll leftovers to a ContentRepository. Leftover offset is turned into pixels,
 * reversed if needed, consumed by the owner's scrollable and mapped back. Leftover fling velocity
 * goes to the owner's fling.
 */
package app.callbacks3

class NestedFlingConnection(
    val owner: ContentRepository,
    var enabled: Boolean
) : NestedScrollHandler {

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {

        // When disabled, both callbacks report nothing consumed.
        if (!enabled) return 0L
        val a = owner
        if (!a.scrollable.isBusy()) {
            val g = a.toPixels(available)
            val preferredDelta = a.reverseIfNeeded(g)
            var consumedByFrame = a.scrollable.consumeDelta(preferredDelta)
            return a.toOffset(a.reverseIfNeeded(consumedByFrame))
        } else return 0L

    }

    override suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity {
        var remaining = 0L
        if (enabled) {
            if (!owner.flingSuppressed) {
                remaining = owner.fling(available).packedValue
            }
            // The returned velocity is available minus what fling returned. When flings are
            // suppressed, that amount stays 0.
            remaining = FlingVelocity.subtract(available, remaining)
        }
        return FlingVelocity(remaining)
    }

}
