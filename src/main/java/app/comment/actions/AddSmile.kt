/*
 * Attach event carrying a single smile value into the attach flow.
 */
package app.comment.actions

import to.telnetor.android.domain.models.Smile

data class AddSmile(val smile: Smile): AttachEvent()
