/*
 * Carries one VideosListItem as a VideoStateHolder value.
 */
package app.ui.paging

data class GoToPost(val item: VideosListItem): VideoStateHolder
