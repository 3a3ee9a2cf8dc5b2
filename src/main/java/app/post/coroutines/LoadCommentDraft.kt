/*
 * Restores the saved comment draft of the shown post: the draft row found by the post's row id is
 * parsed from Gson JSON, mapped to message parts and applied via ComposeStateTransform. No post,
 * no draft or no parts leaves the state untouched.
 */
package app.post.coroutines

import app.pririnex.log.CrashReporter
import app.messages.toMessagePart
import app.ui.helpers.AppHelpers
import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

suspend fun loadCommentDraft(vm: PostScreenViewModel) {
    vm.uiStateFlow.value.post?.let { postContent ->
        val rowId = postContent.post._id
        val draftEntity = vm.reactionPaginator.draftsDao.findByPostRowId(rowId)
        val draft = draftEntity?.text?.let { rawText ->
            try {
                AppHelpers.getGson().fromJson<List<PostUnitText>>(
                    rawText,
                    object : TypeToken<List<PostUnitText>>() {}.type,
                )!!
            } catch (exception: Exception) {
                CrashReporter.reportWithFilter(
                    throwable = Exception(
                        exception.javaClass.getName() + ": " + exception.message,
                        Exception(rawText),
                    ),
                    filter = CrashReporter.defaultFilter,
                )
                emptyList()
            }
        }
        val converted = draft?.map { unitText ->
            toMessagePart(unitText)
        } ?: emptyList()
        if (converted.isNotEmpty()) {
            vm.updatePostState(transform = ComposeStateTransform(converted))
        }
    }
}
