package media.bandwidth

import Ea.q_2
import I0.a_2
import N2.C_2
import S2.k_2
import android.content.Context
import android.os.Handler
import h3.d_2
import i3.f_2
import i3.i_2
import i3.j_2
import la.o
import java.util.concurrent.CopyOnWriteArrayList

class DefaultBandwidthMeter(val context: Context) : d_2 {
    val delegate: i3.b

    init {
        val estimatorBuilder = i_2()
        estimatorBuilder.a = f_2(q_2.b(0.5, 0.0, 1.0))
        estimatorBuilder.c = 128000L
        estimatorBuilder.b = 3
        val bandwidthEstimator = j_2(estimatorBuilder)
        val rttEstimator = i3.d_2(10)
        delegate = buildMeter(context, bandwidthEstimator, rttEstimator)
        // Property initializers and init blocks run in declaration order, so `listeners` and
        // `rawListener` are still unset while this block runs.
        o.b { this }
    }

    val listeners = CopyOnWriteArrayList<C_2>()
    private val rawListener = BroadcastTransferListener(this)

    private fun buildMeter(context: Context, bandwidthEstimator: j_2, rttEstimator: i3.d_2): i3.b {
        val meterBuilder = a_2()
        meterBuilder.b_2 = context.applicationContext
        meterBuilder.d = i3.d_2(20)
        meterBuilder.e = j_2(i_2())
        meterBuilder.a = true
        val initialEstimates = HashMap<Int, Long>(8)
        meterBuilder.c = initialEstimates
        initialEstimates[0] = 1000000L
        // Equals Long.MIN_VALUE + 1. Keys 2 to 10 share this value; only key 0 gets a concrete
        // figure.
        val unset = -9223372036854775807L
        initialEstimates[2] = unset
        initialEstimates[3] = unset
        initialEstimates[4] = unset
        initialEstimates[5] = unset
        initialEstimates[10] = unset
        initialEstimates[9] = unset
        initialEstimates[7] = unset
        @Suppress("UNCHECKED_CAST")
        val estimates = meterBuilder.c as HashMap<Int, Long>
        // Assigned after the defaults set above, so the caller's estimators are the ones that
        // reach i3.b.
        meterBuilder.e = bandwidthEstimator
        meterBuilder.d = rttEstimator
        return i3.b(
            meterBuilder.b_2 as Context,
            estimates,
            meterBuilder.d as i3.d_2,
            meterBuilder.e as j_2,
            meterBuilder.a
        )
    }

    /**
     * Estimates come straight from the delegate; `listeners` does not affect them.
     */
    override fun d(): Long = delegate.d()

    override fun i(): Long = delegate.i()

    /**
     * Returning the broadcaster, not the delegate, lets both the delegate and `listeners` receive
     * transfer callbacks.
     */
    override fun g(): C_2 = rawListener

    /**
     * Event listeners are registered on the delegate, apart from `listeners`.
     */
    override fun a(eventHandler: Handler, eventListener: k_2) {
        delegate.a(eventHandler, eventListener)
    }

    override fun f(eventListener: k_2) {
        delegate.f(eventListener)
    }
}
