/*
 * Plain value holding one poll option's id, text and fraction.
 */
package app.chat.ui

data class OptionValue(val id: Long, val text: String, val fraction: Int)
