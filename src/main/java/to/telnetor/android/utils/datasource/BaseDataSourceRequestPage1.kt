/*
 * Fetches one page with the current page size and key, then stores the page's size and next key,
 * or records the error and a retry deadline three seconds ahead.
 */
package to.telnetor.android.utils.datasource

import java.util.concurrent.CancellationException

import logging.logError

private suspend fun BaseDataSource.requestPage() {
  notifyStateChanged()

  // A CancellationException returns early, which leaves isLoading, requestState and retryDeadline
  // untouched and sends no notification.
  fetchPage(pageSize, pageKey).fold(
    onSuccess = { page ->
      retryDeadline.value = 0L
      lastPageSize = page.size
      pageKey = page.key
      isLoading = false
      requestState.value = RequestState.Loaded
      notifyStateChanged()
    },
    onFailure = { error ->
      if (error is CancellationException) return
      retryDeadline.value = System.currentTimeMillis() + 3000L
      isLoading = false
      requestState.value = RequestState.Error(error)
      notifyStateChanged()
      logError(error)
    }
  )
}
