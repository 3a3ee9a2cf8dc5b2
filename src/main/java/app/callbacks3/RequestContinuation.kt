/*
 * Sends state.c, wrapped by E0.b, through the channel along with the owner.
 */
package app.callbacks3

import F.a1

suspend fun requestContinuation(channel: xa.l_2, owner: a1, state: R0.s_2) {
    val value = state.c
    channel.c(owner, E0.b(value))
}
