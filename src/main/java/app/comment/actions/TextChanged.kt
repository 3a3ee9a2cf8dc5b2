/*
 * Attach event carrying the current value of the Android text field.
 */
package app.comment.actions

import app.ui6.AndroidTextField

data class TextChanged(val fieldValue: AndroidTextField): AttachEvent()
