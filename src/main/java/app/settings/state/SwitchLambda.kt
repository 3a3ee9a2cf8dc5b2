/*
 * Bundles many unrelated single-argument behaviours behind one function type, with kind choosing
 * the branch. Branches build a view model, extract keys or server ids, pick content transitions,
 * restore state from saved lists or maps, and start a refresh session for an effect scope. Others
 * query in-progress uploads from the database into a map by local id, or forward a value to every
 * registered snapshot observer. Each branch casts the argument to the type it expects, so a
 * mismatched argument throws ClassCastException. The two secondary constructors ignore their
 * parameters and only fix the kind.
 */
package app.settings.state

import android.net.Uri

import app.flow.DisposeRunnable

import calendar.MonthRangeState

import converters.EntityConverters

import dbcursor.CursorColumns

import dbquery.QueryRunner

import dbstatement.StatementPool

import entity.ServerEntity

import errors.NoBranchException

import events.EventContext

import flows.StateFlows

import java.time.YearMonth

import keyed.KeyedItem

import motion.MotionSpecs

import offsets.OffsetLambda

import outline.Outlines

import records.ServerRecord
import records.SyncedRecord

import reflection.ClassRegistry

import remote.RemoteEntity

import runtime.EffectScope

import saveable.RestoredRegistry

import services.AppServices

import snapshots.SnapshotObservers

import sqltext.SqlPlaceholders

import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostsViewingStatEntity
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.RefreshSession
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor
import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel
import to.telnetor.android.ui.videostream.LastPageDivider
import to.telnetor.android.ui.videostream.Message
import to.telnetor.android.ui.videostream.VideoStreamEffect2
import to.telnetor.android.ui.videostream.VideoStreamState
import to.telnetor.android.ui.videostream.VideoStreamTab

import transitions.ContentTransforms

import uikit.ContentTransitionScope
import uikit.Transitions

import app.db.dao.UploadFileDao

import uploadstate.UploadState

import viewmodel.InitializerExtras

/**
 * kind is fixed at construction, and kinds 0 through 28 have their own branch. Any other value,
 * including negative ones, falls to the observer dispatch at the end.
 */
class SwitchLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * Neither argument is stored. Kind 23 casts its argument to Throwable and discards it.
     */
    constructor(text: String, context: EventContext) : this(23)

    /**
     * The interactor is not stored. Kind 9 behaves the same as kind 23.
     */
    constructor(interactor: VideoStreamChatInteractor) : this(9)

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // The extras are only type-checked, and the view model takes its dependencies from
                // AppServices.component().
                o as InitializerExtras
                NotificationsSettingsViewModel(AppServices.component())
            }
            // Kinds 1 and 2 return the same key for a KeyedItem.
            1 -> (o as KeyedItem).key
            2 -> (o as KeyedItem).key
            3 -> (o as ServerEntity).serverId
            4 -> {
                o as MediaType
                // The media type is ignored, and each call returns a new empty list.
                ArrayList<Any?>()
            }
            5 -> {
                val record: RemoteEntity = o as ServerRecord
                // The !! throws NullPointerException for a record without a server id. Kinds 5 and
                // 6 differ only in the type they cast to.
                record.serverId!!
            }
            6 -> {
                val record: RemoteEntity = o as SyncedRecord
                record.serverId!!
            }
            7 -> {
                val entity = o as PostsViewingStatEntity
                // Clears send on the passed entity in place, so the caller sees the change on its
                // own object.
                entity.send = null
                Unit
            }
            8 -> {
                o as String
                // The string is ignored, and each call creates a new flow holding null.
                StateFlows.create(null)
            }
            9 -> {
                o as Throwable
                Unit
            }
            10 -> {
                val pair = o as Pair<*, *>
                // Both parts are URL-encoded before joining, so Uri.encode("a b") contributes
                // "a%20b" and an "=" inside a value cannot be confused with the separator.
                Outlines.concat(Uri.encode(pair.first as String), "=", Uri.encode(pair.second as String))
            }
            11 -> {
                val item = o as VideoStreamEffect2
                // A Message is keyed by its id, and the LastPageDivider singleton gets a fixed
                // key. Any other effect throws NoBranchException.
                if (item is Message) {
                    item.id
                } else {
                    if (item != LastPageDivider) {
                        throw NoBranchException(0)
                    }
                    "LastPageMessagesDivider"
                }
            }
            12 -> {
                val item = o as VideoStreamEffect2
                val type = item.javaClass
                // Kinds 12, 14 and 21 look up the registry entry for the argument's runtime class.
                ClassRegistry.instance.classFor(type)
            }
            13 -> {
                o as ContentTransitionScope
                // Kinds 13, 15 and 20 return the standard transform, and kinds 17 and 18 return
                // the alternate one. The scope argument is only type-checked.
                ContentTransforms.standard()
            }
            14 -> {
                val state = o as VideoStreamState
                val type = state.javaClass
                ClassRegistry.instance.classFor(type)
            }
            15 -> {
                o as ContentTransitionScope
                ContentTransforms.standard()
            }
            16 -> {
                o as ContentTransitionScope
                // Pairs an enter transition built from OffsetLambda kind 6 with an exit transition
                // from kind 8.
                androidx.compose.animation.a_2.c(Transitions.enterWith(OffsetLambda(6)), Transitions.exitWith(OffsetLambda(8)))
            }
            17 -> {
                o as ContentTransitionScope
                ContentTransforms.alternate()
            }
            18 -> {
                o as ContentTransitionScope
                ContentTransforms.alternate()
            }
            19 -> {
                o as ContentTransitionScope
                val spec = MotionSpecs.springWithDefaults(0.0f, 1500.0f, 5, null)
                // The same spring spec is passed for both arguments.
                ContentTransforms.withSpec(spec, spec)
            }
            20 -> {
                o as ContentTransitionScope
                ContentTransforms.standard()
            }
            21 -> {
                val state = o as VideoStreamState
                val type = state.javaClass
                ClassRegistry.instance.classFor(type)
            }
            22 -> {
                o as VideoStreamTab
                // Kind 22 type-checks the tab and returns Unit.
                Unit
            }
            23 -> {
                o as Throwable
                Unit
            }
            24 -> {
                o as EffectScope
                val interactor = AppServices.component().interactors().refreshInteractor
                val session = RefreshSession(interactor)
                // The session starts immediately, and the effect scope receives it wrapped in a
                // DisposeRunnable of kind 21.
                session.start()
                DisposeRunnable(21, session)
            }
            25 -> {
                // The saved list holds alternating keys and values.
                val list = o as List<*>
                val map = LinkedHashMap<String, Any?>()
                // An odd size throws IllegalStateException. With six elements, the pairs are
                // (0,1), (2,3) and (4,5), giving three map entries.
                check(list.size % 2 == 0) { "non-zero remainder" }
                for (i in 0 until list.size step 2) {
                    map[list[i] as String] = list[i + 1]
                }
                // A missing key fails the String cast, and a malformed value makes YearMonth.parse
                // throw.
                val month = YearMonth.parse(map["currentMonth"] as String)
                val minMonth = YearMonth.parse(map["minMonth"] as String)
                val maxMonth = YearMonth.parse(map["maxMonth"] as String)
                MonthRangeState(month, minMonth, maxMonth)
            }
            // Kind 26 wraps the saved map, and kind 27 returns its argument unchanged.
            26 -> RestoredRegistry(o as Map<*, *>)
            27 -> o
            28 -> {
                // Loads the uploads that are still in progress, keyed by their local id.
                val db = o as AppDatabase
                val dao = db.uploadFileDao()
                // Only IN_PROGRESS is queried, so the statement has a single bound argument at
                // index 1.
                val states = arrayOf(UploadState.IN_PROGRESS)
                val database = dao.database
                val builder = StringBuilder()
                builder.append("SELECT * FROM UploadFiles where state in (")
                SqlPlaceholders.append(1, builder)
                val sql = builder.append(")").toString()
                val statement = StatementPool.acquire(1, sql)
                statement.bindText(1, UploadFileDao.stateToText(states[0]))
                database.assertNotSuspended()
                val cursor = QueryRunner.query(database, statement, false)
                val list = try {
                    // Each column index is resolved once before the loop, and indexOrThrow fails
                    // if a column is absent from the result.
                    val idIndex = CursorColumns.indexOrThrow(cursor, "_id")
                    val serverIdIndex = CursorColumns.indexOrThrow(cursor, "serverId")
                    val parentIndex = CursorColumns.indexOrThrow(cursor, "parent")
                    val parentTypeIndex = CursorColumns.indexOrThrow(cursor, "parentType")
                    val urlIndex = CursorColumns.indexOrThrow(cursor, "url")
                    val localUrlIndex = CursorColumns.indexOrThrow(cursor, "localUrl")
                    val titleIndex = CursorColumns.indexOrThrow(cursor, "title")
                    val sizeIndex = CursorColumns.indexOrThrow(cursor, "size")
                    val mediaTypeIndex = CursorColumns.indexOrThrow(cursor, "mediaType")
                    val mimeTypeIndex = CursorColumns.indexOrThrow(cursor, "mimeType")
                    val widthIndex = CursorColumns.indexOrThrow(cursor, "width")
                    val heightIndex = CursorColumns.indexOrThrow(cursor, "height")
                    val unitResponseIndex = CursorColumns.indexOrThrow(cursor, "unitResponse")
                    val stateIndex = CursorColumns.indexOrThrow(cursor, "state")
                    val errorIndex = CursorColumns.indexOrThrow(cursor, "error")
                    val uploadPartIndex = CursorColumns.indexOrThrow(cursor, "uploadPart")
                    val completeIndex = CursorColumns.indexOrThrow(cursor, "complete")
                    val previewIndex = CursorColumns.indexOrThrow(cursor, "preview")
                    val genIndex = CursorColumns.indexOrThrow(cursor, "gen")
                    // The capacity is preset to the row count, so the list does not grow while
                    // rows are added.
                    val result = ArrayList<UploadFileEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Only serverId, url, unitResponse and preview are checked for NULL before
                        // reading. A non-zero complete value maps to true.
                        val entity = UploadFileEntity(
                            cursor.getLong(idIndex),
                            if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex),
                            cursor.getLong(parentIndex),
                            EntityConverters.parentTypeOf(cursor.getString(parentTypeIndex)),
                            if (cursor.isNull(urlIndex)) null else cursor.getString(urlIndex),
                            cursor.getString(localUrlIndex),
                            cursor.getString(titleIndex),
                            cursor.getLong(sizeIndex),
                            UploadFileDao.mediaTypeOf(cursor.getString(mediaTypeIndex)),
                            cursor.getString(mimeTypeIndex),
                            cursor.getInt(widthIndex),
                            cursor.getInt(heightIndex),
                            if (cursor.isNull(unitResponseIndex)) null else cursor.getString(unitResponseIndex),
                            UploadFileDao.uploadStateOf(cursor.getString(stateIndex)),
                            EntityConverters.errorTypeOf(cursor.getString(errorIndex)),
                            EntityConverters.uploadPartOf(cursor.getString(uploadPartIndex)),
                            cursor.getInt(completeIndex) != 0,
                            if (cursor.isNull(previewIndex)) null else cursor.getString(previewIndex),
                        )
                        // gen is not a constructor parameter, so it is set after construction.
                        entity.gen = cursor.getLong(genIndex)
                        result.add(entity)
                    }
                    result
                } finally {
                    cursor.close()
                    statement.release()
                }
                // Rows are keyed by _id, and if two rows shared an id the later one would replace
                // the earlier.
                list.associateBy { it._id }
            }
            else -> {
                // The observers are called in list order while the lock is held. The size is read
                // once, before the loop starts.
                synchronized(SnapshotObservers.lock) {
                    val observers = SnapshotObservers.observers as List<*>
                    val size = observers.size
                    for (i in 0 until size) {
                        (observers[i] as (Any?) -> Any?).invoke(o)
                    }
                }
                Unit
            }
        }
    }
}
