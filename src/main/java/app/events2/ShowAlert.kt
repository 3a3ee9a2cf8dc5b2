/*
 * Root event that carries alert text and a flag that marks it as an error.
 */
package app.events2

data class ShowAlert(val text: String, val isError: Boolean) : RootEvent()
