package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.PostCommentEntity

// Page size: 20 when more than 2 comments were present before filtering, otherwise 2.
internal fun commentsLimit(
    commentsWithRepliesBeforeFilter: Map<PostCommentEntity, List<PostCommentEntity>>,
) = { if (commentsWithRepliesBeforeFilter.size > 2) 20 else 2 }
