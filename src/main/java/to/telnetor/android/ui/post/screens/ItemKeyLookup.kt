/*
 * Maps a list index to the key of the item at that index, using the given key function.
 */
package to.telnetor.android.ui.post.screens

class ItemKeyLookup<T>(
    private val items: List<T>,
    private val key: (T) -> Any,
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
