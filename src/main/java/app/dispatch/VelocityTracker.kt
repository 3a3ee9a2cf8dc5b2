/*
 * Fills one lazily allocated vector with the spec's per-dimension velocities and returns that same
 * object each time, so every call overwrites the previous result.
 */
package app.dispatch

class VelocityTracker(
    val spec: FloatAnimationSpec,
) {
    lateinit var valueVector: ValueVector
    lateinit var velocityVector: ValueVector
    lateinit var targetVector: ValueVector
    val velocity: Float = spec.getVelocity()

    fun velocityAt(
        playTimeNanos: Long,
        value: ValueVector,
        targetValue: ValueVector,
    ): ValueVector {
        if (!::velocityVector.isInitialized) {
            velocityVector = value.newInstance()
        }
        // Each dimension is computed independently from its own value and target at the given play
        // time.
        repeat(velocityVector.size()) { i ->
            velocityVector.set(i, spec.getVelocityAt(value.get(i), targetValue.get(i), playTimeNanos))
        }
        return velocityVector
    }
}
