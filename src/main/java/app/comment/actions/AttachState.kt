/*
 * Holds attached images as a map, so each AttachKey maps to one image.
 */
package app.comment.actions

data class AttachState(val images: Map<AttachKey, Attach.Image>)
