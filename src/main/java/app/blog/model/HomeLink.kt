package app.blog.model

/** The link to the site's home page (no path): it opens the main screen. */
object HomeLink : BlogEvent
