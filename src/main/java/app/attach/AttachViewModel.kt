/*
 * Owns the attach menu. It builds five entries using upload limits from the online config, keeps
 * the selection in Compose state, and sends one-shot effects through a StateFlow that the effect
 * coroutine carries out and resets. A segment tap runs menuItemCoroutine, which either opens the
 * sheet or calls selectMediaType. The chosen type then waits in pendingMediaType until a
 * FilesPickedEvent hands the files to onFilesPicked.
 */
package app.attach

import android.text.format.Formatter.formatFileSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.dispatch.LambdaDispatcher
import app.media.picker.MediaTypes
import app.ui.common2.ResourceString
import dimens.EventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import media.links.MediaLinksViewModel
import to.telnetor.android.App
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.OnlineConfigRepository

class AttachViewModel(
    app: App,
    coroutineScope: CoroutineScope,
    onlineConfigInteractor: OnlineConfigRepository,
) : EventHandler<AttachEvent> {

    val scope: CoroutineScope = coroutineScope

    val stateHolder = MediaLinksViewModel(app, coroutineScope, onlineConfigInteractor)

    /**
     * Starts at -1 with no options; init replaces it inside the constructor.
     */
    val uiState: MutableState<AttachMenuState> = mutableStateOf(AttachMenuState(-1, emptyList()))

    val mutableEffects = MutableStateFlow<AttachEffect>(IdleEffect)

    val effects: StateFlow<AttachEffect> = mutableEffects

    /**
     * Set by selectMediaType and cleared by the next FilesPickedEvent.
     */
    var pendingMediaType: MediaType? = null

    /**
     * When a callback is null, its action is skipped.
     */
    var onMediaChosen: ((MediaType, String) -> Unit)? = null
    var onPollClick: (() -> Unit)? = null
    var onFilesPicked: ((Collection<*>, Boolean) -> Unit)? = null

    init {
        // The current config must be an OnlineConfigV1, or the casts below throw
        // ClassCastException. Each description gets that kind's maxSize formatted by
        // formatFileSize.
        val config = onlineConfigInteractor.onlineConfigVersionFlow
        val audioItems = listOf(
            AttachMenuItem(2131233408, ResourceString(2131952608), null, MediaType.audio, true),
            AttachMenuItem(
                ResourceString(2131952606),
                ResourceString(
                    2131952607,
                    arrayOf<Any?>(formatFileSize(app, (config.value as OnlineConfigV1).uploadConfig.audio.maxSize))
                ),
                MediaType.audio_file
            )
        )
        val videoItems = listOf(
            AttachMenuItem(2131233408, ResourceString(2131952608), null, MediaType.video, true),
            AttachMenuItem(
                ResourceString(2131952606),
                ResourceString(
                    2131952607,
                    arrayOf<Any?>(formatFileSize(app, (config.value as OnlineConfigV1).uploadConfig.video.maxSize))
                ),
                MediaType.ok_video
            )
        )
        // This order defines the SelectedSegment index: 0 image, 1 file, 2 video, 3 audio, 4 poll.
        // Only video and audio have items.
        val options = listOf(
            AttachMenuEntry(icon = 2131233612, kind = AttachmentKind.IMAGE),
            AttachMenuEntry(icon = 2131233347, kind = AttachmentKind.FILE),
            AttachMenuEntry(icon = 2131233695, kind = AttachmentKind.VIDEO, items = videoItems),
            AttachMenuEntry(icon = 2131233281, kind = AttachmentKind.AUDIO, items = audioItems),
            AttachMenuEntry(icon = 2131233296, kind = AttachmentKind.POLL)
        )
        uiState.value = AttachMenuState(-1, options)
        @Suppress("UNCHECKED_CAST")
        stateHolder.onSelected = LambdaDispatcher(21, this) as (MediaType, String?) -> Unit
    }

    override fun onEvent(event: AttachEvent) {
        handleEvent(event)
    }

    fun handleEvent(event: AttachEvent) {
        when (event) {
            is SelectedSegment -> scope.launch(block = menuItemCoroutine(this, event.index))
            is FilesPickedEvent -> {
                val files = event.files
                val mediaType = pendingMediaType
                pendingMediaType = null
                // Every pick event resets the selection to -1, even an empty one.
                uiState.value = (uiState.value as AttachMenuState).withSelectIndex(-1)
                // For example, a pending ok_video with two files calls onFilesPicked(files, true),
                // and a pending file passes false. Empty or null files call nothing.
                if (!files.isNullOrEmpty() && mediaType != null) {
                    onFilesPicked?.invoke(
                        files,
                        mediaType != MediaType.file
                    )
                }
            }
        }
    }

    fun selectMediaType(type: MediaType) {
        pendingMediaType = type
        // Only image, ok_video, audio_file and file open a picker; any other type emits IdleEffect
        // and stays pending.
        val effect = when (type) {
            MediaType.image -> ShowMediaPicker(MediaTypes.IMAGE)
            MediaType.ok_video -> ShowMediaPicker(MediaTypes.VIDEO)
            MediaType.audio_file -> ShowFilesPicker(MediaTypes.AUDIO)
            MediaType.file -> ShowFilesPicker(MediaTypes.ANY)
            else -> {
                pendingMediaType = type
                IdleEffect
            }
        }

        mutableEffects.value = effect
    }
}
