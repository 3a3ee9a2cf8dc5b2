package to.telnetor.android.data.db.entities

import app.AppContainer

/**
 * Загружает обложку из таблицы фотографий по идентификатору из [AudioFileContext]
 */
private class AudioThumbLoader(private val context: AudioFileContext) : () -> OwnerEntity? {
    override fun invoke(): OwnerEntity? {
        // Queries on each call. Nothing is cached between calls.
        return AppContainer.database().photosDao().findById(context.thumbId)
    }
}
