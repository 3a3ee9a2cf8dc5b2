/*
 * Runs one of several tasks chosen by an integer kind, casting the four untyped constructor values
 * to the types that kind expects. Kind 1 updates a download row only while it is still in
 * progress. Kind 3 moves a YouTube player view into a new container and defers follow-up work to
 * the main handler. Kind 21 publishes bytes through a centrifuge client, kind 22 marks chat
 * messages read, and any other kind saves a playback position. If a kind gets values of the wrong
 * types, the cast throws ClassCastException when run is called.
 */
package app.dispatch2

import to.telnetor.android.data.db.entities.DownloadState
import app.media2.PostUnitType
import app.chat.ChatHandler
import app.cache.entities.Chat
import app.executor.AppExecutors
import app.youtube.player.DeferredActionRunnable
import app.youtube.player.YoutubePlayerUnit
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.dao.OwnerVariant
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.network.models.ws.ChatChannelMessage
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Runnable that performs one of several tasks, selected by [kind],
 * on up to four captured values.
 */
class TaskRunnable(val first: Any?,
                   val second: Any?,
                   val third: Any?,
                   val fourth: Any?,
                   val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val downloadService = first as DownloadService
                val downloadFileInsertAdapter = second as DownloadFileEntity
                val absolutePath = third as String
                val downloadTrack = fourth as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val dao = downloadService.db.downloadFileDao()
                // The result is cast to a nullable type, so a deleted row gives null and the task
                // then does nothing.
                val files = dao.queryById(downloadFileInsertAdapter._id) as DownloadFileEntity?
                if (files != null && files.state == DownloadState.IN_PROGRESS) {
                    // The update's Boolean result gates the re-read; on false, downloadTrack keeps
                    // whatever element it already held.
                    if (dao.updateFile(downloadFileInsertAdapter, absolutePath)) {
                        // downloadTrack receives the row as read back after a successful update.
                        downloadTrack.element = dao.queryById(downloadFileInsertAdapter._id)
                    }
                }
            }

            3 -> {
                val unitHandler = first as YoutubePlayerUnit
                val view = second as FrameLayout
                val navController = third as androidx.navigation.NavHostController
                val activity = fourth as android.app.Activity
                // The start flag and the stored navController and activity are cleared here; the
                // new controller and activity are passed to DeferredActionRunnable instead.
                unitHandler.hasStarted = false
                unitHandler.navController = null
                unitHandler.activity = null
                val playerView = unitHandler.getPlayerView()
                // The parent is null when the player view is detached, and the safe call then
                // skips removal; removal is needed because adding a view that still has a parent
                // throws IllegalStateException.
                val parentView = playerView.parent as ViewGroup?
                parentView?.removeView(playerView)
                // The player is sized to the container's current pixel size, for example a 1080 by
                // 608 container gives a 1080 by 608 player; an unmeasured container gives 0 by 0.
                val newLayoutParams = FrameLayout.LayoutParams(view.width, view.height)
                view.addView(unitHandler.getPlayerView(), newLayoutParams)
                // Posting runs the deferred action on a later main-loop pass, after the view has
                // been re-added.
                AppExecutors.mainHandler.post(
                    DeferredActionRunnable(unitHandler, navController, activity, false, 0)
                )

            }

            21 -> {
                // The centrifuge client's publish: sends the whole message on the channel and
                // reports the reply or failure to the callback.
                @Suppress("UNCHECKED_CAST")
                (this.first as io.github.centrifugal.centrifuge.Client).publish(
                    this.second as String,
                    this.third as ByteArray,
                    this.fourth as io.github.centrifugal.centrifuge.ResultCallback<io.github.centrifugal.centrifuge.PublishResult>
                )
            }

            22 -> {
                val chatHandler = this.first as ChatHandler
                val chat = this.second as Chat
                val owner = this.third as OwnerVariant
                // The parse below throws NumberFormatException for a non-numeric id such as "abc",
                // while "42" gives 42L.
                val lastMessage =
                    this.fourth as ChatChannelMessage.ChatLastReadMessage

                // lastReadMessageId (a String) is parsed to a Long for the DAO call.
                chatHandler.db.messageDao().markRead(
                    chat._id,
                    owner,
                    lastMessage.data.lastReadMessageId.toLong()
                )

            }

            else -> {
                // Any kind other than 1, 3, 21 and 22 lands here.
                val postUnitPositionInteractor =
                    this.first as PostUnitPositionInteractor
                val postId = this.second as String
                val mediaType = this.third as PostUnitType
                // The fourth value must be a boxed Long; a boxed Int fails this cast.
                val timeMillis = this.fourth as Long

                postUnitPositionInteractor.savePosition(
                    postId,
                    mediaType,
                    timeMillis
                )

            }
        }
    }
}
