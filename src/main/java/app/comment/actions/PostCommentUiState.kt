package app.comment.actions

import androidx.compose.runtime.Immutable
import app.collections2.ImmutableSetCollection
import app.content.ContentList
import app.photo.TextContainer
import app.reactions2.ReactionsUiState

@Immutable
internal data class PostCommentUiState(
    val text: TextContainer,
    val content: List<Comment.ContentItem>,
    val imagesAttach: List<ImageAttach>,
    val isOwnedByPostAuthor: Boolean,
    val actions: ImmutableSetCollection<SrcAction>,
    val elapsedSinceCreation: String,
    val reactionsState: ReactionsUiState,
) {
    /**
     * Body property, so equals, hashCode and copy ignore it; it is read from text at construction.
     */
    val textContent: ContentList = text.text
}
