package app.model.enums

// Which end of a post's comment list a page is loaded from.
enum class CommentOrder { TOP, BOTTOM }
