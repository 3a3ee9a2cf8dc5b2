/*
 * Puts several unrelated behaviours behind one class: each constructor stores a kind code plus two
 * untyped slots, delegate and state, and each method casts those slots to the type its own
 * constructor put there. Kind 4 keeps a circular doubly linked list of q5.c_2 entries around a
 * sentinel head, with c as the next link and d as the previous, plus a key-to-entry map. Kind 5
 * tracks one Job per CommentRef in an insertion-ordered map guarded by synchronized(this). Calling
 * a method on an instance built by a different constructor fails at the cast.
 */
package app.closures

import android.graphics.Bitmap
import app.blog.model.CommentRef
import app.callbacks3.MultiActionLambda
import app.comments.Edge
import app.comments.PostCommentsState
import app.comments.PostCommentsViewModel
import app.common.state.BiFunctionAdapter
import app.common.state.EnumSetUpdater
import app.dispatch.MultiLambda
import app.handlers.HandlerHolder
import app.post.coroutines.ComposeStateTransform

class SqlDelegate : app.compose.ops.J_2, oc.n0_2, u4.d_2, w5.n, x9.b {

    /**
     * Only toString reads kind here; other methods rely on the matching constructor having been
     * used.
     */
    var kind: Int
    val delegate: Any?
    val state: Any?

    constructor(delegate: Any?, kind: Int, state: Any?) {
        this.kind = kind
        this.delegate = delegate
        this.state = state
    }

    constructor(query: String, args: Array<Any?>?) {
        this.kind = 6
        this.delegate = query
        this.state = args
    }

    constructor(query: String) : this(query, null)

    constructor(compute: (Any?) -> Any?) {
        this.kind = 2
        this.delegate = compute
        this.state = oc.s_2()
    }

    /**
     * Kind 4 builds the sentinel head, whose key is null, and the map used by the linked-map
     * methods; any other code stores ib.J_2(21) and k4.v0_2(16) but keeps i as kind.
     */
    constructor(i: Int) {
        this.kind = i
        when (i) {
            4 -> {
                this.delegate = q5.c_2(null)
                this.state = HashMap<q5.g_2, q5.c_2>()
            }
            else -> {
                this.delegate = ib.J_2(21)
                this.state = k4.v0_2(16)
            }
        }
    }

    constructor(tag: p5.k_2, source: n5.a_2) {
        this.kind = 3
        this.state = tag
        this.delegate = source
    }

    /**
     * The LinkedHashMap keeps insertion order, so the reply methods collect jobs oldest first.
     */
    constructor(owner: PostCommentsViewModel) {
        this.kind = 5
        this.state = owner
        this.delegate = LinkedHashMap<CommentRef, kotlinx.coroutines.Job>()
    }

    /**
     * The handler is cast here, so a wrong handler type fails at construction, not on the first
     * callback.
     */
    constructor(category: HandlerHolder, onText: MultiLambda) {
        this.kind = 8
        this.state = onText
        this.delegate = category.handler as x9.b
    }

    /**
     * Forwards unchanged to the handler stored by the kind-8 constructor, as do a, c, e, g, j, l
     * and m.
     */
    override fun h(name: String, data: String) {
        (delegate as x9.b).h(name, data)
    }

    override fun a(comment: String) {
        (delegate as x9.b).a(comment)
    }

    /**
     * With no exception in the J5.e_2 state nothing happens; otherwise a non-null bitmap goes to
     * bitmapPool.c before the stored exception is thrown.
     */
    override fun b(bitmap: Bitmap?, bitmapPool: q5.a_2) {
        val exception = (state as J5.e_2).b
        if (exception != null) {
            if (bitmap != null) {
                bitmapPool.c(bitmap)
            }
            throw exception
        }
    }

    override fun c(name: String, value: String, s: String?) {
        (delegate as x9.b).c(name, value, s)
    }

