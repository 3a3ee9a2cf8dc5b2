package app.author.coroutines

import androidx.compose.runtime.MutableState
import app.blog.viewstate.MediaCounters

class LoadInitialPage(private val owner: BlogPostsCursor) {
  suspend fun run() {
    (owner.s as MutableState<MediaCounters>).value = owner.authorInteractor.fetchMediaCounters(
      blogUrl = owner.blogUrl,
      filter = owner.filter,
      byVideo = false
    )
  }
}
