package postlogic

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/** Opens and closes the post screen's comment sheet. */
class PostScreenNavigator(private val viewModel: PostScreenViewModel) {

    /** Hides the comment sheet (the picker it shows goes with it). */
    fun close() {
        viewModel.isCommentSheetVisible.value = false
    }
}
