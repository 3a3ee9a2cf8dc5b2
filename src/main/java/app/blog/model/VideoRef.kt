/*
 * Video id paired with an optional time in seconds.
 */
package app.blog.model

data class VideoRef(val id: String, val timeSec: Int?)
