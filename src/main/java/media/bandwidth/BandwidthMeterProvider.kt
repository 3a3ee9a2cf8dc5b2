/*
 * Holds one shared DefaultBandwidthMeter, created lazily under a lock.
 */
package media.bandwidth

import android.content.Context

object BandwidthMeterProvider {
    private var bandwidthMeter: DefaultBandwidthMeter? = null

    /**
     * Only the first call's context builds the meter; later calls return that same instance and
     * ignore their context.
     */
    fun getInstance(context: Context): DefaultBandwidthMeter {
        if (bandwidthMeter == null) {
            synchronized(this) {
                if (bandwidthMeter == null) {
                    bandwidthMeter = DefaultBandwidthMeter(context)
                }
            }
        }
        return bandwidthMeter!!
    }
}
