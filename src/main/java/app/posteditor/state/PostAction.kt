package app.posteditor.state

// Actions the post editor view model handles (title input, draft, item and value actions ...).
abstract class PostAction
