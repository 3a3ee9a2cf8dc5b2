package app.blog.viewstate

/**
 * Load state of an author's blog content (AuthorViewState.subState): DataState once loaded,
 * LoadingState while loading, ErrorState with the failure.
 */
abstract class ContentState
