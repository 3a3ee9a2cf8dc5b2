/*
 * Sealed root for chat channel messages with a nested `Known` branch.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
sealed interface VideoStreamChatChannelMessage {
    @Keep
    sealed interface Known : VideoStreamChatChannelMessage
}
