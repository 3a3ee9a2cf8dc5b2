package app.reactions2

// Whether a post is pinned to the top of its blog.
enum class PostLocator {
    PINNED,
    UNPINNED,
}
