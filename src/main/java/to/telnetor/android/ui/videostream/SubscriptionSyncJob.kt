/*
 * Sets new-stream push permission for the selected id to the inverse of state. selector must not
 * be null.
 */
package to.telnetor.android.ui.videostream

class SubscriptionSyncJob(private val model: VideoStreamViewModel, private val selector: Long?, private val state: Boolean) {

    suspend operator fun invoke() {
        model.streamInteractor.setAllowNewStreamPush(selector!!, !this.state)
    }
}
