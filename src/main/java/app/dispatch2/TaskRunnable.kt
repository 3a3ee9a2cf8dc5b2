package app.dispatch2

import app.blog.model.CommentRef
import to.telnetor.android.data.db.entities.DownloadState
import app.blog.model.MediaType
import app.chat.ChatHandler
import app.cache.entities.Chat
import app.cache.entities.PostCommentListItemInfo
import app.executor.AppExecutors
import app.media.dispatch.MediaDispatchTask
import app.stream.PostCommentsRepository
import app.tasks2.DispatchTask
import app.tasks2.EventStoreTask
import app.youtube.player.DeferredActionRunnable
import app.youtube.player.YoutubePlayerUnit
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.dao.OwnerVariant
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.ws.ChatChannelMessage
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import androidx.work.impl.WorkDatabase
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.id.captcha.okhttp.api.HitmanChallengeHandlingInterceptor
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.io.IOException
import org.json.JSONObject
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
            0 -> {
                val futures = first as List<androidx.work.impl.Scheduler>
                val fileInsertAdapter = second as androidx.work.impl.model.WorkGenerationalId
                val future = third as androidx.work.Configuration
                val db = fourth as WorkDatabase
                // Every scheduler cancels the work spec before Schedulers.schedule is called with
                // the same list.
                for (futureCallback in futures) {
                    futureCallback.cancel(fileInsertAdapter.workSpecId)
                }
                androidx.work.impl.Schedulers.schedule(future, db, futures)
            }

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

            2 -> {
                HitmanChallengeHandlingInterceptor.a(
                    first as String,
                    second as String,
                    third as AtomicReference<*>,
                    fourth as HitmanChallengeHandlingInterceptor
                )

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

            4 -> {
                val audioTrack = first as AudioTrack
                val encoderHandler = second as Ab.o?
                val timerHandler = third as Handler
                val outputProcessor = fourth as T2.j_2?
                try {
                    // flush and release sit in try so the finally block always runs; the pending
                    // count below drops even if either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The follow-up task is posted only when there is an encoder handler and the
                    // handler's looper thread is still alive; otherwise it is dropped.
                    if (encoderHandler != null && timerHandler.getLooper().getThread().isAlive()) {
                        timerHandler.post(
                            MediaDispatchTask(
                                encoderHandler,
                                8,
                                outputProcessor
                            )
                        )
                    }
                    // The shared release executor is shut down once no releases are pending.
                    synchronized(T2.w_2.l0) {
                        // Decrement and test happen under one lock, so among callers using this
                        // lock only one sees n0 reach zero.
                        if (--T2.w_2.n0 == 0) {
                            T2.w_2.m0.shutdown()
                            T2.w_2.m0 = null
                        }
                    }
                }

            }

            5 -> {
                val presenter = this.first as V5.k_2
                val method = presenter.e
                val completionHandler = this.second as Runnable
                val skuType = this.third as V5.t_2
                val skuIDs = this.fourth as ArrayList<*>

                // When b reports the class, nothing runs. Any Throwable from building the proxy or
                // from the call to M goes to i6.a_2.a with the class.
                if (!i6.a_2.b(V5.k_2::class.java)) {
                    try {
                        // The proxy implements the single interface held in method, and its calls
                        // are routed to V5.j_2.
                        val proxyInstance = Proxy.newProxyInstance(
                            method.classLoader, arrayOf<Class<*>>(method),
                            V5.j_2(
                                presenter,
                                completionHandler
                            )
                        )
                        val o = presenter.k.a(skuType, skuIDs)

                        var billingClient: Any? = null
                        // A failure to read presenter.a is reported on its own and leaves
                        // billingClient null; M is still called.
                        if (!i6.a_2.b(presenter)) {
                            try {
                                billingClient = presenter.a
                            } catch (th: Throwable) {
                                i6.a_2.a(presenter, th)
                            }
                        }
                        V5.u_2.M(
                            presenter.b,
                            billingClient,
                            presenter.i,
                            o,
                            proxyInstance
                        )
                    } catch (th: Throwable) {
                        i6.a_2.a(V5.k_2::class.java, th)
                    }
                }

            }

            6 -> {
                val loaderHandler = this.first as V5.l_2
                val nestedInfo = loaderHandler.n
                val completionHandler = this.second as Runnable
                val productType = this.third as V5.t_2
                val productIds = this.fourth as ArrayList<*>

                if (!i6.a_2.b(V5.l_2::class.java)) {
                    try {
                        val proxyInstance =
                            Proxy.newProxyInstance(
                                nestedInfo.classLoader,
                                arrayOf<Class<*>>(nestedInfo),
                                V5.j_2(
                                    loaderHandler,
                                    arrayOf<Any>(completionHandler)
                                )
                            )
                        val o = loaderHandler.e(productType, productIds)
                        // Unlike kind 5, M is skipped entirely when e returns null.
                        if (o != null) {
                            var billingClient: Any? = null
                            if (!i6.a_2.b(loaderHandler)) {
                                try {
                                    billingClient = loaderHandler.a
                                } catch (th: Throwable) {
                                    i6.a_2.a(loaderHandler, th)
                                }
                            }
                            V5.u_2.M(
                                loaderHandler.b,
                                billingClient,
                                loaderHandler.v,
                                o,
                                proxyInstance
                            )
                        }

                    } catch (th: Throwable) {
                        i6.a_2.a(V5.l_2::class.java, th)
                    }
                }

            }

            7 -> {
                val self = this.first as com.google.firebase.messaging.q_2
                val aborted = this.second as AtomicBoolean
                val helper = this.third as W3.e_2
                val success = this.fourth as AtomicBoolean

                // The aborted check and the action both happen under self.b_2; when aborted is
                // already set, q is not called and success is set instead.
                synchronized(self.b_2) {
                    if (!aborted.get()) {
                        self.q(helper)
                    } else {
                        success.set(true)
                    }
                }

            }

            8 -> {
                val size = this.first as AtomicInteger
                val capacity = this.second as b8.U_2<*>
                val parcels = this.third as ArrayList<*>
                val customUpdater = this.fourth as f8.E_2<Any?>

                // Each completion increments size; only the run that brings it to capacity.size
                // builds the list. With 3 entries, the first two runs do nothing and the third
                // builds all three. The loop reads capacity[i] for every index of parcels, so
                // capacity must be at least as long as parcels.
                if (size.incrementAndGet() == capacity.size) {
                    val assetFields = ArrayList<Any?>()
                    for (i in parcels.indices) {
                        val bitmapFuture = parcels[i] as f8.y_2<*>?
                        var bitmapValue: Bitmap? = null
                        if (bitmapFuture != null) {
                            try {
                                // A cancelled or failed bitmap is logged and leaves bitmapValue
                                // null; the item is still added so the output stays aligned with
                                // capacity by index. Other exception types are not caught here.
                                bitmapValue = com.google.android.gms.internal.play_billing.G_2.F(bitmapFuture) as Bitmap?
                            } catch (e: CancellationException) {
                                L2.a_2.g(
                                    "MLSLegacyStub",
                                    "Failed to get bitmap",
                                    e
                                )
                            } catch (e: ExecutionException) {
                                L2.a_2.g(
                                    "MLSLegacyStub",
                                    "Failed to get bitmap",
                                    e
                                )
                            }
                        }
                        assetFields.add(
                            W3.m_2.a(
                                capacity[i] as I2.L_2,
                                bitmapValue
                            )
                        )
                    }
                    customUpdater.k(assetFields)
                }

            }

            9 -> {
                val dispatcher = this.first as W3.Z_2
                val statusReporter = this.second as W3.l0_2
                val serialQueue = this.third as Bundle
                val policy = this.fourth as String

                val mainLooperHandlerRef = dispatcher.v
                // The reply goes out only when N accepts statusReporter with 50001.
                if (dispatcher.l.N(
                        statusReporter,
                        50001
                    )
                ) {
                    mainLooperHandlerRef.F(
                        statusReporter,
                        policy,
                        W3.m_2.d(
                            mainLooperHandlerRef.f,
                            serialQueue
                        )
                    )
                }

            }

            10 -> {
                val mediaSessionStub = this.first as W3.Z_2
                val session = this.second as String
                val dispatchersInfo = this.third as W3.l0_2
                val disconnectedPromise = this.fourth as X3.i_2

                val customCommand = W3.k1_2(Bundle.EMPTY, session)
                // When O rejects the command, the promise gets e() at once; otherwise the
                // follow-up task goes to mainLooperHandler.b with f8.q_2.INSTANCE.
                if (!mediaSessionStub.l.O(
                        dispatchersInfo,
                        customCommand
                    )
                ) {
                    disconnectedPromise.e()
                } else {
                    val mainLooperHandler =
                        mediaSessionStub.v.p(
                            dispatchersInfo
                        )
                    mainLooperHandler.b(
                        MediaDispatchTask(
                            mainLooperHandler,
                            11,
                            disconnectedPromise
                        ), f8.q_2.INSTANCE
                    )
                }

            }

            11 -> {
                val sessionCallbacks = this.first as W3.c0_2
                val returnCode = this.second as f8.E_2<*>
                val controller = this.third as W3.l0_2
                val session = this.fourth as String

                val result = W3.c0_2.H(returnCode) as W3.n?
                if (result == null || result.a != 0) {
                    val mediaSessionLegacyStub =
                        controller.d as W3.k0_2
                    sessionCallbacks.H.a(session, controller)
                    sessionCallbacks.I.a(
                        mediaSessionLegacyStub,
                        session
                    )
                }

            }

            12 -> {
                val connectivityChecker = this.first as W3.g0_2
                val args = this.second as String
                val perms = this.third as Bundle
                val transaction = this.fourth as W3.p_2

                // The work is handed to executor c rather than run on this thread.
                connectivityChecker.c.execute(
                    DispatchTask(
                        connectivityChecker,
                        transaction,
                        args,
                        perms
                    )
                )

            }

            13 -> {
                val fragmentNavigator = this.first as W3.g0_2
                val viewModel = this.second as W3.q_2
                val mutexWrapper =
                    this.third as W3.f0
                val queueItem = this.fourth as W3.T_2

                try {
                    // A zero timeout gives the result no time to arrive; each of the four caught
                    // failures passes queueItem to a.g instead.
                    val currentItem =
                        viewModel.get(0L, TimeUnit.MILLISECONDS) as W3.p_2?
                    if (fragmentNavigator.c(queueItem)) {
                        mutexWrapper.a.f(
                            mutexWrapper.b,
                            false
                        )
                    }
                    // A null currentItem throws NullPointerException here, which none of the
                    // catches below handle. When c(queueItem) is true, f has already run before
                    // D1.
                    currentItem!!.D1(mutexWrapper)
                } catch (canceled: CancellationException) {
                    fragmentNavigator.a.g(queueItem)
                } catch (failed: ExecutionException) {
                    fragmentNavigator.a.g(queueItem)
                } catch (ex: InterruptedException) {
                    fragmentNavigator.a.g(queueItem)
                } catch (expired: TimeoutException) {
                    fragmentNavigator.a.g(queueItem)
                }

            }

            14 -> {
                val bitmapLoader = this.first as I4.d_2
                val size = this.second as AtomicInteger
                val snapshot = this.third as ArrayList<*>
                val commands = this.fourth as ArrayList<*>

                // As in kind 8, only the run that makes size equal snapshot.size builds and
                // publishes the list. The loop runs over commands but reads snapshot[i], so
                // commands must not be longer than snapshot.
                if (size.incrementAndGet() == snapshot.size) {
                    val mediaItems = ArrayList<X3.H_2>()
                    for (i in 0 until commands.size) {
                        val bitmapFuture = commands[i] as f8.y_2<*>?
                        var bitmapValue: Bitmap? = null
                        if (bitmapFuture != null) {
                            try {
                                // A cancelled or failed bitmap is logged and the item is still
                                // added with a null bitmap.
                                bitmapValue = com.google.android.gms.internal.play_billing.G_2.F(bitmapFuture) as Bitmap?
                            } catch (e: CancellationException) {
                                L2.a_2.g(
                                    "MediaSessionLegacyStub",
                                    "Failed to get bitmap",
                                    e
                                )
                            } catch (e: ExecutionException) {
                                L2.a_2.g(
                                    "MediaSessionLegacyStub",
                                    "Failed to get bitmap",
                                    e
                                )
                            }
                        }
                        val assetFields =
                            W3.m_2.e(snapshot[i] as I2.L_2, bitmapValue)
                        // i starts at 0, so the third argument is the index as a Long: 0, 1, 2 and
                        // so on.
                        mediaItems.add(X3.H_2(null, assetFields, if (i == -1) -1L else i.toLong()))
                    }
                    W3.E0_2.P(
                        (bitmapLoader.f as W3.E0_2).l,
                        mediaItems
                    )
                }

            }

            15 -> {
                val eventRelayWrapper = this.first as W3.I0_2
                val serialQueue =
                    this.second as AtomicReference<Any?>
                val dispatchersInfo = this.third as W3.l0_2
                val semaphoreWrapper = this.fourth as L2.h_2

                serialQueue.set(eventRelayWrapper.k.o(dispatchersInfo))
                semaphoreWrapper.d()

            }

            16 -> {
                val serviceStub = this.first as W3.b1_2
                val newController = this.second as W3.l0_2
                val notificationInfo =
                    this.third as W3.u0_2
                val pendingOnComplete =
                    this.fourth as W3.j_2

                val cachedItem = serviceStub.h
                // i becomes 1 only after U returns without a RemoteException. Each early return
                // below, and any other exception, leaves it at 0, so the finally block hands
                // pendingOnComplete to w8.b.D.
                var i = 0
                try {
                    // The controller is removed from serviceStub.i before any check, so it leaves
                    // that collection even when an early return drops the request.
                    serviceStub.i.remove(newController)

                    if (notificationInfo.l()) {
                        return
                    }

                    val mediaSessionImpl = newController.d as W3.X0_2?
                    L2.e_2.h(mediaSessionImpl)
                    val mediaSessionBinder = mediaSessionImpl!!.a.asBinder()
                    val permittedCommands = notificationInfo.o(newController)
                    if (cachedItem.K(newController)) {
                        L2.a_2.q(
                            "MediaSessionStub",
                            "Controller $newController has sent connection request multiple times"
                        )
                    }
                    cachedItem.h(
                        mediaSessionBinder,
                        newController,
                        permittedCommands.a,
                        permittedCommands.b
                    )
                    val controller = cachedItem.F(newController)
                    if (controller == null) {
                        L2.a_2.q(
                            "MediaSessionStub",
                            "Ignoring connection request from unknown controller info"
                        )
                        return
                    }
                    val sessionPlaybackInfo = notificationInfo.t
                    val state = notificationInfo.s
                    val eventFlags =
                        serviceStub.l1(state)
                    val sessionToken =
                        (notificationInfo.h.l.b_2 as X3.E_2).c.b
                    val contentIntent =
                        notificationInfo.u
                    // Non-null values in permittedCommands take precedence over the B and C
                    // defaults held by notificationInfo.
                    val sessionActivity =
                        if (permittedCommands.c != null) permittedCommands.c else notificationInfo.B
                    val customLayout =
                        if (permittedCommands.d != null) permittedCommands.d else notificationInfo.C
                    val commandButtonPermissions =
                        notificationInfo.r
                    val customCommands = permittedCommands.a
                    val hasAdStatePlaceholders =
                        sessionPlaybackInfo.P()
                    val bannerState =
                        notificationInfo.j.a
                    val tokenExtras = bannerState.g
                    // The Bundle copy constructor copies the top-level entries, so later changes
                    // to connectionState do not reach bannerState.g.
                    val connectionState = Bundle(tokenExtras)
                    val commandButtonsForTemplate =
                        notificationInfo.D
                    val connectionResult = W3.h_2(
                        1008000300,
                        5,
                        serviceStub,
                        contentIntent,
                        sessionActivity,
                        customLayout,
                        commandButtonPermissions,
                        customCommands,
                        permittedCommands.b,
                        hasAdStatePlaceholders,
                        connectionState,
                        commandButtonsForTemplate,
                        eventFlags,
                        sessionToken
                    )
                    // l() is checked again once the result is built; if it now holds, nothing is
                    // sent and the finally block runs with i still 0.
                    if (notificationInfo.l()) {
                        return
                    }
                    var sendSuccess = true
                    try {
                        val serviceBinder = controller.j()
                        val serviceParams: Bundle
                        // A W3.Q_2 receiver gets the result wrapped as a binder under the key
                        // W3.h_2.B; any other receiver gets the Bundle that b builds for
                        // newController.c.
                        if (pendingOnComplete is W3.Q_2) {
                            serviceParams = Bundle()
                            serviceParams.putBinder(
                                W3.h_2.B,
                                W3.g_2(connectionResult)
                            )
                        } else {
                            serviceParams = connectionResult.b(
                                newController.c
                            )
                        }
                        pendingOnComplete.U(serviceBinder, serviceParams)
                    } catch (e3: RemoteException) {
                        sendSuccess = false
                    }
                    if (sendSuccess) {
                        i = 1
                    }
                    // e.d runs only after a successful send, and is skipped when both A and
                    // W3.u0_2.m(newController) hold.
                    if (sendSuccess
                        && !(notificationInfo.A && W3.u0_2.m(
                            newController
                        ))
                    ) {
                        notificationInfo.e.d(
                            notificationInfo.k,
                            newController
                        )
                    }
                    return
                } finally {
                    // The controller is disconnected unless the connection result was delivered.
                    if (i == 0) {
                        w8.b.D(pendingOnComplete)
                    }
                }

            }

            17 -> {
                val platformSession =
                    this.first as W3.u0_2
                val returnCode = this.second as f8.E_2<Any?>
                val onFuture = this.third as L2.i_2<Any?>
                val clientRegistryRef =
                    this.fourth as f8.y_2<*>

                // returnCode is completed with null whether or not the consumer runs; a throw from
                // accept completes it with that Throwable instead.
                if (platformSession.l()) {
                    returnCode.k(null)
                } else {
                    try {
                        onFuture.accept(clientRegistryRef)
                        returnCode.k(null)
                    } catch (t: Throwable) {
                        returnCode.l(t)
                    }
                }

            }

            18 -> {
                val eventAttributes = this.second as W3.u0_2
                val logger = this.third as W3.Z0
                val sessionListener = this.fourth as W3.l0_2
                val socketListener = this.first as List<*>

                // f runs only while l() is false.
                if (!eventAttributes.l()) {
                    logger.f(
                        eventAttributes.t,
                        sessionListener,
                        socketListener
                    )
                }

            }

            19 -> {
                val viewData = this.first as JSONObject
                val buttonText = this.second as String
                val keyPair = this.third as b6.f_2
                val pathID =
                    this.fourth as String

                if (!i6.a_2.b(b6.f_2::class.java)) {
                    try {
                        // Lowercased with the device's default locale.
                        val lowercase =
                            app.receivers.O_2.m(L5.B_2.a()).lowercase(Locale.getDefault())
                        val mtmlIntegritySubscriptionAdapter =
                            b6.a_2.c(
                                lowercase,
                                viewData
                            )
                        val callbackName =
                            b6.a_2.e(
                                buttonText,
                                keyPair.d,
                                lowercase
                            )
                        // A null from c or from f ends the step. A first result of "other" is
                        // stored by b6.b.a but is not passed to j.
                        if (mtmlIntegritySubscriptionAdapter != null) {
                            val predictedProcessedIntegrations =
                                Y5.g_2.f(
                                    Y5.d_2.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(
                                        mtmlIntegritySubscriptionAdapter
                                    ),
                                    arrayOf(callbackName)
                                )
                            if (predictedProcessedIntegrations != null) {
                                val processedIntegration = predictedProcessedIntegrations[0]
                                b6.b.a(
                                    pathID,
                                    processedIntegration
                                )
                                if ("other" != processedIntegration) {
                                    b6.a_2.j(
                                        processedIntegration,
                                        buttonText,
                                        mtmlIntegritySubscriptionAdapter
                                    )
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    } catch (th: Throwable) {
                        // Only Throwables that are not Exceptions, such as Errors, reach this
                        // report; the catch above drops ordinary exceptions.
                        i6.a_2.a(
                            b6.f_2::class.java,
                            th
                        )
                    }
                }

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
                val presenter = this.first as fa.g_2
                val owner = this.second as String
                val message = this.third as ByteArray
                val completionInput4 = this.fourth as X8.e_2

                val newBuilder =
                    ha.v_2.q()
                newBuilder.c()
                ha.v_2.o(
                    newBuilder.b as ha.v_2,
                    owner
                )
                // The whole message array, from 0 to its size, becomes the payload.
                val reply = com.google.protobuf.i_2.h(message, 0, message.size)
                newBuilder.c()
                ha.v_2.p(newBuilder.b as ha.v_2, reply)
                val build = newBuilder.a() as ha.v_2
                val newBuilder2 = ha.h_2.s()
                newBuilder2.e(presenter.d())
                newBuilder2.f(
                    ha.g_2.PUBLISH
                )
                newBuilder2.i(build.c())
                val event = newBuilder2.a() as ha.h_2
                val sentFuture = ia.p_2()
                val timeoutFuture = sentFuture.k(
                    fa.a_2(
                        presenter,
                        event,
                        completionInput4
                    )
                )
                // A null c throws NullPointerException here, before the timeout is set and before
                // the future is registered.
                presenter.c!!
                timeoutFuture.g(5000)
                timeoutFuture.e(
                    EventStoreTask(
                        presenter,
                        event,
                        completionInput4,
                        11
                    )
                )
                // sentFuture is registered under the event's id before any send. When not
                // CONNECTED, the event is only kept in h under that id. When connected and f
                // returns false, sentFuture fails with IOException.
                presenter.g.put(event.r(), sentFuture)
                if (presenter.j != fa.h_2.CONNECTED) {
                    presenter.h.put(event.r(), event)
                } else {
                    val b = presenter.a
                    if (!b.f(
                            L5.f_2.E(fa.g_2.l(event))
                        )
                    ) {
                        sentFuture.c(IOException())
                    }
                }

            }

            22 -> {
                val chatHandler = this.first as ChatHandler
                val chat = this.second as Chat
                val owner = this.third as OwnerVariant
                val lastMessage =
                    this.fourth as ChatChannelMessage.ChatLastReadMessage

                // lastReadMessageId is widened to Long for the DAO call.
                chatHandler.db.messagesDao().updateLastReadMessage(
                    chat._id,
                    owner,
                    lastMessage.data.lastReadMessageId.toLong()
                )

            }

            else -> {
                // Any kind outside 0 to 22 lands here.
                val postUnitPositionInteractor =
                    this.first as PostUnitPositionInteractor
                val postId = this.second as String
                val mediaType = this.third as MediaType
                val timeMillis = this.fourth as Long

                postUnitPositionInteractor.savePosition(
                    postId,
                    mediaType,
                    timeMillis
                )

            }
        }
    }

    /**
     * Builds a kind 10 runnable whose slots are the stub, the session string, the controller info
     * and the promise.
     */
    constructor(newController: W3.Z_2, serviceStub: String, notificationInfo: W3.l0_2, pendingOnComplete: X3.i_2, args: Bundle) : this(
        newController,
        serviceStub,
        notificationInfo,
        pendingOnComplete,
        10
    )

    /**
     * Builds a kind 8 runnable whose slots are size, capacity, parcels and customUpdater.
     */
    constructor(stub: W3.Z_2, size: AtomicInteger, capacity: b8.U_2<*>, parcels: ArrayList<*>, customUpdater: f8.E_2<*>) : this(
        size,
        capacity,
        parcels,
        customUpdater,
        8
    )

    /**
     * Builds a kind 12 runnable whose slots are dispatcher, item, perms and callback.
     */
    constructor(dispatcher: W3.g0_2, controller: W3.n0_2, item: String, perms: Bundle, callback: W3.p_2) : this(
        dispatcher,
        item,
        perms,
        callback,
        12
    )

    /**
     * Builds a kind 18 runnable; the list goes into the first slot, followed by capacity, size and
     * size2.
     */
    constructor(capacity: W3.u0_2, size: W3.Z0, size2: W3.l0_2, futures: List<*>) : this(
        futures,
        capacity,
        size,
        size2,
        18
    )
}
