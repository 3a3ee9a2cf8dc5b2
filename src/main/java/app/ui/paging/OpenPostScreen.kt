/*
 * A NavigationAction value holding a blog URL and a post server id.
 */
package app.ui.paging

data class OpenPostScreen(val blogUrl: String, val postServerId: String): NavigationAction
