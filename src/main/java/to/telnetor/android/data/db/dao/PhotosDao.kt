/*
 * Stores photos as OwnerEntity rows in the Photos table through the server-id based DAO, and
 * provides a lazily created shared placeholder row.
 */
package to.telnetor.android.data.db.dao

import app.AppContainer
import media.BlogImage
import media.PhotoRegistry.PhotoStorage
import to.telnetor.android.data.db.entities.OwnerEntity
import to.telnetor.android.domain.interactors.BlogMapper

/**
 * Доступ к таблице фотографий
 */
abstract class PhotosDao : AbsServerBasedDao<OwnerEntity>("Photos"), PhotoStorage {

    /**
     * The image must be an OwnerEntity, otherwise the cast throws.
     */
    override fun storePhoto(obj: BlogImage): Long = save(obj as OwnerEntity)

    override fun resolvePhoto(photo: BlogImage): BlogImage? {
        val entity = photo as OwnerEntity
        // A positive local id wins; otherwise a non-empty url is looked up, and no url gives null.
        return when {
            photo._id > 0L -> loadById(photo._id)
            photo.url.isNullOrEmpty() -> null
            else -> BlogMapper.findByUrl(AppContainer.database(), photo.url!!)
        }
    }

    /**
     * Пустая запись-заглушка (serverId = "empty"), создаётся при первом обращении
     */
    val empty: OwnerEntity by lazy {
        // Computed once per DAO: an existing "empty" row is reused, otherwise one is created and
        // saved.
        findByServerId("empty") ?: OwnerEntity().apply {
            url = ""
            serverId = "empty"

            save(this)
        }
    }

    abstract fun findById(id: Long): OwnerEntity?

    abstract fun findByKey(key: String): OwnerEntity?

    override fun newEntity() = OwnerEntity()
}
