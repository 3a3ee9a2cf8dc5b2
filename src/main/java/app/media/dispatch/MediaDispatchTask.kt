/*
 * Runs one deferred action when run() is called, chosen by kind, which is fixed at construction
 * together with target and payload. Each branch casts target and payload to the types it expects
 * and calls into them, so a kind that does not match the runtime types fails only inside run(),
 * with ClassCastException. Instances are plain Runnables, so the caller decides the thread and
 * time they run on. Any kind without its own branch takes the last one.
 */
package app.media.dispatch

import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.ResultReceiver
import androidx.media3.ui.PlayerView
import com.google.firebase.messaging.FirebaseMessaging
import app.stream.PostCommentsRepository
import to.telnetor.android.data.network.models.PostCommentResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

class MediaDispatchTask : Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 each have their own branch, and any other
     * value, including a negative one, takes the final else branch.
     */
    val kind: Int
    /**
     * Receiver of the action. Most branches cast it to an object to call, but branch 24 reads it
     * as a String.
     */
    val target: Any?
    val payload: Any?

    constructor(target: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Fixes kind 1, which run() sends to reportNetworkEvent.
     */
    constructor(target: S2.q_2, payload: NetworkEvent) : this(target, 1, payload)
    /**
     * Fixes kind 2, which run() sends to reportPlaybackErrorEvent.
     */
    constructor(target: S2.q_2, payload: PlaybackErrorEvent) : this(target, 2, payload)

    /**
     * Fixes kind 14. The second argument is accepted but not stored, so run() only executes
     * payload.
     */
    constructor(target: W3.u0_2, unused: W3.l0_2, payload: Runnable) :
        this(target, 14, payload)

    override fun run() {
        when (kind) {
            // Kinds 0 to 4 differ only in the metrics event type; each passes its payload to the
            // report method on target.d that takes that type.
            0 -> {
                target as S2.q_2
                target.d.reportTrackChangeEvent(payload as TrackChangeEvent)
            }

            1 -> {
                target as S2.q_2
                target.d.reportNetworkEvent(payload as NetworkEvent)
            }

            2 -> {
                target as S2.q_2
                target.d.reportPlaybackErrorEvent(payload as PlaybackErrorEvent)
            }

            3 -> {
                target as S2.q_2
                target.d.reportPlaybackMetrics(payload as PlaybackMetrics)
            }

            4 -> {
                target as S2.q_2
                target.d.reportPlaybackStateEvent(payload as PlaybackStateEvent)
            }

            5 -> {
                (target as T1.b).j(payload as Typeface)
            }

            // The value from ctx.M.W() goes back into ctx.M.b0 twice: as the first argument and
            // inside the S2.c_2 built with the reason string. The constant 1012 is passed between
            // them.
            6 -> {
                target as P4.n
                val reason = payload as String
                val ctx = (target.b_2 as R2.F_2).a
                var messageResult = ctx.M.W()
                ctx.M.b0(
                    messageResult,
                    1012,
                    S2.c_2(messageResult, reason, 3)
                )
            }

            7 -> {
                target as P4.n
                val failure = payload as R2.g_2
                synchronized(failure) {}
                val service = (target.b_2 as R2.F_2).a
                val state = service.M
                state.b0(
                    state.U(state.d.e as d3.J_2),
                    1013,
                    S2.e_2(5)
                )
            }

            8 -> {
                target as Ab.o
                val sessionEvt = payload as T2.j_2
                val sessionStore = (target.b_2 as T2.z_2).Y0
                // The handler is nullable. When sessionStore.a is null, the event is dropped and
                // nothing is posted.
                val handler = sessionStore.a as Handler?
                handler?.post(T2.g_2(sessionStore, sessionEvt, 6))
            }

            9 -> {
                target as W2.f_2
                val firstEvt = payload as I2.s_2
                val mgr = target.d
                // Acts only while mgr.p is non-zero and target.c is false; otherwise the event is
                // ignored. In the acting case mgr.t must be set, or the !! throws
                // NullPointerException.
                if (mgr.p != 0 && !target.c) {
                    val looper = mgr.t!!
                    val req = target.a
                    target.b = mgr.f(looper, req, firstEvt, false)
                    mgr.n.add(target)
                }
            }

            10 -> {
                target as W3.M_2
                val sink = payload as W3.P_2
                if (!target.n) {
                    sink.j(target)
                }
            }

            11 -> {
                target as f8.u_2
                val session = payload as X3.i_2
                try {
                    val result = target.a as W3.o1_2?
                    L2.e_2.e(result, "SessionResult must not be null")
                    session.f(result!!.b)
                } catch (e: Exception) {
                    // Only these three exception types are logged and turned into session.e();
                    // anything else thrown in the try is rethrown from run().
                    when (e) {
                        is CancellationException, is ExecutionException, is InterruptedException -> {
                            L2.a_2.r(
                                "MLSLegacyStub",
                                "Custom action failed",
                                e
                            )
                            session.e()
                        }

                        else -> throw e
                    }
                }
            }

            12 -> {
                target as f8.E_2
                val futures = payload as ArrayList<*>
                // Nothing is cancelled unless target.a is an f8.a_2. Null entries are skipped, and
                // every other entry is cancelled with false as its argument.
                if (target.a is f8.a_2) {
                    for (i in 0 until futures.size) {
                        if (futures[i] != null) {
                            (futures[i] as f8.y_2).cancel(false)
                        }
                    }
                }
            }

            13 -> {
                target as W3.X_2
                val mainHandler = payload as ArrayList<*>
                val holder = target.d
                val looper = holder.v
                // Each entry carries its own extras in d and its own e, so each request is settled
                // separately through its e.
                for (j in 0 until mainHandler.size) {
                    val pub = mainHandler[j] as W3.Y_2
                    val options = pub.d
                    val semaphore = pub.e
                    var page: Int
                    var pageSize: Int
                    if (options != null) {
                        try {
                            // The class loader is set before any getInt, so the extras unparcel
                            // with looper.f's loader. A BadParcelableException raised while
                            // reading lands in the catch below.
                            options.setClassLoader(looper.f.classLoader)
                            page = options.getInt("android.media.browse.extra.PAGE", -1)
                            pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1)
                        } catch (e: BadParcelableException) {
                            // A bad parcel completes this entry's e with null. The return then
                            // leaves run() entirely, so later entries in the list are not
                            // processed.
                            semaphore.f(null)
                            return
                        }
                    } else {
                        // With no extras, the whole result is requested: page 0 with a page size
                        // of Int.MAX_VALUE.
                        page = 0
                        pageSize = Int.MAX_VALUE
                    }
                    // A missing key reads as -1 and falls back to the whole result. Example: PAGE
                    // 2 with no PAGE_SIZE gives pageSize -1, so the request becomes page 0 with
                    // size Int.MAX_VALUE. PAGE 2 with PAGE_SIZE 10 is kept as is.
                    if (page < 0 || pageSize < 1) {
                        page = 0
                        pageSize = Int.MAX_VALUE
                    }
                    val rtc = W3.m_2.d(looper.f, options)
                    val future = holder.v.D(pub.a, pub.c, page, pageSize, rtc)
                    val pending = L2.F_2.c0(
                        future,
                        W3.V_2(holder, 1)
                    )
                    // W3.W_2 is registered on the value chained through L2.F_2.c0, not on the raw
                    // future from D; this is the only place where e reaches the request's outcome.
                    pending.b(W3.W_2(pending, semaphore, 1), f8.q_2.INSTANCE)
                }
            }

            14 -> {
                // The target is only type-checked. A target of another type throws
                // ClassCastException before payload runs.
                target as W3.u0_2
                (payload as Runnable).run()
            }

            15 -> {
                target as W3.u0_2
                (payload as f8.E_2).k(target.s())
            }

            16 -> {
                target as W3.u0_2
                // target.t and target.v already point to the new listener and its W3.s0_2 wrapper
                // before helper.j.n runs and before target.s is rebuilt.
                val listener = payload as W3.h1_2
                val helper = target.h
                target.t = listener
                val playerListener = W3.s0_2(target, listener)
                listener.D1(playerListener)
                target.v = playerListener
                // A RemoteException here is logged and not rethrown, so setActive(true) and the
                // rest of this branch still run.
                try {
                    helper.j.n(0, listener)
                } catch (t: RemoteException) {
                    L2.a_2.i("MediaSessionImpl", "Exception in using media1 API", t)
                }
                (helper.l.b_2 as X3.E_2).a.setActive(true)
                // Each slot guarded by A1 falls back to a fixed value when the check fails: 18 to
                // I2.O_2.K, 22 to 1.0f, 21 to I2.e_2.h, 28 to K2.c_2.d, 23 to 0 and 30 to
                // I2.w0_2.b. Example: if A1(22) is false, p0() is never called and that slot holds
                // 1.0f.
                target.s = W3.f1_2(
                    listener.Y0(),
                    0,
                    listener.b(),
                    listener.a(),
                    listener.a(),
                    0,
                    listener.C(),
                    listener.B(),
                    listener.V1(),
                    listener.p(),
                    listener.g(),
                    0,
                    if (listener.A1(18)) {
                        listener.q1()
                    } else {
                        I2.O_2.K
                    },
                    if (listener.A1(22)) {
                        listener.p0()
                    } else {
                        1.0f
                    },
                    if (listener.A1(21)) {
                        listener.r0()
                    } else {
                        I2.e_2.h
                    },
                    if (listener.A1(28)) {
                        listener.u1()
                    } else {
                        K2.c_2.d
                    },
                    listener.u0(),
                    if (listener.A1(23)) {
                        listener.H()
                    } else {
                        0
                    },
                    listener.j(),
                    listener.S(),
                    1,
                    listener.L1(),
                    listener.w(),
                    listener.r1(),
                    listener.u(),
                    listener.h(),
                    listener.o2(),
                    listener.b1(),
                    listener.d0(),
                    if (listener.A1(30)) {
                        listener.o1()
                    } else {
                        I2.w0_2.b
                    },
                    listener.Y1()
                )
                target.h(listener.P())
            }

            17 -> {
                target as f8.u_2
                val cb = payload as ResultReceiver
                // Unlike branch 11, failures become a result rather than a callback. Cancellation
                // maps to W3.o1_2(1), and execution or interruption failures map to W3.o1_2(-1).
                // Any other exception leaves run(), and cb is never sent.
                val sc: W3.o1_2 = try {
                    val result = target.a as W3.o1_2?
                    L2.e_2.e(result, "SessionResult must not be null")
                    result!!
                } catch (e: CancellationException) {
                    L2.a_2.r("MediaSessionLegacyStub", "Custom command cancelled", e)
                    W3.o1_2(1)
                } catch (e: ExecutionException) {
                    L2.a_2.r("MediaSessionLegacyStub", "Custom command failed", e)
                    W3.o1_2(-1)
                } catch (e: InterruptedException) {
                    L2.a_2.r("MediaSessionLegacyStub", "Custom command failed", e)
                    W3.o1_2(-1)
                }
                // cb receives the result's a as the result code and its b as the data Bundle.
                cb.send(sc.a, sc.b)
            }

            18 -> {
                target as W3.u0_2
                val intent = payload as Intent
                var controller = target.f()
                // When target.f() returns null, a W3.l0_2 is built from the intent's component
                // package. If the intent has no component, the fixed service class name is used
                // instead, with -1 for both other X3.M_2 values.
                if (controller == null) {
                    val compName = intent.component
                    controller = W3.l0_2(
                        X3.M_2(
                            compName?.packageName
                                ?: "androidx.media3.session.MediaSessionService",
                            -1,
                            -1
                        ),
                        1008000300,
                        7,
                        false,
                        null,
                        Bundle.EMPTY
                    )
                }
                // A false result from target.r only logs; the intent is neither retried nor
                // rethrown.
                if (!target.r(controller!!, intent)) {
                    L2.a_2.f("MSessionService", "Ignored unrecognized media button intent.")
                }
            }

            19 -> {
                target as W3.b1_2
                val holder = payload as W3.j_2
                val holderHandler = target.h
                val holderPair = holderHandler.y(holder.asBinder())
                // A binder with no match from y is ignored; W is called only for a found pair.
                if (holderPair != null) {
                    holderHandler.W(holderPair)
                }
            }

            20 -> {
                target as W3.b1_2
                target.h.s(payload as W3.l0_2)
            }

            21 -> {
                target as X2.p_2
                val request = payload as X2.i_2
                val loader = target.c
                // The request's m is the key into loader.a's b_2.d. The entry found must be a
                // Y2.b, on which c(true) is called.
                val uri = request.m
                ((loader.a as X2.j_2).b_2.d.get(uri) as Y2.b).c(true)
            }

            22 -> {
                target as Y2.b
                val holderUrl = payload as Uri
                // i is cleared before d runs, so d sees it as false.
                target.i = false
                target.d(holderUrl)
            }

            23 -> {
                PlayerView.a(target as PlayerView, payload as Bitmap)
            }

            24 -> {
                val screen = target as String
                val catalog = payload as String
                val registry = b6.f_2.e
                b6.a_2.j(screen, catalog, floatArrayOf())
            }

            25 -> {
                target as PostCommentsRepository
                val catalog = payload as PostCommentResponse
                // The stored comment is looked up by the repository's post id and the response's
                // integer id.
                var local = target.database.postCommentDao()
                    .findComment(target.postId(), catalog.getIntId())
                // Only an existing local comment is updated, and it keeps its stored state. When
                // none is found, nothing else happens.
                if (local != null) {
                    PostCommentsRepository.applyComment(target, catalog, local.comment.state)
                }
            }

            26 -> {
                target as FirebaseMessaging
                val src = payload as x7.g_2
                val apiInteractor = FirebaseMessaging.k
                // Any exception from target.a() or from src.b is caught and handed to src.a, so
                // this branch does not rethrow it.
                try {
                    src.b(target.a())
                } catch (e: Exception) {
                    src.a(e)
                }
            }

            27 -> {
                target as com.google.firebase.messaging.l_2
                val holder = payload as x7.g_2
                try {
                    holder.b(target.a())
                } catch (e: Exception) {
                    holder.a(e)
                }
            }

            28 -> {
                (target as L2.i_2).accept(payload)
            }

            else -> {
                // Every kind without its own branch lands here. An unexpected kind fails with
                // ClassCastException unless target is a d3.a0_2 and payload is an m3.z_2.
                target as d3.a0_2
                target.E(payload as m3.z_2)
            }
        }
    }
}
