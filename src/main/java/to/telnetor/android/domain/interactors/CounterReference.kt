/*
 * Lets one holder's nested increments count as a single unit in the owner's shared counter. The
 * owner is held weakly, so once it is collected the updates are skipped.
 */
package to.telnetor.android.domain.interactors

import java.lang.ref.WeakReference

class CounterReference(owner: AtomicCounter) {

    private val ownerRef = WeakReference(owner)
    private var count: Int = 0

    @Synchronized
    fun increment() {
        // last holds the value from before the increment. Going 0→1 bumps the owner, and 1→2 does
        // not.
        val last = count++
        if (last == 0) {
            ownerRef.get()?.counter?.getAndIncrement()
        }
    }

    @Synchronized
    fun decrement() {
        // The guard keeps count from going below zero, so extra decrements can't lower the owner
        // twice.
        if (count > 0) {
            val last = --count
            if (last == 0) {
                ownerRef.get()?.counter?.getAndDecrement()
            }
        }
    }
}
