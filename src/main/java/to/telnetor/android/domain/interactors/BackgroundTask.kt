/*
 * Runs one of several small jobs, picked by taskId. Each job casts primary and secondary to the
 * types that its id expects, so a caller must pair the id with matching objects or run() fails
 * with a ClassCastException. Ids 0, 1, 2 and 5 update database rows through a repository's or
 * uploader's DAOs. Id 4 logs and rethrows a strict-mode violation, id 6 builds and uploads a
 * non-fatal crash report, and id 7 installs a provider once. Any other id adds to a deferred set.
 * Nothing runs until run() is called.
 */
package to.telnetor.android.domain.interactors

import android.app.ActivityManager
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.c_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import components.DeferredSet
import app.lazy.DelegatingProvider
import compression.UploadGzip
import app.ui.helpers.AppHelpers
import deviceid.DeviceIdProvider
import formatting.ExceptionFormatter
import helpers.TracerHelpers
import inject.ValueProvider
import logbuffer.LogBuffer
import mappers.toAccessTillMillis
import one.video.controls.view.seekbar.extend.ExtendSeekBarView
import org.json.JSONArray
import org.json.JSONObject
import app.db.query.PlaybackController
import app.player.state.ExtendSeekBarViewState
import app.session.SessionIds
import strictmode.StrictModeViolation
import to.telnetor.android.data.db.entities.PostsViewingStatEntity
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.VideoFileRecentlyWatchedPendingUpdateEntity
import to.telnetor.android.data.network.models.CheckMediaAccessResponse
import tracerhttp.MultipartBody
import tracerhttp.MultipartPart
import tracerhttp.RequestBodies
import tracerhttp.RequestBody
import uicommon.parseAccessStatus
import app.upload.FileUploader
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale
import kotlin.random.Random
import kotlin.text.Charsets

class BackgroundTask : Runnable {

    /**
     * Chooses the branch in run(). Any value other than 0 to 7 falls into the deferred-set branch.
     */
    val taskId: Int
    val primary: Any?
    val secondary: Any?