    override fun d() {
        val stream = delegate as w5.v_2
        // Holds the stream's own monitor so the size read and the write to c form one step for
        // other code locking that stream.
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    override fun e(name: String, attributes: Map<*, *>, flag: Boolean) {
        (delegate as x9.b).e(name, attributes, flag)
    }

    override fun g(error: Exception) {
        (delegate as x9.b).g(error)
    }

    override fun i(text: String) {
        (state as MultiLambda).invoke(text)
    }

    override fun j() {
        (delegate as x9.b).j()
    }

    override fun k(key: Fa.c_2): kc.a_2 {
        // The !! throws NullPointerException when uc.a_2.d(key) matches nothing in the table.
        val cached = (state as oc.s_2).get(uc.a_2.d(key))!!
        val entry = cached as app.serial.internal.V_2
        // entry.a is called with an oc.q_2 built from this object and the key only when
        // entry.a.get() is null.
        val loaded = entry.a.get() ?: entry.a(oc.q_2(this, 0, key))
        return (loaded as oc.k_2).a
    }

    override fun l(name: String) {
        (delegate as x9.b).l(name)
    }

    override fun m() {
        (delegate as x9.b).m()
    }

    override fun toString(): String {
        // Kind 4 prints entries from the front as key and value count, e.g. k1 with two values and
        // k2 with none give GroupedLinkedMap( {k1:2}, {k2:0} ); other kinds use Any.toString.
        when (kind) {
            4 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = delegate as q5.c_2
                var current = head.c
                var i = 0
                while (current != head) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    builder.append(current.b?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    // i only records that the loop ran, so the trailing separator is cut; an empty
                    // map prints GroupedLinkedMap(  ).
                    i = 1
                }
                if (i != 0) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    override fun n(): String {
        return delegate as String
    }

    override fun o(statement: u4.c_2) {
        h7.a_2.A(statement, state as Array<Any?>?)
    }

    override fun f(arg: Int?): List<Any?> {
        val list = (delegate as app.compose.ops.J_2).f(null)
        val slots = state as m0.K0_2
        val v = slots.v
        // The wrapped J_2 is always asked with null; a negative slots.v returns its list alone,
        // otherwise the v1.g_2.c items come first, followed by that list.
        if (v < 0) {
            return list
        }
        return v1.g_2.c(slots, arg, v, slots.D(slots.b_2, v)) + list
    }

    // Walks from the least recently used end, dropping empty entries on the way
    fun evictOldest(): Any? {
        var value: Any? = null
        var evicted: Any? = null
        val head = delegate as q5.c_2
        // Starts at head.d, the tail, since addValue appends there and removeLastValue moves
        // entries to the front.
        var current = head.d
        while (true) {
            val equals = current == head
            val entryKey = current.a
            // Reaching the head again means every entry was passed; an empty map returns null at
            // once.
            if (equals) {
                return null
            }

            val values = current.b
            val size = values?.size ?: 0
            if (size > 0) {
                val entries = current.b!!
                val index = size - 1
                evicted = entries.removeAt(index)
            }

            // evicted is never reset, so the first non-null removal ends the walk.
            if (evicted != null) {
                return evicted
            }

            // An entry with nothing to give is unlinked, dropped from the map and its key's a()
            // called; current.d still points to the previous entry, so the walk continues
            // backward.
            val previous = current.d
            previous.c = current.c
            current.c.d = previous
            val map = state as java.util.HashMap<Any, Any>
            map.remove(entryKey)
            value = entryKey
            val extra = value as q5.g_2
            extra.a()
            current = current.d
        }
    }

    // A new entry is linked in just before the head
    fun addValue(key: q5.g_2, value: Any?) {
        val map = state as HashMap<Any, q5.c_2>
        var entry = map[key]
        if (entry == null) {
            entry = q5.c_2(key)
            val last = delegate as q5.c_2
            // Links the entry between the old tail and the head; the first assignment is
            // overwritten at once.
            entry.d = entry
            entry.d = last.d
            entry.c = last
            last.d = entry
            entry.d.c = entry
            map[key] = entry
        } else {
            // An equal key is already mapped, so this one is not kept and a() is called on it.
            key.a()
        }

        var list = entry.b
        if (list == null) {
            list = ArrayList<Any>()
            entry.b = list
        }
        list.add(value)
    }

    // The requested entry is moved right after the head
    fun removeLastValue(key: q5.g_2): Any? {
        val map = state as HashMap<Any, q5.c_2>
        var entry = map[key]
        // An unknown key still gets a map entry, which a later addValue with an equal key reuses.
        if (entry == null) {
            entry = q5.c_2(key)
            map[key] = entry
        } else {
            key.a()
        }

        val head = delegate as q5.c_2
        // Unlinks the entry, then relinks it between head and the old head.c, so evictOldest
        // reaches it last.
        val previous = entry.d
        previous.c = entry.c
        entry.c.d = previous
        entry.d = head
        entry.c = head.c
        entry.c.d = entry
        entry.d.c = entry

        val values = entry.b
        val size = values?.size ?: 0
        // Returns the last value added, e.g. [x, y] gives y and leaves [x]; no values gives null.
        if (size > 0) {
            val entries = entry.b!!
            val index = size - 1
            return entries.removeAt(index)
        }
        return null
    }

    suspend fun drainMatchingReplies(list: ArrayList<Any?>) {
        var snapshot: MutableList<kotlinx.coroutines.Job>? = null
        val mutableList = ArrayList<kotlinx.coroutines.Job>()
        synchronized(this) {
            val replies = delegate as LinkedHashMap<CommentRef, kotlinx.coroutines.Job>
            val filteredMap = LinkedHashMap<CommentRef, kotlinx.coroutines.Job>()
            val iterator1 = replies.entries.iterator()
            while (iterator1.hasNext()) {
                val entry = iterator1.next()
                val entryKey = entry.key
                val id = entryKey.id
                // Matching is by id alone, so replies with id 9 under parents 5 and 6 are both
                // taken when list holds 9.
                if (list.contains(id)) {
                    filteredMap[entryKey] = entry.value
                }
            }

            val values = filteredMap.values
            val iterator2 = values.iterator()
            while (iterator2.hasNext()) {
                val element = iterator2.next()
                mutableList.add(element)
            }

            val predicate = ComposeStateTransform(list, 1)
            (delegate as LinkedHashMap<CommentRef, kotlinx.coroutines.Job>).entries.removeIf { entry -> predicate.invoke(entry) }
        }

        // The collected jobs go to ac.E_2.i only after the lock is released, in collection order.
        snapshot = mutableList
        val iterator = snapshot.iterator()
        while (iterator.hasNext()) {
            val job = iterator.next()
            ac.E_2.i(job)
        }
    }

    suspend fun drainAllReplies() {
        val mutableList = ArrayList<kotlinx.coroutines.Job>()
        // Copies every job and clears the map in one locked step, so a reply added afterwards is
        // neither copied nor cleared.
        synchronized(this) {
            val replies = delegate as LinkedHashMap<CommentRef, kotlinx.coroutines.Job>
            val copiedList = ArrayList<kotlinx.coroutines.Job>(replies.size)
            val iterator = replies.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                copiedList.add(entry.value)
            }

            (delegate as LinkedHashMap<CommentRef, kotlinx.coroutines.Job>).clear()
            mutableList.addAll(copiedList)
        }

        val iterator2 = mutableList.iterator()
        while (iterator2.hasNext()) {
            val job = iterator2.next()
            ac.E_2.i(job)
        }
    }

    fun cancelSiblingReplies(replyId: CommentRef): Collection<*> {
        synchronized(this) {
            val replies = delegate as LinkedHashMap<CommentRef, kotlinx.coroutines.Job>
            val filteredMap = LinkedHashMap<CommentRef, kotlinx.coroutines.Job>()
            val iterator = replies.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val entryKey = entry.key
                // With (parent, id) keys and replyId (5, 9), keys (5, 10) and (5, 11) match while
                // (5, 9) and (6, 12) do not.
                if (entryKey.parentId == replyId.parentId && entryKey.id != replyId.id) {
                    filteredMap[entryKey] = entry.value
                }
            }

            val values = filteredMap.values
            val iterator2 = values.iterator()
            while (iterator2.hasNext()) {
                val element = iterator2.next()
                element.a(null)
            }
            // Returns the values view of the new filtered map, not of the live reply map, and no
            // entry is removed here.
            return values
        }
    }

    // Stores the edge for this reply in the state, then starts its job once
    fun getOrStartReply(replyId: CommentRef, listEdge: Edge, block: (Any?, Any?) -> Any?) {
        val viewModel = state as PostCommentsViewModel
        // Check, state update and launch all run under the lock, so a second call with the same
        // replyId sees the first one's entry and returns.
        synchronized(this) {
            val replies = delegate as LinkedHashMap<CommentRef, kotlinx.coroutines.Job>
            val containsKey = replies.containsKey(replyId)
            if (containsKey) {
                return
            }

            // Rebuilds the copy from a fresh read each time stateFlow.l returns false.
            while (true) {
                val stateFlow = viewModel.stateFlow
                val current = stateFlow.value
                val value = current as PostCommentsState
                val serverIds = value.repliesLoadServerIds
                val id = replyId.id
                val map = serverIds.toMutableMap()
                val updater = EnumSetUpdater(listEdge, 1)
                map.compute(id, BiFunctionAdapter(1, updater))
                val copy = value.copy(repliesLoadServerIds = map)
                val updated = stateFlow.l(current, copy)
                if (updated) {
                    // The job is launched only after the state update succeeds, and it gets its
                    // MultiActionLambda before being stored under replyId.
                    val job = viewModel.launchInScope(block)
                    job.K(MultiActionLambda(this, replyId, job, viewModel, listEdge, 7))
                    (delegate as LinkedHashMap<CommentRef, kotlinx.coroutines.Job>).put(replyId, job)
                    break
                }
            }
        }
    }
}
