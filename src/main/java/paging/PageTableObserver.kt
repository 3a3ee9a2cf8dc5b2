package paging

import androidx.room.InvalidationTracker
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Watches the tables a cursor window reads; when Room reports one of them changed, the window's
 * change event fires (its pages are dropped and its data source swaps in a fresh cursor).
 */
class PageTableObserver<T>(
    tables: Array<String>,
    private val window: BaseCursorWindow<T>,
) : InvalidationTracker.Observer(tables) {

    override fun onInvalidated(tables: Set<String>) {
        window.changeCursorEvent.notifyChanged()
    }
}
