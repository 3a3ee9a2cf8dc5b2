/*
 * Pairs a channel with the job handling its messages, so both can be cancelled together.
 */
package app.ws

import kotlinx.coroutines.Job

data class ConnectedWsChannel(
    val channel: WsChannel,
    val handleMessagesJob: Job,
)
