/*
 * Fans media3 transfer callbacks out from one listener object. Each event goes first to the
 * owner's ExperimentalBandwidthMeter, so it can sample the transfer, then to every listener in the
 * owner's list, in list order.
 */
package media.bandwidth

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * Holds only a reference to its owner and reads delegate and listeners on each callback, so later
 * additions to the list are seen.
 */
class BroadcastTransferListener(
    private val owner: DefaultBandwidthMeter
) : TransferListener {
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        owner.delegate.onTransferInitializing(source, dataSpec, isNetwork)
        // The list is a CopyOnWriteArrayList, so adding or removing a listener during this loop
        // doesn't disturb it.
        owner.listeners.forEach { it.onTransferInitializing(source, dataSpec, isNetwork) }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        owner.delegate.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
        owner.listeners.forEach { it.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred) }
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        owner.delegate.onTransferStart(source, dataSpec, isNetwork)
        owner.listeners.forEach { it.onTransferStart(source, dataSpec, isNetwork) }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        owner.delegate.onTransferEnd(source, dataSpec, isNetwork)
        owner.listeners.forEach { it.onTransferEnd(source, dataSpec, isNetwork) }
    }
}
