/*
 * Event carrying the text typed into the URL field, stored as uiState.url.
 */
package media.links

data class UrlInput(val value: String) : MediaLinksEvent()
