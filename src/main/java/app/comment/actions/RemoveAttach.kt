/*
 * Attach event naming the attachment to remove by its string key.
 */
package app.comment.actions

data class RemoveAttach(val attachKey: String): AttachEvent()
