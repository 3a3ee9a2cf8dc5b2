/*
 * Watches the update work entries by building a workspec query filtered by state, id, tag and
 * name. The query is wrapped in an invalidation flow tied to the WorkTag, WorkProgress and
 * WorkSpec tables, shifted onto the task executor's dispatcher and collected by an
 * UpdateWorkCollector for the same manager. The SQL text and the argument list grow together, so
 * each placeholder lines up with its bound value.
 */
package app.update

import app.channel.ChannelFactory
import app.channel.TxResult
import app.chat.actions.AppUpdateManager
import app.closures.SqlDelegate
import app.db.query.GetDownloadsQuery
import app.db.query.QueryTask
import app.db.query.ResponseCollector
import app.dispatch2.DownloadManager
import app.flow.TransformingFlow
import app.videostream.ui.LinkDataSourceVersion
import converters.CursorUtil
import database.InvalidationFlow
import database.RoomDatabase
import to.telnetor.android.App

class UpdateWorkObserver(
    val holder: AppUpdateManager
) {

    suspend fun observe() {
        // The cast requires the manager's coroutine scope to be the App instance; any other scope
        // throws a ClassCastException here.
        val context = holder.coroutineScope as App
        val instance = DownloadManager.getInstance(context)
        // This list is non-empty, so the tag filter below is always added.
        val tags = listOf("app_update_work_tag", "check_app_update_work_tag")
        val foo = GetDownloadsQuery(tags, 3)
        val workSpecDao = instance.database.settingsHolder()
        val coroutineDispatcher = instance.taskExecutor.dispatcher
        val arrayList = ArrayList<Any?>()
        val sb = StringBuilder("SELECT * FROM workspec")
        val strings = foo.states
        // Each filter opens with WHERE when it is the first one present and with AND otherwise, so
        // absent filters leave no dangling keywords.
        if (strings.isNotEmpty()) {
            val mappedList = strings.map { CursorUtil.toWorkStateValue(it) }
            sb.append(" WHERE state IN (")
            LinkDataSourceVersion.appendPlaceholders(mappedList.size, sb)
            sb.append(")")
            arrayList.addAll(mappedList)
        }
        val uuids = foo.ids
        if (uuids.isNotEmpty()) {
            if (strings.isNotEmpty()) sb.append(" AND")
            else sb.append(" WHERE")
            sb.append(" id IN (")
            val listUuidStrings = uuids.map { it.toString() }
            LinkDataSourceVersion.appendPlaceholders(uuids.size, sb)
            sb.append(")")
            arrayList.addAll(listUuidStrings)
        }
        // If there are no states, ids or names, the query becomes SELECT * FROM workspec WHERE id
        // IN (SELECT work_spec_id FROM worktag WHERE tag IN (...)), with the two tags as its only
        // arguments.
        if (tags.isNotEmpty()) {
            if (strings.isNotEmpty() || uuids.isNotEmpty()) sb.append(" AND")
            else sb.append(" WHERE")
            sb.append(" id IN (SELECT work_spec_id FROM worktag WHERE tag IN (")
            LinkDataSourceVersion.appendPlaceholders(tags.size, sb)
            sb.append("))")
            arrayList.addAll(tags)
        }
        val names = foo.names
        if (names.isNotEmpty()) {
            if (strings.isNotEmpty() || uuids.isNotEmpty() || tags.isNotEmpty()) sb.append(" AND")
            else sb.append(" WHERE")
            sb.append(" id IN (SELECT work_spec_id FROM workname WHERE name IN (")
            LinkDataSourceVersion.appendPlaceholders(names.size, sb)
            sb.append("))")
            arrayList.addAll(names)
        }
        sb.append(";")
        val sql = sb.toString()
        val listArgs = arrayList.toTypedArray()
        val sqlDelegate = SqlDelegate(sql, listArgs)
        val invalidationFlow = InvalidationFlow(
            db = workSpecDao.database as RoomDatabase,
            inTransaction = false,
            tableNames = arrayOf("WorkTag", "WorkProgress", "WorkSpec"),
            computeFunction = QueryTask(workSpecDao, sqlDelegate, 0)
        )
        val resultFlow = ChannelFactory.toFlow(
            ResponseCollector(
                flow = TxResult(invalidationFlow),
                dataSelector = 0
            )
        )
        val dispatchedFlow = ChannelFactory.flowOn(
            flow = resultFlow,
            context = coroutineDispatcher
        )
        ChannelFactory.collect(
            TransformingFlow(
                transform = dispatchedFlow,
                predicate = 10
            ),
            UpdateWorkCollector(holder)
        )
    }
}
