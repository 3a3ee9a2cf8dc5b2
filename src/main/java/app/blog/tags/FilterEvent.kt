package app.blog.tags

// Events of the author page's post filter (the classes beside it).
sealed class FilterEvent
