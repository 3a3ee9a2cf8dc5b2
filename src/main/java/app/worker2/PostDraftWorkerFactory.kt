/*
 * Returns a new one-time work request builder for PostDraftWork, not a built request.
 */
package app.worker2

import androidx.work.OneTimeWorkRequest
import to.telnetor.android.domain.work.post.PostDraftWork

val PostDraftWorkerFactory: () -> Any = {
    OneTimeWorkRequest.Builder(PostDraftWork::class.java)
}
