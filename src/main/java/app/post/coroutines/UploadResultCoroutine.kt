/*
 * Returns an attachment's server id as a Result, either by awaiting a local upload's job and
 * mapping its id or by wrapping a remote attachment's stored id.
 */
package app.post.coroutines

class UploadResultCoroutine(
    task: PostScreenUiEvent,
) {

    private val task = task

    public suspend fun run() = when (task) {
        is ImageUploadTask -> task.result.job.await().map { it.id }
        is RemoteAttachment -> Result.success(task.serverId)
    }

}
