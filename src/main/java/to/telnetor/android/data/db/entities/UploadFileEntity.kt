/*
 * Records one upload file: its parent link, local and remote urls, media metadata, and upload
 * state, error, part and completion. Equality and hashing cover only seven fields, so copies that
 * differ in metadata compare equal.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import entity.ServerEntity
import status.RequestStatus
import to.telnetor.android.data.network.models.MediaType

/**
 * Only localUrl has no default and must be passed; parentId, width and height start at -1.
 */
@Keep
data class UploadFileEntity(override var _id: Long = 0,
                            override var serverId: String? = null,
                            var parentId: Long = -1,
                            var parentType: ParentType = ParentType.UNKNOWN,
                            var url: String? = null,
                            var localUrl: String,
                            var title: String = "",
                            var size: Long = 0,
                            var mediaType: MediaType = MediaType.unknown,
                            var mimeType: String = "",
                            var width: Int = -1,
                            var height: Int = -1,
                            var unitResponse: String? = null,
                            var state: RequestStatus = RequestStatus.NONE,
                            var error: ErrorType = ErrorType.NONE,
                            var uploadPart: UploadPart = UploadPart.None,
                            var complete: Boolean = false,
                            var preview: String? = null) : ServerEntity(0) {

    override val entityType
        get() = "UploadFiles"

    // Equality only considers identity, parent and upload status fields.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadFileEntity) return false
        // A copy that changes only url, size, error or preview still equals the original, so sets
        // and maps treat both as one entry.
        if (_id != other._id) return false
        // Always matches here, since a data class cannot be subclassed and the getter returns a
        // fixed string.
        if (entityType != other.entityType) return false
        if (serverId != other.serverId) return false
        if (parentId != other.parentId) return false
        if (parentType != other.parentType) return false
        if (state != other.state) return false
        return complete == other.complete
    }

    override fun hashCode(): Int {
        // Hashes the same fields as equals, so equal objects share a hash; each step is 31 times
        // the running total plus the next field's hash, with a null serverId adding 0.
        var result = _id.hashCode()
        result = 31 * result + entityType.hashCode()
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + parentId.hashCode()
        result = 31 * result + parentType.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + complete.hashCode()
        return result
    }
}
