/*
 * Image-picker callback that forwards a picked URL list to the attach event handler as a
 * PickedImages event.
 */
package to.telnetor.android.ui.post.screens

import dimens.EventHandler
import postscreen.PostScreenContract

private class PostScreenKtRememberPickAttachImagesLauncher1(
    private val eventHandler: EventHandler<PostScreenContract.PostCommentEvent.AttachEvent>,
) :
    Function1<List<String?>?, Unit> {
    override fun invoke(urls: List<String?>?) {
        // A null list sends no event, while null entries inside a list are passed on unchanged.
        if (urls != null) {
            eventHandler.handle(PostScreenContract.PostCommentEvent.AttachEvent.PickedImages(urls))
        }
    }
}
