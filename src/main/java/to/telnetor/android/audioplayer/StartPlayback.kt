/*
 * Starts a playlist from a post unit. It loads the unit's audio file, then all audios of its post,
 * or else of its blog, and passes them to startQueue at that audio's position.
 */
package to.telnetor.android.audioplayer

import to.telnetor.android.data.db.entities.PostUnit

internal suspend fun AudioPlayer.startPlayback(unit: PostUnit, play: Boolean) {
    val audio = database.audioDao().audioFileById(unit.audioId) ?: run {
        dispatchError("can't start play - failed to get audio ${unit.audioId}")
        return
    }
    // A null or zero postId falls back to the blog. With no positive id, or an empty list, an
    // error is dispatched instead.
    val q = when {
        (audio.postId ?: 0) > 0 -> database.audioDao().getAudiosOfPost(audio.postId!!) to "Audios_of_post_${audio.postId}"
        (audio.blogId) > 0 -> database.audioDao().getAudiosOfBlog(audio.blogId) to "Audios_of_blog_${audio.blogId}"
        else -> null
    }
    if (q == null || q.first.isEmpty()) {
        dispatchError("can't start play - failed to get audios $q")
        return
    }

    startQueue(AudioPlayer.Playlist(q.second, q.first), position = audio.position, play = play)
}
