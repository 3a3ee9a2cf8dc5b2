/*
 * Message event carrying the edited field value as an xh.h_2.
 */
package app.donate

data class TextChanged(val fieldValue: xh.h_2) : MessageEvent()
