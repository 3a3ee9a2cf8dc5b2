/*
 * Runs one database task as a suspend function object: it looks up or creates the profile's user,
 * syncs the chat's existing drafts inside a transaction, and then saves a new draft message. It
 * returns that draft wrapped in a DraftMessage. The when has only an else branch, so every type
 * value takes this path, including 5 from the secondary constructor.
 */
package app.callbacks3

import app.util.ObjectPair
import app.cache.entities.Chat
import app.cache.entities.Message
import androidx.room.withTransaction
import app.chat.multiStepSync
import app.chat.message.DraftMessage
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.domain.models.ProfileV1
import android.util.LongSparseArray
import java.util.Calendar
import java.util.UUID

/**
 * The draft path expects second to be an ObjectPair holding an AppDatabase and a ProfileV1, and
 * third to be a Chat. Any other value makes a cast throw ClassCastException. The field first is
 * never read.
 */
internal class SuspendTaskRunner(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : suspend () -> Any? {
    /**
     * The draft task (the default branch) for [chat], with the database and profile held by
     * [pair]; the trailing argument is not used.
     */
    constructor(pair: ObjectPair, chat: Chat, unused: Any? = null) : this(5, null, pair, chat)

    override suspend operator fun invoke(): Any? {
        return when (type) {

            else -> {
                val remoteProfile = second as ObjectPair
                val chat = third as Chat
                val db = remoteProfile.primary as AppDatabase
                val profile = remoteProfile.secondary as ProfileV1

                val userCache = db.userDao().findByServerId(profile.id)
                // The profile is saved as a user only when no cached user matches its server id.
                val user = userCache ?: EntityMapper.saveProfileUser(db, profile)

                val drafts = db.messageDao().findByChatAndState(chat._id, MessageState.DRAFT)
                // The old drafts and their ids are passed to multiStepSync in one transaction, so
                // its work commits or rolls back as a whole. The new draft is saved later, so it
                // is not in this list.
                drafts
                    .map { it._id }
                    .also { ids ->
                        db.withTransaction {
                            EntityMapper.multiStepSync(
                                1,
                                remoteProfile,
                                drafts,
                                ids
                            )
                        }
                    }

                // timestamp 100 years ahead
                val timeStamp = Calendar.getInstance().apply {
                    // For example, a call at some moment in year Y gives a createdTime at the same
                    // month, day and time in year Y+100.
                    add(Calendar.YEAR, 100)
                }.timeInMillis

                val draftMsg = Message().apply {
                    updatedTime = chat._id
                    // A fresh random UUID string gives each draft its own serverId.
                    serverId = UUID.randomUUID().toString()
                    chatLocalId = user._id
                    state = MessageState.DRAFT
                    createdTime = timeStamp
                    flags.set(MessageFlags.IS_OWNER, true)
                }
                // This save runs outside the transaction above, so if it fails, the changes from
                // the sync stay in place.
                db.messageDao().saveRow(draftMsg)

                // The saved message is returned with an empty LongSparseArray.
                return DraftMessage(
                    draftMsg,
                    LongSparseArray()
                )
            }
        }
    }
}
