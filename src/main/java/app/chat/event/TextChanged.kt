/*
 * Value event carrying the text field value after the text changed.
 */
package app.chat.event

import app.ui6.AndroidTextField

data class TextChanged(val fieldValue: AndroidTextField) : ValueEvent()
