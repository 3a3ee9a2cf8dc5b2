/*
 * Wraps an ExperimentalBandwidthMeter set up with its own bandwidth and time-to-first-byte
 * estimators and starting bitrates per network type. Estimate queries and event-listener
 * registration pass straight to that delegate. The transfer listener given to data sources is a
 * BroadcastTransferListener, so each transfer event reaches the delegate first and then every
 * entry in listeners. The delegate is built in init, before listeners and rawListener, following
 * Kotlin's declaration order.
 */
package media.bandwidth

import android.content.Context
import android.os.Handler
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.experimental.CombinedParallelSampleBandwidthEstimator
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageStatistic
import androidx.media3.exoplayer.upstream.experimental.PercentileTimeToFirstByteEstimator
import com.google.common.primitives.Doubles
import java.util.concurrent.CopyOnWriteArrayList

class DefaultBandwidthMeter(val context: Context) : BandwidthMeter {
    val delegate: ExperimentalBandwidthMeter

    init {
        val estimatorBuilder = CombinedParallelSampleBandwidthEstimator.Builder()
        // 0.5 already lies in [0, 1], so the clamp leaves it unchanged, and the newest sample and
        // the running average weigh equally.
        estimatorBuilder.setBandwidthStatistic(ExponentialWeightedAverageStatistic(Doubles.constrainToRange(0.5, 0.0, 1.0)))
        // The estimator holds off on trusting a measurement until 128000 bytes and 3 samples are
        // reached.
        estimatorBuilder.setMinBytesTransferred(128000L)
        estimatorBuilder.setMinSamples(3)
        val bandwidthEstimator = estimatorBuilder.build()
        // Time to first byte is the default percentile over the last 10 samples.
        val rttEstimator = PercentileTimeToFirstByteEstimator(10, PercentileTimeToFirstByteEstimator.DEFAULT_PERCENTILE)
        delegate = buildMeter(context, bandwidthEstimator, rttEstimator)
        lazy { this }
    }

    /**
     * Extra observers of raw transfer events; they receive no bandwidth estimate events.
     */
    val listeners = CopyOnWriteArrayList<TransferListener>()
    /**
     * Built once, so getTransferListener returns the same instance on every call.
     */
    private val rawListener = BroadcastTransferListener(this)

    private fun buildMeter(
        context: Context,
        bandwidthEstimator: CombinedParallelSampleBandwidthEstimator,
        rttEstimator: PercentileTimeToFirstByteEstimator,
    ): ExperimentalBandwidthMeter {
        val meterBuilder = ExperimentalBandwidthMeter.Builder(context.applicationContext)
        // After a change of network type, estimates restart from the initial values set below.
        meterBuilder.setResetOnNetworkTypeChange(true)
        // Network type 0 (unknown) starts at 1 Mbit/s.
        meterBuilder.setInitialBitrateEstimate(0, 1000000L)
        // Equals Long.MIN_VALUE + 1 (C.TIME_UNSET). Types 2 to 10 listed here share this value;
        // only type 0 gets a concrete figure.
        val unset = -9223372036854775807L
        meterBuilder.setInitialBitrateEstimate(2, unset)
        meterBuilder.setInitialBitrateEstimate(3, unset)
        meterBuilder.setInitialBitrateEstimate(4, unset)
        meterBuilder.setInitialBitrateEstimate(5, unset)
        meterBuilder.setInitialBitrateEstimate(10, unset)
        meterBuilder.setInitialBitrateEstimate(9, unset)
        meterBuilder.setInitialBitrateEstimate(7, unset)
        // The caller's estimators replace the builder's defaults.
        meterBuilder.setBandwidthEstimator(bandwidthEstimator)
        meterBuilder.setTimeToFirstByteEstimator(rttEstimator)
        return meterBuilder.build()
    }

    override fun getBitrateEstimate(): Long = delegate.bitrateEstimate

    override fun getTimeToFirstByteEstimateUs(): Long = delegate.timeToFirstByteEstimateUs

    /**
     * Returns the broadcaster rather than the delegate, so transfers also reach listeners.
     */
    override fun getTransferListener(): TransferListener = rawListener

    /**
     * Estimate events come only from the delegate, on the given handler.
     */
    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        delegate.addEventListener(eventHandler, eventListener)
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        delegate.removeEventListener(eventListener)
    }
}
