/*
 * Forwards each transfer callback to the wrapped listener, replacing the reporting source with the
 * fixed dataSource. Being a data class, two wrappers are equal when both their source and their
 * listener are equal.
 */
package app.dispatch4

import datasource.DataSource
import datasource.DataSpec
import datasource.TransferListener

/**
 * [TransferListener] that wraps another to pass through methods but with a different [DataSource].
 */
data class WrapperTransferListener(
    val dataSource: DataSource,
    val listener: TransferListener
) : TransferListener {
    /**
     * The incoming source is ignored, while dataSpec and isNetwork pass through unchanged.
     */
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        listener.onTransferInitializing(dataSource, dataSpec, isNetwork)
    }

    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int
    ) {
        // The byte count is forwarded as given and is not summed here.
        listener.onBytesTransferred(dataSource, dataSpec, isNetwork, bytesTransferred)
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        listener.onTransferEnd(dataSource, dataSpec, isNetwork)
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        listener.onTransferStart(dataSource, dataSpec, isNetwork)
    }
}
