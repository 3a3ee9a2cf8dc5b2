package app.blog.model

// Events of the author page (blog, post, media, trial, video stream ...): the classes beside it.
interface BlogEvent
