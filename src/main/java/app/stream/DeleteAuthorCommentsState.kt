package app.stream

import app.cache.entities.PostComment

/**
 * What RunnableTask kind 2 applies when an author's comments are removed from a post's stored
 * list: each top-level comment with its stored replies (list order), the row ids of the authors
 * whose comments go, and the top-level comments that may be removed entirely.
 */
class DeleteAuthorCommentsState(
    val replies: Map<PostComment, List<PostComment>>,
    val authorRowIds: HashSet<Long>,
    val removableComments: HashSet<PostComment>,
)
