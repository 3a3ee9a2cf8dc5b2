package api

/**
 * What a stream refresh does with the stored stream when the server answers that the blog has no
 * stream (HTTP 204): DELETE removes the stored row (and the blog then shows no stream).
 */
enum class MissingPolicy {
    DELETE,
}
