package app.blog.model

/**
 * Where a running job (an upload, a media load) stands: [Pending] before it starts, [Progress]
 * while it runs, [Completed] with its result once it ends.
 */
abstract class Outcome
