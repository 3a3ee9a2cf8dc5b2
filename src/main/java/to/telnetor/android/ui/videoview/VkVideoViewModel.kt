/*
 * Holds the playback screen state for one video id. uiState starts as InitialState and is filled
 * by updateVideoState, launched at construction. findPostByVideoId parses stored content and
 * locates the post with this model's video, reporting any parse failure instead of throwing.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.launch
import app.pririnex.log.CrashReporter
import player.InitialState
import app.videoview.VideoContext
import player.updateVideoState
import app.stream.PostContentConverter
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.BaseViewModel

class VkVideoViewModel(

    private val vkVideoContext: VideoContext,

    internal val videoId: String

) : BaseViewModel() {

    private val database: AppDatabase = AppHelpers.getAppDatabase()

    /**
     * Compose state, so readers recompose whenever updateVideoState replaces its value.
     */
    internal val uiState = mutableStateOf(
        InitialState
    )

    init {
        // Launching in viewModelScope cancels the update when the model is cleared.
        viewModelScope.launch {
            updateVideoState(this@VkVideoViewModel)
        }
    }

    companion object {

        // Parses the stored content and picks the post holding this model's video
        fun VkVideoViewModel.findPostByVideoId(vid: String): PostUnit? = runCatching {
            // Parses the vid argument. Any exception is reported and turned into null, and
            // otherwise the result is the first post whose vid equals this model's videoId, or
            // null if none matches.
            PostContentConverter.parseStoredContent(vid)
        }
        .onFailure { exception ->
            CrashReporter.reportWithFilter(
                exception,
                CrashReporter.defaultFilter,
            )
        }
        .getOrNull()
        ?.find { post ->
            post.vid == videoId
        }
    }
}
