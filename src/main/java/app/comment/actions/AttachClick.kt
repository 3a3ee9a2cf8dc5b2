/*
 * Attach event that identifies an attachment only by its string key.
 */
package app.comment.actions

data class AttachClick(val attachKey: String): AttachEvent()
