/*
 * Adapts a LazyListScope to the item-provider contract of a lazy layout. The item count and
 * content types come from itemProvider, and keys come from keyMapper with itemProvider's default
 * key as a fallback. Item renders each index through renderItem together with the session's pinned
 * items. Equality and hashing depend only on itemProvider.
 */
package app.ui.lazy

import androidx.compose.runtime.Composable
import app.dispatch3.WorkTags
import app.dispatch3.renderItem
import app.ui.keys.ControllerStub
import lazylayout.LazyItemContent

public class LazyItemProvider(

    public val state: SessionState,

    public val itemProvider: LazyListScope,

    public val keyMapper: ControllerStub

) : WorkTags {

    public override fun count(): Int {

        val intervals = itemProvider.intervals()

        return intervals.size

    }

    public override fun key(index: Int): Any {

        // A non-null key from keyMapper always wins; itemProvider's default key is used only when
        // keyMapper returns null for that index.
        return keyMapper.keyAt(index) ?: itemProvider.defaultKey(index)

    }

    public override fun contentType(index: Int): Any? {

        return itemProvider.contentType(index)

    }

    public override fun indexOf(key: Any?): Int {

        return keyMapper.indexOf(key)

    }

    @Composable
    public override fun Item(index: Int, key: Any) {

        val content = LazyItemContent(this, index, 1)

        renderItem(key, index, state.pinnedItems, content)

    }

    public override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is LazyItemProvider) return false

        val b = other.itemProvider

        return itemProvider.equals(b)

    }

    public override fun hashCode() : Int {

        return itemProvider.hashCode()

    }

}
