/*
 * Event carrying one SendInput; unlike the other events here it extends no event type.
 */
package app.donate

data class Send(val input: SendInput)
