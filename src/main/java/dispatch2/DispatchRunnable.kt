/*
 * Runs one small deferred action, chosen by the integer kind, against the single target object it
 * was built with. Each branch casts target to the type its kind expects, so a mismatched pair
 * fails with a ClassCastException when run() is called. Any kind other than 0 to 28, negative
 * values included, starts target as an ActivityHost. Each branch reads and writes only its own
 * target's fields.
 */
package dispatch2

import activity.ActivityHost
import activity.PendingRunner
import android.app.Activity
import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.N_2
import androidx.media3.ui.PlayerView
import codec.FlushCounter
import com.appsflyer.AFLogger
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.C_2
import controls.ControlsState
import controls.ControlsView
import delivery.DeliveryQueue
import delivery.DeliveryTask
import delivery.Payloads
import endicon.DropdownIconDelegate
import endicon.ToggleIconDelegate
import frame.FrameCallback
import host.HostRefresher
import jobs.JobLock
import jobs.JobStarter
import jobs.ScheduledJob
import owner.HoverEventView
import owner.LayoutOwnerView
import prefs.PreferenceQueue
import privacy.SensitiveViews
import realtime.ClientTask
import realtime.Subscription
import realtime.SubscriptionState
import render.RenderLoop
import render.RenderTask
import render.SelectionState
import safety.CrashGuard
import screen.RootViews
import suggest.ClickTracker
import suggest.ViewScanner
import suggest.ViewTree
import java.util.ArrayDeque

class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val pendingResult = target as PendingResult
                // Delivery happens at most once: done is set only after the listener call and the
                // removal, so a throwing listener leaves the result undelivered and still in the
                // owner's list.
                if (!pendingResult.done) {
                    pendingResult.listener?.deliver(pendingResult.value)

                    pendingResult.owner.pendingResults.remove(pendingResult)

                    pendingResult.done = true
                }
            }

            1 -> (target as ResultHandle).complete(null)

            2 -> (target as ScheduledJob).execute()

            // The empty body only makes this thread wait until no other thread holds the lock,
            // then releases it at once.
            3 -> synchronized((target as JobLock).lock) {}

            4 -> (target as JobStarter).start()

            5 -> (target as ToggleIconDelegate).animateIcon(true)

            6 -> {
                val delegate = target as DropdownIconDelegate
                // The checked icon and the dropdownShown flag both mirror whether the popup is
                // showing when this runs.
                val popupShowing = delegate.autoCompleteView.isPopupShowing
                delegate.setIconChecked(popupShowing)
                delegate.dropdownShown = popupShowing
            }

            7 -> (target as TextInputLayout).d.requestLayout()

            8 -> (target as HostRefresher).refresh()

            9 -> {
                val view = target as HoverEventView
                // The flag is cleared before the checks, so it stays false even when the stored
                // event is null or not a hover exit and this branch throws.
                view.hoverExitScheduled = false
                val event = view.previousEvent!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.dispatchEvent(event)
            }

            10 -> {
                val callback = target as FrameCallback
                // endSection runs in finally, so the trace section is closed even when the
                // callback throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    callback.invoke()
                } finally {
                    Trace.endSection()
                }
            }

            11 -> {
                val ownerView = target as LayoutOwnerView
                Trace.beginSection("measureAndLayout")
                try {
                    ownerView.measureDelegate.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    ownerView.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // Cleared only after layout and the semantics check both return; if either throws,
                // the flag stays true.
                ownerView.semanticsCheckPending = false
            }

            12 -> (target as ControlsState).setVisible(false)

            13 -> (target as ControlsView).updateAll()

            14 -> (target as PlayerView).invalidate()

            15 -> {
                val counter = target as FlushCounter
                synchronized(counter.lock) {
                    if (!counter.released) {
                        // Each run retires one pending unit under the lock and does nothing once
                        // released. A count of 1 drops to 0 and flushes, while a count already at
                        // 0 drops to -1 and stores an IllegalStateException as pendingError.
                        val remaining = --counter.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val e = IllegalStateException()
                                synchronized(counter.lock) {
                                    counter.pendingError = e
                                }
                            } else {
                                counter.flush()
                            }
                        }
                    }
                }
            }

            16 -> (target as RenderLoop).tick()

            17 -> {
                (target as SelectionState).selectedIndex = -1
            }

            18 -> (target as RenderTask).execute()

            19 -> {
                val lifecycleOwner = target as N_2
                val registry = lifecycleOwner.f
                // When b is zero, c is set and the registry pauses; when a is zero and c is set,
                // it stops and d is set. With a and b both zero, one run dispatches ON_PAUSE, then
                // ON_STOP.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleOwner.d = true
                }
            }

            20 -> {
                val scanner = target as ViewScanner
                val activityRef = scanner.activityRef
                // Nothing runs while CrashGuard reports ViewScanner as crashing. The inner catch
                // swallows ordinary exceptions, and only other throwables reach CrashGuard.handle.
                if (!CrashGuard.isCrashing(ViewScanner::class.java)) {
                    try {
                        try {
                            val rootView = RootViews.rootOf(activityRef.get() as Activity?)
                            // The reference is read a second time, and the scan goes ahead only
                            // when both the root view and this read are non-null.
                            val activity = activityRef.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (child in ViewTree.collectViews(rootView)) {
                                    if (SensitiveViews.isSensitive(child)) {
                                        continue
                                    }
                                    val text = ViewTree.textOf(child)
                                    // Only views whose text has 1 to 300 characters get a tracker,
                                    // so empty text or 301 characters is skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        ClickTracker.attach(child, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(ViewScanner::class.java, e)
                    }
                }
            }

            21 -> AFLogger.c(target as Function1<Any?, Unit>)

            22 -> (target as com.google.android.material.timepicker.e_2).k()

            23 -> {
                val queue = target as PreferenceQueue
                // Every entry is followed by the separator, so [a, b] with "," stores "a,b," and
                // an empty deque stores an empty string. The join and the synchronous commit both
                // run while holding the deque's monitor.
                synchronized(queue.entries as ArrayDeque<*>) {
                    val editor = (queue.preferences as SharedPreferences).edit()
                    val key = queue.key as String
                    val builder = StringBuilder()
                    for (s in queue.entries as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(queue.separator as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }

            24 -> {
                val timeout = target as C_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + timeout.a.action + " finishing.",
                )
                timeout.b.d(null)
            }

            25 -> DeliveryQueue.drain(target as DeliveryQueue)

            26 -> {
                val task = target as DeliveryTask
                task.sink.accept(Payloads.convert(task.payload))
            }

            27 -> {
                val subscription = target as Subscription
                subscription.requested = true
                // requested is set on every run, but a client task with code 0 is submitted, and
                // pending is set, only while the state is not SUBSCRIBED.
                if (subscription.state != SubscriptionState.SUBSCRIBED) {
                    val client = subscription.client
                    client.executor.submit(ClientTask(client, 0, subscription))
                    subscription.pending = true
                }
            }

            28 -> {
                val runner = target as PendingRunner
                val pending = runner.pending
                if (pending != null) {
                    // The runnable is cleared only after it returns, so if it throws it stays
                    // stored.
                    pending.run()
                    runner.pending = null
                }
            }

            else -> ActivityHost.start(target as ActivityHost)
        }
    }
}
