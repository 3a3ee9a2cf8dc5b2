package app.blog.model

// Events of the author page and the site links they come from (blog, post, media, trial, video
// stream, home, any other link): the classes beside it.
sealed interface BlogEvent
