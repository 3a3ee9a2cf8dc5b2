/*
 * Handles the editor's close actions. Both variants log an editor-closed event with the blog URL
 * and the stored post's server id, or an empty string when there is no post id or no stored post,
 * and then request closing. CloseEditorWithDraft also runs a DraftTransaction for its id inside a
 * Room transaction before closing.
 */
package app.posteditor

import androidx.room.withTransaction
import app.analytics.AnalyticsEvents
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

private class ActionHandler(
	private val viewModel: PostEditorScreenViewModel,
	private val action: CloseEditorAction,
) {
	suspend fun handle() {
		val blogUrl = viewModel.blogStore.currentBlog.blogUrl
		val editorId = viewModel.postId
		val post = editorId?.let { viewModel.appDatabase.postDao().findById(it.toLong()) }
		when (this.action) {
			is CloseEditor -> {
				AnalyticsEvents.editorClosed(blogUrl, post?.entity?.serverId ?: "")
				viewModel.onCloseRequested()
			}

			is CloseEditorWithDraft -> {
				AnalyticsEvents.editorClosed(blogUrl, post?.entity?.serverId ?: "")
				(viewModel.draftRepository.database as AppDatabase).withTransaction(DraftTransaction(viewModel.draftRepository, this.action.id))
				viewModel.onCloseRequested()
			}
		}
	}
}
