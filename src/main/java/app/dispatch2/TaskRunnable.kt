package app.dispatch2

import app.blog.model.CommentRef
import to.telnetor.android.data.db.entities.DownloadState
import app.media2.MediaType2
import app.chat.ChatHandler
import app.cache.entities.Chat
import app.cache.entities.PostCommentListItemInfo
import app.executor.AppExecutors
import app.stream.PostCommentsRepository
import app.youtube.player.DeferredActionRunnable
import app.youtube.player.YoutubePlayerUnit
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.dao.OwnerVariant
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.ws.ChatChannelMessage
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.collections.CollectionsKt

/**
 * Runnable that performs one of several tasks, selected by [kind],
 * on up to four captured values.
 */
class TaskRunnable(val first: Any?,
                   val second: Any?,
                   val third: Any?,
                   val fourth: Any?,
                   val kind: Int) : Runnable {
    /**
     * Each branch casts the four slots to the types its kind expects; a mismatch throws
     * ClassCastException before any work.
     */
    override fun run() {
        when (kind) {
            1 -> {
                val downloadService = first as DownloadService
                val downloadFileInsertAdapter = second as DownloadFileEntity
                val absolutePath = third as String
                val downloadTrack = fourth as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val dao = downloadService.db.downloadFileDao()
                // The update happens only for an existing row still IN_PROGRESS; a missing row or
                // any other state leaves the file and downloadTrack untouched.
                val files = dao.queryById(downloadFileInsertAdapter._id) as DownloadFileEntity?
                if (files != null && files.state == DownloadState.IN_PROGRESS) {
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
                unitHandler.hasStarted = false
                unitHandler.navController = null
                unitHandler.activity = null
                val playerView = unitHandler.getPlayerView()
                // A view can have only one parent, so the player view is removed from its current
                // parent before it is added to view.
                val parentView = playerView.parent as ViewGroup?
                parentView?.removeView(playerView)
                // The size comes from view's current width and height, so a view not yet laid out
                // gives 0 by 0.
                val newLayoutParams = FrameLayout.LayoutParams(view.width, view.height)
                view.addView(unitHandler.getPlayerView(), newLayoutParams)
                // Posted rather than called, so DeferredActionRunnable runs later on the main
                // looper.
                AppExecutors.mainHandler.post(
                    DeferredActionRunnable(unitHandler, navController, activity, false, 0)
                )

            }

            20 -> {
                val replyCommentRepository = this.first as PostCommentsRepository
                val entity = this.second as CommentRef
                val listContainer =
                    this.third as PostCommentResponse.Container
                val response = this.fourth as ya.J_2<Any?>

                val comment = replyCommentRepository.database.postCommentDao()
                val repliesCount = entity.serverId
                val repliesEntity = comment.findComment(
                    replyCommentRepository.postServerId,
                    repliesCount
                )
                // Work goes ahead only when the stored comment for this server id still has the
                // same localId as entity.
                if (repliesEntity != null && repliesEntity.localId == entity.localId) {
                    // An empty page rereads the parent and marks it as not loading and as last.
                    if (listContainer.data.isEmpty()) {
                        val transformedEntity = comment.findComment(
                            replyCommentRepository.postServerId,
                            repliesCount
                        )
                        if (transformedEntity != null) {
                            val info = transformedEntity.settings.copy(
                                isLoading = false,
                                isLast = true
                            )
                            transformedEntity.settings = info
                            comment.update(transformedEntity)
                        }
                    } else {
                        // Replies are numbered downward from just below the parent: with a parent
                        // at position 10, three replies get 9, 8 and 7.
                        var position = repliesEntity.settings.position - 1
                        val batch = CollectionsKt.i0(listContainer.data)
                        if (batch.isNotEmpty()) {
                            val ownerServerId = replyCommentRepository.postServerId
                            val db = comment.database
                            db.b()
                            // ownerServerId is bound at index 1 and repliesCount at index 2. The
                            // statement runs between c() and l(), r() is reached only when b()
                            // returns, and p gets the statement back even when it throws.
                            val deleteByServerIdStatement =
                                comment.deleteByServerIdStatement
                            val obtainedStatement = deleteByServerIdStatement.a()
                            obtainedStatement.l(1, ownerServerId)
                            obtainedStatement.t(2, repliesCount)
                            try {
                                db.c()
                                try {
                                    obtainedStatement.b()
                                    db.r()
                                } finally {
                                    db.l()
                                }
                            } finally {
                                deleteByServerIdStatement.p(obtainedStatement)
                            }
                            // The inserts run after the delete block and outside it, one call per
                            // reply.
                            batch.forEachIndexed { index, reply ->
                                val rootPosition = repliesEntity.settings.rootPosition
                                // Only the final reply in the batch takes isLast, and only when
                                // the response's extra.isLast is set.
                                val inserted = replyCommentRepository.insertComment(
                                    reply as PostCommentResponse,
                                    PostCommentListItemInfo(
                                        rootPosition,
                                        position,
                                        4,
                                        false,
                                        index == batch.size - 1 && listContainer.extra.isLast
                                    )
                                )
                                // response.a ends up holding the result for the first reply in the
                                // batch.
                                if (index == 0) {
                                    response.a = inserted
                                }
                                position--
                            }
                        }
                    }
                }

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
                // Any kind other than 1, 3, 20, 21 and 22 lands here.
                val postUnitPositionInteractor =
                    this.first as PostUnitPositionInteractor
                val postId = this.second as String
                val mediaType = this.third as MediaType2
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
