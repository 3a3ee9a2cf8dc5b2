package app.chat

import app.chat.message.MessageData
import app.messages.toPostUnitText
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostContentItem
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType

fun UploadFileEntity.toPostUnit(): PostUnit {
    val unit = PostUnit(mediaType)
    unit.id = this.serverId
    unit.title = this.title
    unit.size = this.size
    unit.url = this.localUrl
    unit.width = this.width
    unit.height = this.height
    unit.uploadId = this._id
    return unit
}

/**
 * Collects every non-empty editor line into a single text unit placed first, followed by one unit
 * per attachment row loaded from the database. With no lines and no attachments, it returns an
 * empty list without querying.
 */
fun buildPostUnits(data: MessageData, appDatabase: AppDatabase): List<PostUnit> {
    val attachments = data.attachments
    val editorLines = data.data
    if (editorLines.isEmpty() && attachments.isEmpty()) {
        return emptyList()
    }

    val units = mutableListOf<PostUnit>()
    val consumer = mutableListOf<PostUnitText>()

    for (line in editorLines) {
        // Zero-length lines are skipped, so all-empty lines add no text unit.
        val textUnit = if (line.length() > 0) line.toPostUnitText() else null
        if (textUnit != null) {
            consumer.add(textUnit)
        }
    }

    if (consumer.isNotEmpty()) {
        val unit = PostUnit()
        unit.type = MediaType.text
        unit.content = PostContentItem(consumer)
        units.add(unit)
    }

    val attachmentList = appDatabase.uploadFileDao().findByIds(attachments)
    for (entity in attachmentList) {
        units.add(entity.toPostUnit())
    }
    return units
}
