package app.events4

// Sort of the income lists (post sales, donations, subscribers); newest first.
enum class PostsSortOrder { DATE_NEWEST }
