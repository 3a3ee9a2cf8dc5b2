/*
 * Keeps the media-link form state and turns its events into state changes, callback calls and
 * signals on eventFlowRef, which starts at FirstEvent and later takes Completed or Dismissed.
 * Confirm and Dismiss launch UrlValidationAction and ResetAction on the given scope, and both read
 * or write this instance. The init block builds per-kind form states from the online config, while
 * uiState starts from a default MediaLinksState.
 */
package media.links

import androidx.compose.runtime.mutableStateOf
import app.attach.AttachmentKind
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import dimens.EventHandler
import java.util.EnumMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.common2.ResourceString
import to.telnetor.android.App
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.OnlineConfigRepository

class MediaLinksViewModel(app: App, val scope: CoroutineScope, onlineConfigInteractor: OnlineConfigRepository) : EventHandler<MediaLinksEvent> {

    val uiState = mutableStateOf(MediaLinksState())
    /**
     * A StateFlow keeps only its latest value and skips a value equal to the current one, so
     * collectors may miss repeated or quickly replaced signals.
     */
    val eventFlowRef = MutableStateFlow<Any>(FirstEvent)
    val eventFlow = eventFlowRef
    var onSelected: ((MediaType, String?) -> Unit)? = null
    val linksByType = EnumMap<AttachmentKind, MediaLinksState>(AttachmentKind::class.java)

    fun getState() = uiState.value

    override fun onEvent(event: MediaLinksEvent) {
        when (event) {
            is Click -> {
                // Passes null as the URL, unlike a successful Confirm, which passes the typed URL.
                onSelected?.invoke(event.value, null)
                eventFlowRef.value = Completed
            }

            is UrlInput -> uiState.value = uiState.value.copy(url = event.value)
            // Validation runs on the main dispatcher, while Dismiss uses the scope's own context.
            Confirm -> scope.launch(AppSchedulers.mainDispatcher) { UrlValidationAction(this@MediaLinksViewModel).run() }
            Dismiss -> scope.launch { ResetAction(this@MediaLinksViewModel).run() }
        }
    }

    init {
        // The cast requires the config flow to already hold an OnlineConfigV1; any other value
        // throws ClassCastException during construction.
        val appConfigV1 = onlineConfigInteractor.onlineConfigVersionFlow.value as OnlineConfigV1
        val videoHosting = appConfigV1.publisher.videoLinks.domainWhiteList.toSet()
        val videoLinks = MediaLinksState(
            title = ResourceString(2131952614),
            placeholder = ResourceString(2131952611),
            formError = videoHosting.joinToString(", "),
            domainWhiteList = videoHosting,
            mediaType = MediaType.video
        )
        // Only VIDEO and AUDIO get entries, so looking up any other kind returns null.
        linksByType[AttachmentKind.VIDEO] = videoLinks

        val audioHosting = appConfigV1.publisher.audioLinks.domainWhiteList.toSet()
        val audioLinks = MediaLinksState(
            title = ResourceString(2131952613),
            placeholder = ResourceString(2131952610),
            formError = audioHosting.joinToString(", "),
            domainWhiteList = audioHosting,
            mediaType = MediaType.audio
        )
        linksByType[AttachmentKind.AUDIO] = audioLinks
    }
}
