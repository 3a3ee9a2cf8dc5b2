/*
 * Runs an EntryDeleteTask for the blog URL inside a database transaction, then invalidates the
 * audio cursor.
 */
package app.author.coroutines

class ShareBlogLink(private val owner: AudioPostsCursor) {
  suspend fun run() {
    val blogRepository = owner.authorInteractor
    val blogUrl = owner.blogUrl
    blogRepository.database.runInTransaction(EntryDeleteTask(blogRepository, blogUrl))
    owner.invalidate()
  }
}
