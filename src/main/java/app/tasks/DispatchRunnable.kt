package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair
import android.view.View
import android.widget.EditText
import app.auth.CurrentTokenProvider
import to.telnetor.android.data.db.entities.DownloadState
import app.pririnex.log.CrashReporter
import app.common.state.ByteArrayWrapper
import app.core.StringUtils
import app.db.cursor.CursorUtil
import app.db.dao.DownloadFileDao
import app.db.query.PostGarraLixDao
import app.db.query.SettingsHolder
import app.dispatch2.DownloadManager
import app.dispatch2.QueryFactory
import app.dispatch2.WorkHolder
import app.dispatch2.WorkListener
import app.dispatch2.WorkRequest
import app.download.TelnetorAudioPlayer
import app.download.TelnetorHttpDataSource
import app.download.DownloadController
import app.events.EventBuffer
import app.keys.ForeignKeyUtils
import app.listeners.PayloadListener
import app.media.AudioInitializer
import app.media.HandlerWrapper
import app.media.ImageUtils
import app.media.NetworkTypeListener
import app.media.SecondEvent
import app.media.ValueHolder
import app.media.ValueTask
import app.payload.PayloadHolder
import app.player.PlaybackProgressHolder
import app.player.PlaybackSnapshot
import app.player.PlayerSession
import app.player.PlayerUpdate
import app.player.TrackGroupHolder
import app.player.ValueUpdater
import app.receivers.ActionReceiver
import app.runner.StopWorkRunner
import app.scheduler.ControllerHolder
import app.sdk.AccessToken
import app.sdk.AppSettings
import app.sdk.GraphCallback
import app.sdk.GraphRequestBatch
import app.sdk.GraphResponse
import app.sdk.RefreshRequest
import app.sdk.RefreshState
import app.sdk.SdkConfig
import app.shield.CrashGuard
import app.timeline.SubscriptionAction
import app.tracks.DownloadTrack
import app.ui.compose2.AccessTokenAppId
import app.ui.compose2.AppEvent
import app.ui.compose2.AppEventLogger
import app.ui.compose2.AppEventQueue
import app.ui.compose2.AppEventsDispatcher
import app.ui.compose2.AppUtils as ComposeAppUtils
import app.ui.compose2.Event
import app.ui.compose2.FlushBehavior
import app.ui.compose2.FlushReason
import app.ui.post_editor.IndexingHandler
import app.ui.post_editor.IndexingTask
import app.ui.post_editor.PostEditorLogger
import app.ui.util.AppUtils
import app.views.ViewHelper
import app.work.WorkFuture
import app.work.WorkerConfig
import app.worker.DBUtil
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.crypto.tink.shaded.protobuf.u0_2
import com.vk.id.captcha.c.f_2
import com.vk.id.captcha.web.e_2
import org.json.JSONObject
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.domain.interactors.EntityMapper
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Timer
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1

/**
 * Runs one of several small tasks, chosen by [taskId], on the two captured values.
 */
