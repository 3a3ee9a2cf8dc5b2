package work

import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.work.auth.UserRelatedWork

/**
 * Enqueues a [UserRelatedWork] for the current user: the request from [provider] gets the user's
 * id as input ("user_related_work_user_id", read back by UserRelatedWork), then [config] gets the
 * builder and the user id and enqueues it (unique name, policy, network, backoff). Nothing is
 * enqueued without an authorized current user; the result is [config]'s answer, or false.
 */
fun scheduleUserWork(
    companion: UserRelatedWork.Companion,
    provider: () -> Any?,
    config: (Any?, Any?) -> Any?,
): Boolean {
    val appConfig = AppHelpers.getCurrentAppConfig()
    val userId = appConfig.userId
    if (!appConfig.isAuthorized(userId)) return false
    val builder = provider() as OneTimeWorkRequest.Builder
    builder.setInputData(workDataOf("user_related_work_user_id" to userId))
    return config(builder, userId) == true
}
