/*
 * Device file location held as a string; equality and hash follow that string.
 */
package app.attachment

data class FromDevice(val fileUrl: String)
