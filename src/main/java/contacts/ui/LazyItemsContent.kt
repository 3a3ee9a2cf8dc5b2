/*
 * Renders one entry of a paged list inside a lazy list: variant 0 casts the item at the index to
 * UserItemViewState and draws a user row, and any other variant casts it to AuthorItemViewState
 * and draws an author row. Each branch first folds the scope and index change status into a dirty
 * value and skips when the flags and the composer allow it. Otherwise it opens nested replace
 * groups and remembers a handler wrapping onItemEvent. It closes every group it opened before
 * returning Unit.
 */
package contacts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui6.AuthorItemViewState
import app.ui6.UserItemViewState
import events.CallbackAdapter
import items.IndexedItemCallback
import lambdas.QuadFunction
import paging.PagedCollection
import runtime.RememberSentinel
import runtime.UiComposer
import runtime.UiComposerImpl
import uicommon.AuthorItemViews
import userlist.UserItemViews

// Lazy list item renderer; [variant] selects the item type shown at each index.
class LazyItemsContent(
    @JvmField val viewState: PagedCollection<Any>,
    @JvmField val onItemEvent: Function1<Any?, Unit>,
    @JvmField val variant: Int
) : QuadFunction {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = first as LazyItemScope
                val index = (second as Number).toInt()
                val composer = third as UiComposer
                val changed = (fourth as Number).toInt()
                val dirty: Int
                // When bits 1 and 2 of changed are both clear, the scope status is worked out
                // here: 4 if the composer reports it changed, 2 otherwise, OR-ed into changed. For
                // example, changed 0 with an unchanged scope gives dirty 2.
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                // Bits 4 and 5 do the same for the index (32 changed, 16 unchanged). Skipping
                // needs dirty masked by 0x93 to equal 146, meaning bits 1, 4 and 7 set and bit 0
                // clear. Bit 7 can only come from the incoming changed, so with changed 0 dirty
                // becomes 18 and the row always recomposes.
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16) else dirty) and 0x93) == 146
                    && (composer as UiComposerImpl).isSkipping()
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // A null item draws nothing, but the two outer groups are still opened and
                    // closed below, so the group structure stays balanced either way.
                    val item = viewState.get(index) as UserItemViewState?
                    val impl = composer as UiComposerImpl
                    impl.startReplaceGroup(-192167478)
                    impl.startReplaceGroup(-6198765)
                    if (item != null) {
                        impl.startReplaceGroup(5004770)
                        val callback = this.onItemEvent
                        val callbackChanged = impl.changed(callback)
                        var remembered = impl.rememberedValue()
                        // The adapter is rebuilt only when onItemEvent changed or nothing is
                        // remembered yet, so userItem keeps receiving the same handler instance
                        // across recompositions.
                        if (callbackChanged || remembered === RememberSentinel.EMPTY) {
                            remembered = CallbackAdapter(callback, 1)
                            impl.updateRememberedValue(remembered)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val handler = remembered as Function1<Any?, Unit>
                        // Closes the group opened for the remembered handler before drawing the
                        // row; the two end calls after the if close the outer groups in reverse
                        // order.
                        impl.end(false)
                        UserItemViews.userItem(item, handler, impl, 0)
                    }
                    impl.end(false)
                    impl.end(false)
                }
            }
            else -> {
                val scope = first as LazyItemScope
                val index = (second as Number).toInt()
                val composer = third as UiComposer
                val changed = (fourth as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val item = viewState.get(index) as AuthorItemViewState?
                    val impl = composer as UiComposerImpl
                    impl.startReplaceGroup(1310596237)
                    impl.startReplaceGroup(180824816)
                    if (item != null) {
                        impl.startReplaceGroup(-1746271574)
                        // True when bits 4 and 5 of dirty are both clear (or bit 6 is set) and the
                        // composer reports a new index, or when those bits equal 32, or when item
                        // is a new instance. For example, dirty 32 counts as changed without
                        // asking the composer, while dirty 16 does not.
                        val inputsChanged = ((((dirty and 0x70) xor 0x30) > 32 && impl.changedInt(index)) || (dirty and 0x30) == 32) or impl.changedInstance(item)
                        val callback = this.onItemEvent
                        val anyChanged = inputsChanged or impl.changed(callback)
                        var remembered = impl.rememberedValue()
                        if (anyChanged || remembered === RememberSentinel.EMPTY) {
                            // The handler captures index, item and onItemEvent, which is why a
                            // change in any of the three forces a new instance.
                            remembered = IndexedItemCallback(index, item, callback, 0)
                            impl.updateRememberedValue(remembered)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val handler = remembered as Function1<Any?, Unit>
                        impl.end(false)
                        AuthorItemViews.authorItem(item, handler, impl, 0)
                    }
                    impl.end(false)
                    impl.end(false)
                }
            }
        }
        return Unit
    }
}
