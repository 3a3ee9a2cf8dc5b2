/*
 * Serves two unrelated roles chosen by the constructor. Built from a Tracer, it reads the app's
 * package info, keeps the version name, version code and package name, and wraps a
 * performance-metrics config in source. Built from a FragmentAdapter, it keeps the adapter in
 * source and tracks which pager item is primary. updateFragmentStates works only in the adapter
 * role and reads target as the ViewPager2, so target must be set to the pager before that call.
 * Each update caps the other fragments that pass r() at STARTED, raises the current one to
 * RESUMED, and commits all changes in one transaction.
 */
package app.pager

import adapters.FragmentAdapter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.s_2
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import events.FragmentEventDispatcher
import metrics.ConfigBuilder
import metrics.MetricsConfig
import tracing.Tracer
import transaction.BackStackRecord
import util.Errors
import viewpager.ViewPager2
import java.util.Collections

/**
 * Holds either the application's performance metrics data or the pager state of a fragment adapter,
 * depending on the constructor used.
 */
class PagerStateTracker {
    /**
     * In the metrics role this is the MetricsConfig; in the pager role it is the FragmentAdapter
     * that updateFragmentStates casts it back to.
     */
    @JvmField
    val source: Any?

    @JvmField
    var primaryItemId: Long = 0L

    @JvmField
    var tracer: Any? = null

    @JvmField
    var versionName: Any? = null

    @JvmField
    var packageName: Any? = null

    /**
     * Set from tracer.config in the metrics role; updateFragmentStates needs a ViewPager2 here and
     * fails at the cast otherwise.
     */
    @JvmField
    var target: Any? = null

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    constructor(tracer: Tracer) {
        this.tracer = tracer
        val context = tracer.context
        val packageManager: PackageManager = context.packageManager
        val packageName: String = context.packageName
        val packageInfo: PackageInfo = c_2.X(packageManager, packageName)
        val versionName: String = packageInfo.versionName
        this.versionName = versionName
        // Here primaryItemId holds the version code: API 28 and later read the long versionCode,
        // while older levels widen the int versionCode.
        primaryItemId = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        val infoPackageName: String = packageInfo.packageName
        this.packageName = infoPackageName
        target = tracer.config
        val limits = tracer.limits
        // The metrics config is built from the tracer's limits under the feature name
        // PERFORMANCE_METRICS.
        val builder = ConfigBuilder(29)
        builder.limits = limits
        builder.featureName = "PERFORMANCE_METRICS"
        source = MetricsConfig(builder)
    }

    constructor(adapter: FragmentAdapter) {
        source = adapter
        // -1 matches no position, so the first updateFragmentStates call proceeds even when
        // lastAdapterItemIsSelected is false.
        primaryItemId = -1L
    }

    /**
     * Updates fragments visibility and fragments lifecycle states according to
     * the current [ViewPager2] positioning.
     *
     * @param lastAdapterItemIsSelected If `true`, the states are updated even when the current item has not changed.
     */
    fun updateFragmentStates(lastAdapterItemIsSelected: Boolean) {
        val adapter = source as FragmentAdapter
        val fragments = adapter.fragments
        val fragmentManager = adapter.fragmentManager
        // Nothing happens while fragmentManager.M() is true, while the pager's scrollState is not
        // 0, or when there are no fragments or no items.
        if (!fragmentManager.M() && (target as ViewPager2).scrollState == 0 && !fragments.isEmpty() && adapter.getItemCount() != 0) {
            val currentItem = (target as ViewPager2).currentItem
            if (currentItem < adapter.getItemCount()) {
                // The pager position is used directly as the item id and as the key into
                // fragments.
                val itemId = currentItem.toLong()
                // Example: with primaryItemId 2 and currentItem 2, the call does nothing unless
                // lastAdapterItemIsSelected is true.
                if (itemId != primaryItemId || lastAdapterItemIsSelected) {
                    val fragment = fragments.get(itemId) as androidx.fragment.app.a_2?
                    if (fragment != null && fragment.r()) {
                        // Recorded before the loop so every key is compared against the new
                        // primary.
                        primaryItemId = itemId
                        // All lifecycle caps go into this one transaction, which is committed once
                        // after the loop.
                        val transaction = BackStackRecord(fragmentManager)
                        val transactionEvents = ArrayList<List<Any?>>()
                        var primaryNavigationFragment: androidx.fragment.app.a_2? = null
                        val size = fragments.size()
                        for (i in 0 until size) {
                            val id = fragments.keyAt(i)
                            val candidate = fragments.valueAt(i) as androidx.fragment.app.a_2
                            if (candidate.r()) {
                                if (id != primaryItemId) {
                                    // Non-primary fragments are capped at STARTED, and their event
                                    // lists are queued in loop order.
                                    transaction.setMaxLifecycle(candidate, s_2.STARTED)
                                    val dispatcher = adapter.eventDispatcher
                                    val events = ArrayList<Any?>()
                                    val iterator = dispatcher.callbacks.iterator()
                                    if (iterator.hasNext()) {
                                        throw Errors.unreachable(iterator)
                                    }
                                    transactionEvents.add(events)
                                } else {
                                    primaryNavigationFragment = candidate
                                }
                                // V is written only when it differs from whether this entry is the
                                // primary one.
                                val isPrimary = id == primaryItemId
                                if (candidate.V != isPrimary) {
                                    candidate.V = isPrimary
                                }
                            }
                        }
                        if (primaryNavigationFragment != null) {
                            // The primary fragment is raised to RESUMED after the loop, so its
                            // event list is queued last.
                            transaction.setMaxLifecycle(primaryNavigationFragment, s_2.RESUMED)
                            val dispatcher = adapter.eventDispatcher
                            val events = ArrayList<Any?>()
                            val iterator = dispatcher.callbacks.iterator()
                            if (iterator.hasNext()) {
                                throw Errors.unreachable(iterator)
                            }
                            transactionEvents.add(events)
                        }
                        // Example: fragments 0, 1 and 2 with 1 primary queue lists for 0, 2, then
                        // 1; reversed, 1 is dispatched first, then 2, then 0. Nothing is committed
                        // or dispatched when the transaction has no ops.
                        if (!transaction.ops.isEmpty()) {
                            transaction.commitNow()
                            Collections.reverse(transactionEvents)
                            for (events in transactionEvents) {
                                FragmentEventDispatcher.dispatchPostEvents(events)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun findViewPager(view: RecyclerView): ViewPager2 {
            val parent = view.parent
            if (parent !is ViewPager2) {
                throw IllegalStateException("Expected ViewPager2 instance. Got: $parent")
            }
            return parent
        }
    }
}
