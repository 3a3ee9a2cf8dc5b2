package model

/** A refresh of the live stream of the blog with this server id (the blog's url). */
data class BlogStreamRequest(val blogServerId: String)
