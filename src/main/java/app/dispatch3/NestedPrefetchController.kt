/*
 * Gathers paging events into one deque of items, with leading and trailing counts and load states.
 * It then replays everything as a single event from collectEvents. onEvent and collectEvents cast
 * items to ArrayDeque and state to BitmapLoader, which only the no-argument constructor sets up.
 * Insert events grow or replace the deque depending on their direction. collectEvents returns
 * nothing until an event has arrived, then returns one insert event if items exist, or one
 * key-change event otherwise.
 */
package app.dispatch3

import checks.ViewLogger
import collect.CollectEvent
import collect.ErrorEvent
import collect.InsertEvent
import collect.KeyChangeEvent
import collect.LoadDirection
import collect.LoadStatus
import collect.LoadStatusSet
import collect.PageEventFactory
import app.db.query.BitmapLoader

class NestedPrefetchController {

    /**
     * Set by every onEvent call, including one that ends in an exception.
     */
    var hasReceivedEvent = false
    /**
     * Taken from the latest prepend or refresh.
     */
    var startIndex       = 0
    /**
     * Taken from the latest append or refresh.
     */
    var endIndex         = 0

    val items: List<Any?>
    val state: Any
    /**
     * Holds the remote states from the most recent insert or key-change event.
     */
    var lastKey: Any?      = null

    constructor() { items = ArrayDeque<Any?>(); state = BitmapLoader(22) }
    /**
     * Here items is the given list and state is an array of nulls with the same size.
     */
    constructor(key: PrefetchKey?, states: List<Any?>) {
        lastKey = key
        items   = states
        state   = arrayOfNulls<List<*>>(states.size)
        if (states.isEmpty())
            ViewLogger.report("NestedPrefetchController shouldn't be created with no states")
    }

    fun onEvent(event: CollectEvent) {
        val items = this.items as ArrayDeque<Any?>
        val loadStates = this.state as BitmapLoader
        hasReceivedEvent = true
        if (event is InsertEvent) {
            val pageEvent = event as InsertEvent
            val previousKey = pageEvent.sourceStates
            val startKey = pageEvent.leadingCount
            val endKey = pageEvent.trailingCount
            val nextKey = pageEvent.pages
            // The event's source states are applied before its direction is handled.
            loadStates.applyStates(previousKey)
            lastKey = pageEvent.remoteStates
            when (pageEvent.direction.ordinal) {
                // Adding pages from last to first with addFirst keeps their order. Pages [A, B] in
                // front of [C] give [A, B, C].
                LoadDirection.PREPEND.ordinal -> run {
                    startIndex = startKey
                    for (i in nextKey.size - 1 downTo 0) {
                        items.addFirst(nextKey[i])
                    }
                }
                // An append leaves startIndex unchanged.
                LoadDirection.APPEND.ordinal -> {
                    endIndex = endKey
                    items.addAll(nextKey)
                    return
                }
                // A refresh throws away all earlier items and sets both counts.
                LoadDirection.REFRESH.ordinal -> {
                    items.clear()
                    endIndex = endKey
                    startIndex = startKey
                    items.addAll(nextKey)
                    return
                }
            }
        } else {
            if (event is ErrorEvent) {
                loadStates.setStatus(null, LoadStatus.incomplete)
                // Error events are not supported here
                throw NullPointerException()
            }
            if (event is KeyChangeEvent) {
                val key = event.sourceStates
                loadStates.applyStates(key)
                lastKey = event.remoteStates
            }
        }
    }

    fun collectEvents(): List<Any> {
        val items = this.items as ArrayDeque<Any>
        if (!hasReceivedEvent) {
            return emptyList()
        }
        var events = ArrayList<CollectEvent>()
        // A fresh snapshot of the load states is taken on each call.
        val states = (state as BitmapLoader).snapshot()
        if (items.isNotEmpty()) {
            val k = InsertEvent.empty
            // The insert carries a copy of every item collected, so later onEvent calls do not
            // change this event.
            events.add(PageEventFactory.create(items.toList(), startIndex, endIndex, states, lastKey as LoadStatusSet?))
            return events
        }
        // With no items, only the states and remote key are reported.
        events.add(KeyChangeEvent(states, lastKey as LoadStatusSet?))
        return events
    }
}
