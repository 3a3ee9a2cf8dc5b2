package app.shared

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate

/**
 * The one current value of a kind of work (kind 15: the running load job of a screen or an
 * interactor). [set] replaces it; [cancelAndSet] also cancels the job it replaces, so at most one
 * such job runs.
 */
class TaggedHolder<T>(val kind: Int) {
    val current = MutableStateFlow<T?>(null)

    fun set(value: T?) {
        current.value = value
    }

    fun cancelAndSet(value: T?) {
        (current.getAndUpdate { value } as? Job)?.cancel()
    }
}
