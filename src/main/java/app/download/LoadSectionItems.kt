/*
 * Builds the browsable media-library children for a parent id. The "root" id yields two
 * placeholder folders with localized titles, "recents" and "downloaded". The "recents" id lists
 * recently listened audio files. Any other id, an unknown one included, falls through to the files
 * whose download state is SUCCESS. Each entity in the two file lists is passed to buildSearchItem
 * with its folder name.
 */
package app.download


import to.telnetor.mobile.R
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import to.telnetor.android.data.db.entities.DownloadState
import com.google.common.collect.ImmutableList

fun loadSectionItems(
    rootId: String,
    owner: AudioMediaSessionCallback,
    pager: MediaLibraryService.LibraryParams?
): LibraryResult<ImmutableList<MediaItem>> {
    if (rootId == "root") {
        val recentsTitle = owner.context.getString(R.string.moderator_recents_title)
        val downloadedTitle = owner.context.getString(R.string.audio_list_downloaded_tab)
        val data = listOf(
            AudioMediaSessionCallback.buildPlaceholderItem("recents", recentsTitle),
            AudioMediaSessionCallback.buildPlaceholderItem("downloaded", downloadedTitle)
        )
        // The caller's library params are passed back unchanged with the result.
        return LibraryResult.ofItemList(ImmutableList.copyOf(data), pager)
    }

    // Lists the recently listened audio files, the list resolveMediaIds plays a recents id from.
    if (rootId == "recents") {
        val entities = owner.audioInteractor.database.audioFileDao().getRecentlyListened()
        val data = entities.map { AudioMediaSessionCallback.buildSearchItem("recents", it) }
        return LibraryResult.ofItemList(ImmutableList.copyOf(data), pager)
    }

    val entities = owner.audioInteractor.database.audioFileDao().getFilesByState(DownloadState.SUCCESS)
    val data = entities.map { AudioMediaSessionCallback.buildSearchItem("downloaded", it) }
    return LibraryResult.ofItemList(ImmutableList.copyOf(data), pager)
}
