/*
 * Makes a rate-limited suspend function. Each invoke runs call through callWithDelay, and the
 * SwitchFunction result is cast to Long to give the delay.
 */
package app.common.state

import app.db.dao.SwitchFunction

class RateLimitedCall(
    nextCallTimeDeltaProvider: SwitchFunction,
    val call: suspend () -> Any?
) : RateLimiter({ nextCallTimeDeltaProvider.invoke(it) as Long }), suspend () -> Any? {
    override val self: RateLimiter
        get() = this

    override suspend operator fun invoke(): Any? = RateLimiter.callWithDelay(this, call)
}
