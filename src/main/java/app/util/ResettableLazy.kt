package app.util

/**
 * A lazy value that can be dropped: reset() forgets the built value so the next read builds a new
 * one from the current state; refresh() drops it and builds the new one at once.
 */
class ResettableLazy<T>(private val initializer: () -> T) : Lazy<T> {

    private object Unset

    @Volatile
    private var cached: Any? = Unset

    override val value: T
        get() {
            val current = cached
            if (current !== Unset) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }
            return synchronized(this) {
                val again = cached
                if (again !== Unset) {
                    @Suppress("UNCHECKED_CAST")
                    again as T
                } else {
                    initializer().also { cached = it }
                }
            }
        }

    override fun isInitialized(): Boolean = cached !== Unset

    fun reset() {
        synchronized(this) { cached = Unset }
    }

    fun refresh() {
        reset()
        value
    }
}
