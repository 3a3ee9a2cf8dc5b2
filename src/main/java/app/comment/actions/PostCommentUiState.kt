/*
 * Describes one comment as it renders in a post, including its images, allowed actions, age label
 * and reactions.
 */
package app.comment.actions

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import app.blog.model.CommentAction
import kotlinx.collections.immutable.ImmutableSet
import app.photo.TextContainer
import app.reactions2.ReactionsUiState
import to.telnetor.android.data.db.entities.PostUnit

@Immutable
data class PostCommentUiState(
    val text: TextContainer,
    val content: List<PostUnit>,
    val imagesAttach: List<ImageAttach>,
    val isOwnedByPostAuthor: Boolean,
    val actions: ImmutableSet<CommentAction>,
    val elapsedSinceCreation: String,
    val reactionsState: ReactionsUiState,
) {
    /**
     * Read once at construction from text, so later reads return that same value.
     */
    val textContent: AnnotatedString = text.text
}
