package app.login

import n1.u_2

/**
 * Because size has a default and comes before required fields, later fields must be named unless
 * size is passed.
 */
data class PinViewState(
    val pin: u_2,
    val size: Int = 6,
    val isProgress: Boolean,
    val wrongPin: Boolean,
    val timeForNextReRequest: Long?
)
