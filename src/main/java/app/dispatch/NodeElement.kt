/*
 * Holds a duration, a start delay and a spec, builds a TimedAnimation from them, and treats two
 * instances as equal when all three fields match.
 */
package app.dispatch

class NodeElement(val duration: Int, val startDelay: Int, val spec: SpecFactory) : StateFactory {
    // Bit 4 of the mask selects the default spec.
    constructor(duration: Int, spec: SpecFactory?, mask: Int) : this(duration, 0, if ((mask and 4) != 0) MotionDefaults.defaultSpec else spec!!)

    override fun createState(animation: ThumbAnimation): VectorAnimation =
        TimedAnimation(this.duration, this.startDelay, this.spec)

    override fun equals(other: Any?): Boolean =
        if (other !is NodeElement) false else run {
            other.duration == this.duration && other.startDelay == this.startDelay && other.spec == this.spec
        }

    override fun hashCode(): Int = (this.spec.hashCode() + (31 * this.duration)) * 31 + this.startDelay
}
