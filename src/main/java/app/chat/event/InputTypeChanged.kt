/*
 * Value event carrying the post section chosen as the new input type.
 */
package app.chat.event

import app.chat3.PostSection

data class InputTypeChanged(val type: PostSection) : ValueEvent()
