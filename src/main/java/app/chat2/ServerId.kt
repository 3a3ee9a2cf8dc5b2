/*
 * Identifies a chat screen by one string id, compared by value.
 */
package app.chat2

data class ServerId(val id: String) : chat.ChatScreenId()
