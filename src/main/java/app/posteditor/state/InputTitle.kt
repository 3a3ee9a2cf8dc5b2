/*
 * Post action carrying the typed title text, with generated equality and toString.
 */
package app.posteditor.state

data class InputTitle(val value: String) : PostAction()
