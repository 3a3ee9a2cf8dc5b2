/*
 * Holds the record of one downloadable media file. It keeps the server id, source URL, optional
 * local path, encryption key alias and IV, signed query, size, media type, state, order and
 * elapsed value. Helper checks use mediaType, path and signedQuery to decide whether the file is
 * encrypted, exists on disk or can be fetched. equals and hashCode cover every constructor field,
 * and the IV is hashed by its byte contents.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import to.telnetor.android.data.db.entities.DownloadState
import app.common.state.ByteArrayWrapper
import entity.BaseEntity
import to.telnetor.android.data.network.models.MediaType
import java.io.File
import java.util.Arrays

@Keep
data class DownloadFileEntity(
    override var _id: Long = 0,

    var serverId: String,
    var url: String,
    var path: String? = null,
    val title: String = "",
    var encryptionKeyAlias: String? = null,
    var encryptionIV: ByteArrayWrapper? = null,
    var signedQuery: String? = null,
    var size: Long = 0,
    var mediaType: MediaType = MediaType.unknown,
    var state: DownloadState = DownloadState.NONE,
    var downloadOrd: Int? = null,
    var elapsed: Long,
    var option: String? = null
) : BaseEntity() {

    override val entityType: String
        get() = "DownloadFiles"

    /**
     * True only for audio_file and ok_video, the same condition isEncrypt uses.
     */
    val isInternalFile
        get() = mediaType == MediaType.audio_file || mediaType == MediaType.ok_video

    // The key alias is masked so it does not leak into logs
    override fun toString(): String {
        return "DownloadFileEntity(_id=$_id, serverId='$serverId', url='$url', path=$path, title='$title'," +
                "encryptionKeyAlias=${if (encryptionKeyAlias == null) null else "***"}," +
                "encryptionIV=$encryptionIV, signedQuery=$signedQuery, size=$size, mediaType=$mediaType, state=$state, elapsed=$elapsed, option=$option)"
    }

    fun isEncrypt(): Boolean =
        mediaType == MediaType.audio_file || mediaType == MediaType.ok_video

    /**
     * Touches the file system on each call; a null path gives false without any check.
     */
    fun isExists(): Boolean = path?.let { File(it).exists() } ?: false

    /**
     * An ok_video counts as available even with no signedQuery; other media types need one.
     */
    fun isAvailable(): Boolean =
        signedQuery != null || mediaType == MediaType.ok_video

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass is never equal to this
        // one.
        if (javaClass != other?.javaClass) return false

        other as DownloadFileEntity
        if (_id != other._id) return false
        if (serverId != other.serverId) return false
        if (url != other.url) return false
        if (path != other.path) return false
        if (title != other.title) return false
        if (encryptionKeyAlias != other.encryptionKeyAlias) return false
        if (encryptionIV != other.encryptionIV) return false
        if (signedQuery != other.signedQuery) return false
        if (size != other.size) return false
        if (mediaType != other.mediaType) return false
        if (state != other.state) return false
        if (downloadOrd != other.downloadOrd) return false
        if (elapsed != other.elapsed) return false
        if (option != other.option) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash; null fields
        // add 0.
        var result = _id.hashCode()
        result = 31 * result + serverId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (encryptionKeyAlias?.hashCode() ?: 0)
        // Hashes the wrapped byte contents, so two IVs holding the same bytes add the same value.
        result = 31 * result + (encryptionIV?.let { Arrays.hashCode(it.bytes) } ?: 0)
        result = 31 * result + (signedQuery?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (downloadOrd?.hashCode() ?: 0)
        result = 31 * result + elapsed.hashCode()
        result = 31 * result + (option?.hashCode() ?: 0)
        return result
    }
}