class DispatchRunnable(
    val first: Any?,
    val taskId: Int,
    val second: Any?,
) : Runnable {
    override fun run() {
        // first and second are cast to the types each taskId expects. A wrong pair throws
        // ClassCastException.
        when (this.taskId) {
            0 -> {
                u0_2.H(this.first as PopupAction,
                    this.second as LongSparseArray<Any?>?)
            }


            1 -> {
                val config = this.first as WorkerConfig
                val task = this.second as Runnable
                // The priority and StrictMode policy are set on the running thread before the
                // task, so the task runs under them. They stay on that thread afterwards.
                Process.setThreadPriority(config.priority)
                val threadPolicy = config.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }

                task.run()
            }

            2 -> {
                val callable = this.first as Callable<*>
                val last = (this.second as SettingsHolder).future as WorkFuture<Any?>
                try {
                    // Any Exception from the callable goes to the future instead of this thread.
                    // Errors still propagate.
                    last.set(callable.call())
                } catch (e: Exception) {
                    last.setException(e)
                }
            }

            3 -> {
                (this.first as JobInfoSchedulerService).jobFinished(this.second as JobParameters,
                    false)
            }

            4 -> {
                val holder = this.first as WorkHolder
                val workId = this.second as PostGarraLixDao
                // Listeners are notified while holding holder.lock, each with false.
                synchronized(holder.lock) {
                    val iter: Iterator<WorkListener> = (holder.listeners as ArrayList<WorkListener>).iterator()
                    while (true) {
                        if (!iter.hasNext()) {
                            break
                        }
                        iter.next().onResult(workId, false)
                    }
                }
            }

            5 -> {
                ((this.first as ControllerHolder).runner as StopWorkRunner).enqueueStop(this.second as WorkRequest?, 3)
            }

            6 -> {
                val context = this.first as Context
                val initializer = this.second as AudioInitializer
                // The audio manager is stored before the initializer starts.
                AppUtils.audioManager = context.getSystemService("audio") as AudioManager?
                initializer.start()
            }

            7 -> {
                val player = this.first as TelnetorAudioPlayer
                val serverId = this.second as String?
                val database = player.database
                // A null serverId throws here before any database access.
                val entity = database.downloadFileDao().findByServerId(serverId!!)
                // Only a SUCCESS row is marked FAIL. Other states and missing rows are left as
                // they are.
                if (entity != null && entity.state == DownloadState.SUCCESS) {
                    database.downloadFileDao().saveRow(entity.copy(state = DownloadState.FAIL))
                }
            }

            8 -> {
                EntityMapper.saveBlog(this.first as BlogResponse?,
                    (this.second as TelnetorHttpDataSource).appData)
            }

            9 -> {
                val iter = (this.first as ArrayList<DownloadFileEntity>).iterator()
                val controller = this.second as DownloadController
                while (iter.hasNext()) {
                    controller.database.downloadFileDao()
                        .saveRow(iter.next())
                }
            }

            10 -> {
                val controller = this.first as DownloadController
                val serverId = this.second as String?
                val database = controller.database
                val entity = database.downloadFileDao().findByServerId(serverId!!)
                if (entity != null) {
                    val noneState = DownloadState.NONE
                    val path = entity.path
                    // A stored file is deleted and its path cleared. A row with no path that is
                    // already NONE needs no write, so it returns early.
                    if (path != null) {
                        DownloadController.deleteFile(File(path))
                        entity.path = null
                    } else if (entity.state === noneState) {
                        return
                    }

                    entity.state = noneState
                    database.downloadFileDao().saveRow(entity)
                }
            }

            11 -> {
                val controller = this.first as DownloadController
                val serverIds = this.second as List<String>
                val database = controller.database
                val dao = database.downloadFileDao()
                val roomDatabase = dao.database
                val builder = StringUtils.stringBuilderOf("SELECT * FROM DownloadFiles WHERE serverId in (")
                val idCount = serverIds.size
                // The number of placeholders must equal idCount, since every id is bound below.
                androidx.room.util.StringUtil.appendPlaceholders(builder, idCount)
                val sql = builder.append(")").toString()
                val query = QueryFactory.acquireQuery(idCount, sql)
                // SQL argument indexes start at 1.
                var argIndex = 1
                for (serverId in serverIds) {
                    query.bindString(argIndex, serverId)
                    ++argIndex
                }

                roomDatabase.assertNotSuspendingTransaction()
                val cursor = DBUtil.query(roomDatabase, query, false)
                // On failure the cursor and query are released once in the catch and the error is
                // rethrown. On success they are released after the block.
                val entities = try {
                    val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id")
                    val serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId")
                    val urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url")
                    val pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path")
                    val titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                    val keyAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encryptionKeyAlias")
                    val ivIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encryptionIV")
                    val signedQueryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signedQuery")
                    val sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size")
                    val mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType")
                    val stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state")
                    val downloadOrdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadOrd")
                    val elapsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsed")
                    val optionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "option")
                    val genIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gen")
                    val list = ArrayList<DownloadFileEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val serverId = cursor.getString(serverIdIndex)
                        val url = cursor.getString(urlIndex)
                        val path = if (cursor.isNull(pathIndex)) null else cursor.getString(pathIndex)
                        val title = cursor.getString(titleIndex)
                        val keyAlias = if (cursor.isNull(keyAliasIndex)) null else cursor.getString(keyAliasIndex)
                        val ivBytes = if (cursor.isNull(ivIndex)) null else cursor.getBlob(ivIndex)
                        val encryptionIV = if (ivBytes != null) ByteArrayWrapper(ivBytes) else null
                        val signedQuery = if (cursor.isNull(signedQueryIndex)) null else cursor.getString(signedQueryIndex)
                        val fileSize = cursor.getLong(sizeIndex)
                        val mediaType =
                            DownloadFileDao.stringToMediaType(cursor.getString(mediaTypeIndex))
                        val state =
                            DownloadFileDao.stringToDownloadState(cursor.getString(stateIndex))
                        val downloadOrd = if (cursor.isNull(downloadOrdIndex)) null else cursor.getInt(downloadOrdIndex)
                        val elapsed = cursor.getLong(elapsedIndex)
                        val option = if (cursor.isNull(optionIndex)) null else cursor.getString(optionIndex)
                        val entity = DownloadFileEntity(id,
                            serverId,
                            url,
                            path,
                            title,
                            keyAlias,
                            encryptionIV,
                            signedQuery,
                            fileSize,
                            mediaType,
                            state,
                            downloadOrd,
                            elapsed,
                            option)
                        // gen is not a constructor parameter, so it is set after construction.
                        entity.gen = cursor.getLong(genIndex)
                        list.add(entity)
                    }
                    list
                } catch (e: Throwable) {
                    cursor.close()
                    query.release()
                    throw e
                }

                cursor.close()
                query.release()
                // Each file is deleted before its row, so a row is never removed while its file is
                // still on disk.
                for (entity in entities) {
                    val path = entity.path
                    if (path != null) {
                        DownloadController.deleteFile(File(path))
                    }

                    database.downloadFileDao().deleteRow(entity)
                }
            }

            12 -> {
                val holder = this.first as ValueHolder
                // The holder's value is updated on this thread even when the post is skipped.
                val newValue = (this.second as ValueUpdater).applyTo(holder.value)
                holder.value = newValue
                val task = ValueTask(holder, newValue, 1)
                val handlerWrapper = holder.controller as HandlerWrapper
                // Posting only makes sense while the target thread is still running.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(task)
                }
            }

            13 -> {
                val listener = this.first as NetworkTypeListener
                val context = this.second as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // The receiver wraps the listener and is registered for connectivity changes. It
                // is not unregistered here.
                context.registerReceiver(ActionReceiver(1, listener), filter)
            }

            14 -> {
                val receiver = this.first as ActionReceiver
                val context = this.second as Context
                val listener = receiver.target as NetworkTypeListener
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active connection (and the cellular subtype) to a network type code.
                val result = run {
                    if (connectivityManager == null) {
                        return@run 0
                    }
                    // A SecurityException while reading the active network is reported as 0, the
                    // same as having no ConnectivityManager.
                    val networkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (securityException: SecurityException) {
                        return@run 0
                    }
                    // No network, or one that is not connected, is reported as 1.
                    if (networkInfo == null || !networkInfo.isConnected) {
                        return@run 1
                    }
                    when (networkInfo.type) {
                        0, 4, 5 -> when (networkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            // This subtype maps to 9 only on API 29+. Older versions report 0.
                            20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }

                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }

                // On API 31+ a result of 5 is not reported here. A telephony callback is
                // registered and at once unregistered, and a direct report of 5 happens only if
                // that throws.
                if (Build.VERSION.SDK_INT >= 31 && result == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val telephonyCallback = SecondEvent(listener)
                        telephonyManager.registerTelephonyCallback(listener.executor as Executor,
                            telephonyCallback)
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    } catch (ignore: RuntimeException) {
                        listener.onNetworkType(5)
                    }
                } else {
                    listener.onNetworkType(result)
                }
            }

            15 -> {
                val callbacks = this.first as ArrayList<Pair<GraphCallback, GraphResponse>>
                val batch = this.second as GraphRequestBatch
                // Response callbacks run before any token refresh is applied.
                for (pair in callbacks) {
                    pair.first.onCompleted(pair.second)
                }

                for (request in batch.requests as ArrayList<RefreshRequest>) {
                    val refreshResult = request.refreshResult
                    val accessToken = request.accessToken
                    val permissionsCallSucceeded = request.permissionsCallSucceeded
                    val permissions = request.permissions
                    val declinedPermissions = request.declinedPermissions
                    val expiredPermissions = request.expiredPermissions
                    val refreshInProgress = request.manager.refreshInProgress
                    val newToken = refreshResult.accessToken as String?
                    val expiresAt = refreshResult.expiresAt
                    val dataAccessExpirationTime = refreshResult.dataAccessExpirationTime as Long?
                    val graphDomain = refreshResult.graphDomain as String?
                    try {
                        val provider = RefreshState.provider
                        if (provider.getInstance().currentToken != null) {
                            val currentUserId = provider.getInstance().currentToken?.userId
                            // Only refresh the token of the same user, and only when there is something new.
                            if (currentUserId === accessToken.userId
                                && (permissionsCallSucceeded.get() || newToken != null || expiresAt != 0)
                            ) {
                                var expires = accessToken.expires
                                if (refreshResult.expiresAt != 0) {
                                    // expiresAt is in seconds. Multiplying by 1000L does the math
                                    // in Long, so the millisecond value cannot overflow Int.
                                    expires = Date(refreshResult.expiresAt * 1000L)
                                } else if (refreshResult.expiresIn != 0) {
                                    // A relative expiry is added to the current time. For example,
                                    // expiresIn 3600 gives now + 3,600,000 ms.
                                    val now = Date().time
                                    expires = Date(refreshResult.expiresIn * 1000L + now)
                                }

                                // Each field falls back to the old token when the refresh gave no
                                // value. Permission sets are replaced only when the permissions
                                // call succeeded.
                                val refreshedToken = AccessToken(newToken ?: accessToken.token,
                                    accessToken.applicationId,
                                    accessToken.userId,
                                    if (!permissionsCallSucceeded.get()) accessToken.permissions else permissions,
                                    if (!permissionsCallSucceeded.get()) accessToken.declinedPermissions else declinedPermissions,
                                    if (!permissionsCallSucceeded.get()) accessToken.expiredPermissions else expiredPermissions,
                                    accessToken.source,
                                    expires,
                                    Date(),
                                    if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else accessToken.dataAccessExpirationTime,
                                    graphDomain ?: accessToken.graphDomain)
                                provider.getInstance().updateCurrentToken(refreshedToken, true)
                            }
                        }
                    } finally {
                        // The flag is cleared in finally, so a failing update or lookup cannot
                        // leave a refresh marked as in progress.
                        refreshInProgress.set(false)
                    }
                }
            }

            16 -> {
                val callback = this.first as Function1<Any?, Unit>
                f_2.a(this.second as ArrayList<Any?>?, callback)
            }

            17 -> {
                val error = this.first as Exception
                val track = this.second as DownloadTrack
                // The track JSON becomes the cause, so the report carries it next to the error
                // message.
                CrashReporter.reportError(Exception(error.message,
                    Exception(track.json as String?)), CrashReporter.defaultConfig)
            }

            18 -> {
                val accessToken = this.first as AccessTokenAppId?
                val appEvent = this.second as AppEvent?
                if (!CrashGuard.isCrashing(AppEventsDispatcher::class.java)) {
                    try {
                        val queue: AppEventQueue = AppEventsDispatcher.queue
                        synchronized(queue) { queue.eventsFor(accessToken)?.add(appEvent) }
                        // Past 100 queued events the queue is flushed at once, unless flushing is
                        // explicit-only. Otherwise a single flush is scheduled 15 seconds out, and
                        // only when none is already pending.
                        if (AppSettings.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY
                            && AppEventsDispatcher.queue.count() > 100
                        ) {
                            AppEventsDispatcher.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (AppEventsDispatcher.scheduledFlush == null) {
                            AppEventsDispatcher.scheduledFlush = AppEventsDispatcher.executor.schedule(
                                AppEventsDispatcher.flushRunnable, 15L, TimeUnit.SECONDS
                            )
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(
                            AppEventsDispatcher::class.java, e
                        )
                    }
                }
            }

            19 -> {
                val accessToken = this.first as AccessTokenAppId?
                val event = this.second as Event?
                if (!CrashGuard.isCrashing(AppEventsDispatcher::class.java)) {
                    try {
                        ComposeAppUtils.persistEvent(accessToken, event)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(
                            AppEventsDispatcher::class.java, e
                        )
                    }
                }
            }

            20 -> {
                val context = this.first as Context
                val logger = this.second as AppEventLogger
                val bundle = Bundle()
                val classNames = arrayOf("com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService")
                val keys = arrayOf("core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included")
                val count = classNames.size
                var index = 0
                var bitmask = 0
                // One bit per library that is present on the classpath.
                while (index < count) {
                    try {
                        Class.forName(classNames[index])
                        bundle.putInt(keys[index], 1)
                        // Bit i matches classNames[i] and keys[i], so the two arrays must stay
                        // aligned. For example, if only the first and third classes load, the
                        // bitmask is 0b101 = 5.
                        bitmask = bitmask or (1 shl index)
                    } catch (ignore: ClassNotFoundException) {
                    }

                    ++index
                }

                val preferences =
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The event is logged only when the set of found classes changes. If none is
                // found, the bitmask is 0, the default, so nothing is stored or logged.
                if (preferences.getInt("kitsBitmask", 0) != bitmask) {
                    preferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.logEvent(bundle, "fb_sdk_initialize")
                }
            }

            21 -> {
                val listeners = this.first as Iterable<PayloadListener>
                val holder = this.second as PayloadHolder
                val iterator: Iterator<PayloadListener> = listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onPayload(holder.payload)
                }
            }

            22 -> {
                val view = this.first as View?
                val helper = this.second as ViewHelper
                if (!CrashGuard.isCrashing(ViewHelper::class.java)) {
                    try {
                        // Only EditText views are attached. Other views and null are ignored.
                        if (view is EditText) {
                            helper.attach(view)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(
                            ViewHelper::class.java, e
                        )
                    }
                }
            }

            23 -> {
                e_2.b(this.first as JSONObject, this.second as e_2)
            }

            24 -> {
                val code = this.first as Int?
                val c: List<Any?> = this.second as List<Any?>
                // Skipped codes are checked first, so a code in both sets is never re-queued.
                if (!EventBuffer.skippedCodes.contains(code)) {
                    if (EventBuffer.retryCodes.contains(code)) {
                        // Events are re-queued a limited number of times, then dropped.
                        if (EventBuffer.retryCount >= 5) {
                            EventBuffer.buffer().clear()
                            EventBuffer.retryCount = 0
                        } else {
                            // Insertion at index 0 puts the failed events ahead of any queued
                            // after them.
                            EventBuffer.buffer().addAll(0, c)
                            EventBuffer.retryCount++
                        }
                    }
                }
            }

            25 -> {
                val eventName = this.first as String
                val parameters = this.second as Bundle
                if (!CrashGuard.isCrashing(PostEditorLogger::class.java)) {
                    try {
                        val appContext = SdkConfig.getApplicationContext()
                        AppEventLogger(appContext, null).logEventParams(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(
                            PostEditorLogger::class.java, e
                        )
                    }
                }
            }

            26 -> {
                val handler = this.first as IndexingHandler
                val indexingTask = this.second as IndexingTask
                if (!CrashGuard.isCrashing(IndexingHandler::class.java)) {
                    try {
                        try {
                            val previousTimer = handler.timer
                            // Cancelling the old timer keeps at most one timer per handler
                            // running.
                            if (previousTimer != null) {
                                previousTimer.cancel()
                            }

                            // Clearing the digest makes the next tree count as changed, so the
                            // first tick after rescheduling always sends.
                            handler.previousDigest = null
                            val timer = Timer()
                            // The first run is immediate, then one every 1000 ms.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            handler.timer = timer
                        } catch (e: Exception) {
                            Log.e(IndexingHandler.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(
                            IndexingHandler::class.java, e
                        )
                    }
                }
            }

            27 -> {
                val tree = this.first as String
                val handler = this.second as IndexingHandler
                if (!CrashGuard.isCrashing(IndexingHandler::class.java)) {
                    try {
                        val bytes = tree.toByteArray(Charsets.UTF_8)
                        // Hex MD5 of the tree, used to skip sending an unchanged tree.
                        var digest: String? = null
                        try {
                            val md5 = MessageDigest.getInstance("MD5")
                            md5.update(bytes)
                            val hash = md5.digest()
                            val builder = StringBuilder()
                            for (b in hash) {
                                // Masking with 0xf undoes sign extension. Byte 0xAB is -85 as an
                                // Int; (-85 shr 4) and 0xf is 10 ("a") and -85 and 0xf is 11
                                // ("b"). Each byte yields two chars, so the 16-byte MD5 gives 32
                                // chars.
                                builder.append(Integer.toHexString((b.toInt() shr 4) and 0xf))
                                builder.append(Integer.toHexString(b.toInt() and 0xf))
                            }
                            digest = builder.toString()
                        } catch (ignore: NoSuchAlgorithmException) {
                        }
                        val accessToken = CurrentTokenProvider.getCurrentToken()
                        // If MD5 is unavailable, digest stays null and the tree is always sent.
                        if (digest == null || digest != handler.previousDigest) {
                            handler.sendRequest(
                                QueryFactory.newIndexRequest(tree, accessToken, SdkConfig.getApplicationId()),
                                digest
                            )
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(
                            IndexingHandler::class.java, e
                        )
                    }
                }
            }

            28 -> {
                val manager = this.first as DownloadManager
                val id = (this.second as UUID).toString()
                ForeignKeyUtils.cancelById(manager, id)
            }

            else -> {
                val session = this.first as PlayerSession
                val update = this.second as PlayerUpdate
                // The state is applied only once pendingOperationAcks drops to 0. Until then,
                // later updates only subtract their acks and record any discontinuity.
                session.pendingOperationAcks -= update.operationAcks
                val pendingAcks = session.pendingOperationAcks
                // The discontinuity reason is kept until the state is applied, even if later
                // updates have none.
                if (update.hasDiscontinuity) {
                    session.pendingDiscontinuityReason = update.discontinuityReason
                    session.pendingDiscontinuity = true
                }
                if (pendingAcks == 0) {
                    val snapshot = update.playbackInfo as PlaybackSnapshot
                    val timeline = snapshot.timeline
                    // The masking index and position are reset only when the timeline goes from
                    // non-empty to empty.
                    if (!session.currentPlaybackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        session.maskingWindowIndex = -1
                        session.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val trackGroups = Arrays.asList(
                            *(timeline as PlaybackProgressHolder).timelines
                        )
                        // Each holder takes the timeline at its own index, so both lists must be
                        // the same length.
                        ImageUtils.checkState(trackGroups.size == session.holders.size)
                        for (trackGroupIndex in 0 until trackGroups.size) {
                            (session.holders[trackGroupIndex] as TrackGroupHolder).timeline =
                                trackGroups[trackGroupIndex] as SubscriptionAction
                        }
                    }
                    var positionDiscontinuity = true
                    // This value is kept when there is no position discontinuity and is passed
                    // unchanged to applyState.
                    var discontinuityPositionUs = -9223372036854775807L
                    if (session.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the snapshot is at the same
                        // period and the same position as the current playback info.
                        if (snapshot.periodId == session.currentPlaybackInfo.periodId
                            && snapshot.startPositionUs == session.currentPlaybackInfo.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For a real period the window position is the period's offset plus
                            // the start. For example, a start of 2,000,000 µs plus
                            // positionInWindowUs 500,000 gives 2,500,000. Ads and empty timelines
                            // use the raw start.
                            if (!timeline.isEmpty() && !snapshot.periodId.isAd()) {
                                val periodId = snapshot.periodId
                                val startPositionUs = snapshot.startPositionUs
                                val period = session.period
                                timeline.getPeriodByUid(periodId.periodUid, period)
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = snapshot.startPositionUs
                            }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    // The pending flag is cleared before applying, whether or not a discontinuity
                    // was reported.
                    session.pendingDiscontinuity = false
                    session.applyState(snapshot, 1, positionDiscontinuity, session.pendingDiscontinuityReason,
                        discontinuityPositionUs, -1, false)
                }
            }
        }
    }
}
