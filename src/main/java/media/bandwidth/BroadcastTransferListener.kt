package media.bandwidth

import N2.C_2
import N2.h_2
import N2.n

class BroadcastTransferListener(
    private val owner: DefaultBandwidthMeter
) : C_2 {
    override fun b(source: h_2, dataSpec: n, isNetwork: Boolean) {
        (owner.delegate as? C_2)?.b(source, dataSpec, isNetwork)
        // CopyOnWriteArrayList iterates over a snapshot, so a listener may be added or removed
        // during dispatch without a ConcurrentModificationException.
        owner.listeners.forEach { it.b(source, dataSpec, isNetwork) }
    }

    override fun c(source: h_2, dataSpec: n, isNetwork: Boolean, bytesTransferred: Int) {
        (owner.delegate as? C_2)?.c(source, dataSpec, isNetwork, bytesTransferred)
        owner.listeners.forEach { it.c(source, dataSpec, isNetwork, bytesTransferred) }
    }

    override fun e(source: h_2, dataSpec: n, isNetwork: Boolean) {
        (owner.delegate as? C_2)?.e(source, dataSpec, isNetwork)
        owner.listeners.forEach { it.e(source, dataSpec, isNetwork) }
    }

    override fun h(source: h_2, dataSpec: n, isNetwork: Boolean) {
        (owner.delegate as? C_2)?.h(source, dataSpec, isNetwork)
        owner.listeners.forEach { it.h(source, dataSpec, isNetwork) }
    }
}
