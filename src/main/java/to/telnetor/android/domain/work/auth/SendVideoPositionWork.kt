/*
 * A WorkManager job that uploads saved watch positions for entries that have a server id.
 * doWorkActual checks the DAO for data and runs send through a limiter shared by all instances. It
 * then turns the outcome into a work result. send reloads the entries on each pass and sends each
 * one, keeping a set of failed ids until no entries remain or every remaining one has failed.
 * initInteractor must assign interactor before either runs, because it is lateinit.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import android.util.Log

import androidx.compose.animation.e0_2
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import java.io.IOException
import java.util.concurrent.CancellationException

import ru.pelraro.toolkit.diagnostics.Debug
import ru.pelraro.toolkit.diagnostics.ErrorReporter
import ru.pelraro.toolkit.http.ServerException

import to.telnetor.android.domain.interactors.WatchedVideoInteractor
import to.telnetor.android.utils.CallFrequencyLimiter

class SendVideoPositionWork(appContext: Context, params: WorkerParameters) :
    UserRelatedWork(appContext, params) {

    companion object {

        /**
         * Companion-level, so the limit applies across all workers of this type. The lambda
         * supplies 5000, which the call site describes as 5 seconds.
         */
        val workFrequencyLimiter = CallFrequencyLimiter.Limiter<Boolean> { 5000L }

        fun enqueue() {
            UserRelatedWork.enqueueUniqueWork<SendVideoPositionWork>(
                name = "send_video_position_",
                policy = ExistingWorkPolicy.APPEND_OR_REPLACE
            )
        }
    }

    @Volatile
    lateinit var interactor: WatchedVideoInteractor

    override fun initInteractor() {
        interactor = e0_2.L()
    }

    /**
     * Returns true only if the last attempt for every id succeeded, or if there was nothing to
     * send. For ids {a,b} where a fails and b succeeds: if the reload gives {a}, it equals failed
     * and the loop stops with false. If it still gives {a,b}, both are sent again.
     */
    private suspend fun send(): Boolean {
        val failed = HashSet<String>()
        while (true) {
            val sourceData = interactor.dao()
                .getAll()
                .filter { it.serverId != null }
            if (Debug.enabled) Log.println(
                Log.DEBUG,
                "UserRelatedWork",
                "${this::class.java.simpleName}: for send $sourceData, failed $failed"
            )
            if (sourceData.isEmpty()) break
            val data = sourceData.map { it.serverId }.toHashSet()
            // Stop when every remaining entry has already failed
            if (data == failed) break
            for (watchedVideo in sourceData) {
                val result = interactor.sendPosition(watchedVideo)
                if (Debug.enabled) Log.println(
                    Log.DEBUG,
                    "UserRelatedWork",
                    "${this::class.java.simpleName}: send $watchedVideo: $result"
                )
                // Cannot be null, because entries without a serverId were filtered out.
                val watchedId = watchedVideo.serverId!!
                // A later success removes the id, so failed reflects only each id's most recent
                // result.
                if (result.isFailure) failed.add(watchedId) else failed.remove(watchedId)
            }
        }
        return failed.isEmpty()
    }

    override suspend fun doWorkActual(): ListenableWorker.Result {
        val hasData = interactor.dao().hasAny()
        if (Debug.enabled) {
            val dataAll = interactor.dao().getAll()
            Log.println(
                Log.DEBUG,
                "UserRelatedWork",
                "${this::class.java.simpleName}: " +
                        "start, data for send $hasData, data (${dataAll.size}) $dataAll"
            )
        }
        // With no entries the limiter and send are skipped entirely.
        if (!hasData) return success(result = "empty")
        val sentAll = try {
            workFrequencyLimiter { send() } // 5 seconds frequency of calls
        } catch (e: CancellationException) {
            if (Debug.enabled) Log.println(Log.DEBUG, "UserRelatedWork", "${this::class.java.simpleName}: cancelled")
            throw e
        } catch (e: Exception) {
            if (Debug.enabled) {
                Log.println(Log.DEBUG, "UserRelatedWork", "${this::class.java.simpleName}: send failed $e")
            }
            // IO and server errors are only logged, while other exceptions also go to the error
            // reporter. Every exception caught here gives false.
            if (!(e is IOException || e is ServerException)) ErrorReporter.report(e)
            false
        }
        if (Debug.enabled) {
            Log.println(Log.DEBUG, "UserRelatedWork", "${this::class.java.simpleName}: end, sent all $sentAll")
        }
        // Success with "sent" requires that every id was sent; any failure returns the other
        // result.
        return if (sentAll) success(result = "sent") else ListenableWorker.Result.b_2()
    }
}
