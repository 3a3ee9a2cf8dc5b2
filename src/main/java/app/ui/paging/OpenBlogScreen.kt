/*
 * A NavigationAction value holding a single blog URL string.
 */
package app.ui.paging

data class OpenBlogScreen(val blogUrl: String): NavigationAction
