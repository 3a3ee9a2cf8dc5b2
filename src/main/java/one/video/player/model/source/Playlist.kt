/*
 * Holds an ordered list of video sources and gives it value semantics. Two playlists are equal
 * when they hold equal sources in the same order, and the hash is built to match that equality.
 * getSource returns null for an index at or past the end instead of throwing.
 */
package one.video.player.model.source

import media.VideoSource

/**
 * Публичный класс плейлиста, набора из [VideoSource]
 *
 * @param sources Список плейлиста
 */
open class Playlist(sources: List<VideoSource>) {
    /**
     * The sources are copied into a new ArrayList, so later changes to the caller's list do not
     * change this playlist.
     */
    val items: ArrayList<VideoSource> = ArrayList(sources)

    final override fun toString(): String {
        return "Playlist size: ${items.size}${items.joinToString(prefix = " [", separator = ", ", postfix = "]")}"
    }

    fun getSource(windowIndex: Int): VideoSource? {
        return if (windowIndex < items.size) {
            items[windowIndex]
        } else {
            null
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Playlist) {
            return false
        }
        val size = items.size
        if (size != other.items.size) {
            return false
        }
        // Sizes already match, so walking one index range covers both lists, and order matters.
        for (i in 0 until items.size) {
            if (items[i] != other.items[i]) {
                return false
            }
        }

        return true
    }

    final override fun hashCode(): Int {
        var result = 0
        for (item in items) {
            // Folds hashes in order. For two items with hashes 1 and 2: (0*31+1)*31+2 = 33, and
            // swapping them gives 63.
            result *= 31
            result += item.hashCode()
        }

        return result
    }
}
