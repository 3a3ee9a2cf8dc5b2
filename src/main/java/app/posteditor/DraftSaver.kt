/*
 * Saves the draft, then publishes it only if some unit has content. A unit counts when it is
 * non-text media, or when it is a text block with non-blank text. If no unit counts, an error
 * alert is shown and nothing is published. A successful result becomes a PostIdImpl, and the
 * session redirects to that post's route, popping the editor route inclusively. A failure prints
 * its stack trace and shows an error alert whose message depends on whether the exception is an
 * IOException.
 */
package app.posteditor

import app.events2.Redirect
import app.events2.ShowAlert
import androidx.navigation.NavOptions
import app.cache.entities.PostIdImpl
import app.editor.PublishPostDraftRequest
import app.navigation.PostEditorRoute
import app.navigation.PostRoutes
import app.resources.ResourceStrings
import java.io.IOException
import post.editor.EditPostTextBlock
import to.telnetor.android.R
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

internal class DraftSaver(
	private val viewModel: PostEditorScreenViewModel,
) {
	suspend fun save() {
		viewModel.saveDraft()

		val blocks = viewModel.blocksEditor.units
		// For example, a single text block holding only spaces counts as empty, while a lone image
		// block is enough to publish.
		val result =
			if (blocks.any { block ->
					block.mediaType != MediaType.text || (block is EditPostTextBlock && block.state.annotatedString.text.isNotBlank())
				}
			) {
				viewModel.draftMapper.publishPostDraft(PublishPostDraftRequest(viewModel.draft.entity))
			} else {
				val message = viewModel.app.getString(R.string.post_warning_no_content)
				viewModel.session.dispatchEvent(ShowAlert(message, isError = true))
				return
			}

		val destination =
			result.map { draft ->
				PostIdImpl(draft.lookupKey, draft._id, draft.serverId)
			}

		when (val data = destination.getOrNull()) {
			is PostIdImpl -> {
				destination.onSuccess {
					viewModel.session.dispatchEvent(
						Redirect(route = PostRoutes.postRoute(data), navOptions = NavOptions.Builder().setPopUpTo<PostEditorRoute>(inclusive = true).build())
					)
				}
			}

			null -> {
			}
		}

		when (val exception = destination.exceptionOrNull()) {
			is Throwable -> {
				exception.printStackTrace()
				val messageId = if (exception is IOException) 2131951972 else 2131952002
				val message = ResourceStrings.getString(messageId)
				viewModel.session.dispatchEvent(ShowAlert(message, isError = true))
			}

			null -> {
			}
		}
	}
}

/** Publishes the post (or saves the changes of a published one). */
internal suspend fun PostEditorScreenViewModel.onSecondEvent() = DraftSaver(this).save()
