/*
 * Maps each download resolution label to the PlayerUrlType that carries it, and keeps a reverse
 * lookup from URL type back to quality.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import kotlinx.collections.immutable.persistentHashMapOf
import to.telnetor.android.data.network.models.PlayerUrlType

@Keep
enum class OkVideoDownloadQuality(val alias: String, val urlType: PlayerUrlType) {
    P144("144p", PlayerUrlType.tiny),
    P240("240p", PlayerUrlType.lowest),
    P360("360p", PlayerUrlType.low),
    P480("480p", PlayerUrlType.medium),
    P720("720p", PlayerUrlType.high),
    P1080("1080p", PlayerUrlType.full_hd),
    P1440("1440p", PlayerUrlType.ultra_hd),
    P2160("2160p", PlayerUrlType.quad_hd);

    companion object {

        /**
         * Folds every entry into a persistent map builder keyed by urlType, so
         * PlayerUrlType.full_hd resolves to P1080; a repeated urlType would keep the later entry.
         */
        private val PLAYER_URL_TYPE_TO_QUALITY =
            OkVideoDownloadQuality.entries.fold(persistentHashMapOf<PlayerUrlType, OkVideoDownloadQuality>().builder()) { acc, quality ->
                acc.put(quality.urlType, quality)
                acc
            }.build()

    }

}