    constructor(primary: Any?, taskId: Int, secondary: Any?) {
        this.taskId = taskId
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Always selects branch 3. The Long argument is not stored.
     */
    constructor(primary: ExtendSeekBarView, l: Long, secondary: ExtendSeekBarViewState) {
        this.taskId = 3
        this.primary = primary
        this.secondary = secondary
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val repository = primary as PostsViewingRepository
                val ids = secondary as Set<PostsViewingStatEntity>
                val dao = repository.appDatabase.postsViewingStatDao()
                for (id in ids) {
                    // Only entities that still exist in the table and have a non-null send value
                    // are rewritten. Ids with no row are skipped.
                    val existWatch: PostsViewingStatEntity? = dao.findById(id._id)
                    if (existWatch?.send != null) {
                        existWatch.send = null
                        dao.update(existWatch)
                    }
                }

                // Pruning runs even when the id set is empty. Every row older than the latest one
                // is deleted, so at most the newest row and any newer rows survive.
                val latest: Long? = dao.findLatest()?._id

                if (latest != null) {
                    dao.deleteAllBefore(latest)
                }
                return
            }
            1 -> {
                val items = primary as List<CheckMediaAccessResponse.Item>
                val repository = secondary as VideoRefreshInteractor

                // A single timestamp is taken before the loop, so every item in one batch gets the
                // same hasAccessUpdatedAt.
                val now = AppHelpers.timeProvider.now()

                for (item in items) {
                    repository.database.videoFileDao().updateHasAccess(
                        serverId = item.id,
                        hasAccess = item.hasAccess,
                        hasAccessUpdatedAt = now,
                        serverAccessStatus = parseAccessStatus(item.accessStatus),
                        hasAccessValidTill = item.toAccessTillMillis(),
                    )
                }
                return
            }
            2 -> {
                val repository = primary as VideoRefreshInteractor
                val postId = secondary as String
                // A pending recently-watched update is queued only when the server id maps to a
                // local video row. An unknown id does nothing.
                val videoDb: Long? = repository.database.videoFileDao().findIdByServerId(postId)
                if (videoDb != null) {
                    repository.database.recentlyWatchedDao().insert(
                        VideoFileRecentlyWatchedPendingUpdateEntity(videoFileDbId = videoDb),
                    )
                }
                return
            }
            3 -> {
                val view = primary as ExtendSeekBarView
                val viewState = secondary as ExtendSeekBarViewState
                val pos = viewState.positionMs
                return
            }
            4 -> {
                val str = primary as String
                val violation = secondary as StrictModeViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $str", violation)
                // Rethrowing after the log makes the violation fatal to whatever thread runs this
                // task.
                throw violation
            }
            5 -> {
                val entities = primary as ArrayList<UploadFileEntity>
                val uploader = secondary as FileUploader
                // Deletes one row per entity in list order. An empty list does nothing.
                for (entity in entities) {
                    uploader.database.uploadFileDao().deleteBy(entity)
                }
                return
            }
            6 -> {
                val tracer = primary as LogBuffer
                val e = secondary as Throwable
                val d1 = tracer.state
                val c1 = tracer.writer
                // The log entries are copied while holding their own lock, so later writes cannot
                // change the list that is sent.
                val list = synchronized(c1.entries) { c1.entries.toList() }
                val tagStore = tracer.tracer.tags
                // Tags are flattened to "key=value" strings under the tag map's lock, for example
                // key "build" with value "beta" becomes "build=beta".
                val c1List = buildList {
                    synchronized(tagStore.map) {
                        for ((key, value) in tagStore.map) {
                            add("$key=$value")
                        }
                    }
                }
                val a2 = d1.tracer
                // Reports are skipped when the CRASH_REPORT feature is limited. Otherwise the
                // counter is incremented first, so the first 8 reports in a session go through and
                // the 9th and later are only logged.
                if (d1.limits.isLimited("CRASH_REPORT")) {
                    Log.e("Tracer", "Feature CRASH_REPORT limited")
                }
                else if (d1.crashCount.incrementAndGet() > 8) {
                    Log.d(
                        "Tracer",
                        "Can't handle non fatal exception. Max non fatal count is reached for this session.",
                    )
                }
                else {
                    // The token comes from the configured provider, or else from the token source.
                    // If neither gives one, the report is dropped and run() returns without
                    // sending.
                    val a3: String = try {
                        a2.configuration.appTokenProvider.value
                            ?: a2.tokenSource.value?.appToken()
                            ?: throw IllegalStateException("No lib token")
                    }
                    catch (e4: Exception) {
                        Log.e("Tracer", "No lib token")
                        return
                    }
                    // The host app token is optional. It is added to the URL only when it is
                    // non-null.
                    val s = TracerHelpers.getTracerAppToken(a2.context)
                    val b1 = a2.context
                    val value = a2.libraryInfo.value
                    val date = Date()
                    // An empty tag list becomes null, so the "tags" key is left out of the JSON,
                    // since org.json removes a key that is put with null.
                    val tags: List<String>? = if (c1List.isEmpty()) null else c1List
                    val object0 = JSONObject()
                    object0.put("packageName", c_2.X(b1.packageManager, b1.packageName).packageName)
                    object0.put("versionName", c_2.X(b1.packageManager, b1.packageName).versionName)
                    val packageInfo: PackageInfo =
                        c_2.X(b1.packageManager, b1.packageName)
                    val i = Build.VERSION.SDK_INT
                    // From API 28 the long version code is used. Older versions widen the int
                    // versionCode.
                    object0.put("versionCode", if (i >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong())
                    object0.put("buildUuid", u0_2.P(b1))
                    object0.put("sessionUuid", SessionIds.sessionId)
                    val s1 = Build.MODEL
                    object0.put("device", s1)
                    object0.put("deviceId", DeviceIdProvider.get(b1))
                    val s2 = Build.MANUFACTURER
                    object0.put("vendor", s2)
                    object0.put("osVersion", i.toString())
                    val info = ActivityManager.RunningAppProcessInfo()
                    ActivityManager.getMyMemoryState(info)
                    // The app counts as in the background unless its process importance is exactly
                    // 100 or 200.
                    object0.put("inBackground", !(info.importance == 100 || info.importance == 200))
                    val string = Settings.Secure.getString(
                        b1.contentResolver,
                        "android_id",
                    )
                    val s3 = Build.PRODUCT
                    // emulator builds never count as rooted
                    val test = ("sdk" == s3 || "google_sdk" == s3 || null == string)
                    val s4 = Build.TAGS
                    // Rooted is true when a Superuser.apk file exists, or when the build tags
                    // contain "test-keys" and the device is not flagged as test. Otherwise it is
                    // true only for a non-test device that has /system/xbin/su. For example, a
                    // device with product "sdk" and no Superuser.apk reports false.
                    val rooted =
                        if ((test || null == s4 || !s4.contains("test-keys")) && !File("/system/app/Superuser.apk")
                                .exists()
                        ) {
                            !test && File("/system/xbin/su").exists()
                        }
                        else {
                            true
                        }
                    object0.put("isRooted", rooted)
                    val object12 = JSONObject()
                    val s5 = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ssXXX",
                        Locale.US,
                    ).format(date)
                    object12.put("date", s5)
                    object12.put("board", Build.BOARD)
                    object12.put("brand", Build.BRAND)
                    object12.put("cpuABI", TextUtils.join(", ", Build.SUPPORTED_ABIS))
                    object12.put("device", Build.DEVICE)
                    object12.put("manufacturer", s2)
                    object12.put("model", s1)
                    object12.put("cpuCount", Runtime.getRuntime().availableProcessors().toString())
                    object12.put("osVersionSdkInt", i.toString())
                    object12.put("osVersionRelease", Build.VERSION.RELEASE)
                    object0.put("properties", object12)
                    // The tags array is built only when there are tags. Otherwise null is stored.
                    val array: JSONArray? =
                        tags?.let { iterable0 ->
                            val jSONArray = JSONArray()
                            for (value1 in iterable0) {
                                jSONArray.put(value1)
                            }
                            jSONArray
                        }
                    object0.put("tags", array)
                    // Library info is added only when the library info value is present.
                    val object25: JSONObject? =
                        value?.let { it1 ->
                            val packageName = "com.vk.id.tracking.tracer"
                            val versionName = it1.versionName
                            val buildUuid = it1.buildUuid
                            val object25 = JSONObject()
                            object25.put("packageName", packageName)
                            object25.put("versionName", versionName)
                            object25.put("buildUuid", buildUuid)
                            object25
                        }
                    object0.put("libraryInfo", object25)
                    val s6 = object0.toString()
                    val builder = StringBuilder()

                    // The whole throwable, formatted from depth 0 with an empty prefix, is written
                    // into the builder and then gzipped as the stackTrace part.
                    ExceptionFormatter.appendStackTrace(
                        e,
                        builder,
                        0,
                        "",
                        e.stackTrace,
                        0,
                        IdentityHashMap<Any?, Any?>(),
                    )

                    val s7 = builder.toString()
                    val bs: ByteArray = UploadGzip.gzipString(s7)

                    // Each log entry becomes one line numbered from 0, for example "#0 1700 |
                    // started\n". With no entries the logs part is left out.
                    val s8 =
                        if (list.isEmpty()) {
                            null
                        }
                        else {
                            val builder1 = StringBuilder()
                            var i2 = 0
                            for (value2 in list) {
                                builder1.append("#")
                                builder1.append(i2.toString())
                                builder1.append(" ")
                                builder1.append(value2.timestamp.toString())
                                builder1.append(" | ")
                                builder1.append(value2.message)
                                builder1.append("\n")
                                i2++
                            }
                            builder1.toString()
                        }

                    val bs1 = s8?.let { UploadGzip.gzipString(it) }
                    val apiUrl = a2.configuration.apiUrlProvider.value
                    // The crash token is sent as a query parameter on the upload path under the
                    // configured API URL.
                    val builder1 = Uri.parse(apiUrl).buildUpon()
                        .appendEncodedPath("api/crash/upload")
                        .appendQueryParameter("crashToken", a3)
                    if (null != s) {
                        builder1.appendQueryParameter("crashHostAppToken", s)
                    }
                    val s9 = builder1.toString()

                    val list1 = ArrayList<MultipartPart>()

                    // The parts are added in the order type, stackTrace, uploadBean and then the
                    // optional logs.
                    val a_ = RequestBodies.create("text/plain", "NON_FATAL")
                    list1.add(MultipartPart("type", null, null, a_))

                    val a_1 = RequestBody("application/octet-stream", bs)
                    list1.add(
                        MultipartPart(
                            "stackTrace",
                            "stack.gzip",
                            "application/octet-stream",
                            a_1,
                        ),
                    )

                    val a_3 = RequestBodies.create(
                        "application/json; charset=utf-8",
                        s6,
                    )
                    val a5 = a_3.contentType
                    list1.add(
                        MultipartPart(
                            "uploadBean",
                            null,
                            a5,
                            a_3,
                        ),
                    )

                    if (bs1 != null) {
                        val a_4 = RequestBody("application/octet-stream", bs1)
                        list1.add(
                            MultipartPart(
                                "logs",
                                "logs.gzip",
                                "application/octet-stream",
                                a_4,
                            ),
                        )
                    }

                    // The boundary is twelve dashes followed by a random long written as 16 hex
                    // digits, zero-padded.
                    val s10 = String.format("------------%016x", Random.nextLong())
                    val list2 = list1.toList()
                    val b2 = MultipartBody(s10, list2)
                    val z_ = PlaybackController(s9, b2)

                    try {
                        // use closes the response on every path, including when the IOException
                        // below is thrown.
                        d1.network.client.value.execute(z_).use { h0 ->
                            val a6 = h0.code
                            val b3 = h0.message
                            val c4 = h0.body
                            val a7 = c4.contentType
                            val b4 = c4.bytes
                            var s11: String? = null
                            if (b4 != null) {
                                s11 = b4.toString(Charsets.UTF_8)
                            }

                            // The response content type and body text are handed to the writer
                            // before the status check, so failed responses are recorded too.
                            d1.writer.write(a7, s11)
                            // Any status other than 200 becomes an IOException, which the catch
                            // below logs instead of letting it escape run().
                            if (a6 != 200) {
                                val s12 = "HTTP $a6 $b3"
                                throw IOException(s12)
                            }
                            // This return leaves run() entirely after a successful upload.
                            return
                        }
                    }
                    catch (e2: IOException) {
                        Log.e("ru.ok.tracer", "Tracer crash report failed", e2)
                    }
                }
                return
            }
            7 -> {
                val holder = primary as DelegatingProvider<Any?>
                val provider = secondary as ValueProvider<Any?>
                // The check happens before taking the lock. A second call after any delegate has
                // been installed throws.
                if (holder.delegate !== DelegatingProvider.defaultFactory) {
                    throw IllegalStateException(
                        "provide() can be called only once.",
                    )
                }
                // The override is cleared and the delegate is set together under the holder's
                // lock.
                synchronized(holder) {
                    holder.factoryOverride = null
                    holder.delegate = provider
                }
                return
            }
            else -> {
                val lazySet = primary as DeferredSet<Any?>
                val provider = secondary as ValueProvider<Any?>
                // While values is still null, the provider is queued in sources. Once values
                // exists, the provider is resolved right away and its value is added.
                synchronized(lazySet) {
                    if (lazySet.values == null) {
                        lazySet.sources.add(provider)
                    }
                    else {
                        lazySet.values!!.add(provider.get())
                    }
                }
                return
            }
        }
    }
}
