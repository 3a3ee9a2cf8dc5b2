/*
 * Carries one VideosListItem as a VideoStateHolder value.
 */
package app.ui.paging

data class GoToBlog(val item: VideosListItem): VideoStateHolder
