/*
 * Index cursor over an Object array, starting on TrieNode.EMPTY.children at position 0; hasMore
 * needs position in bounds and a slot that is not a TrieNode.
 */
package app.collections4;

public final class ItemIterator {
    public int position;
    public Object[] items;

    public ItemIterator() {
        TrieNode empty = TrieNode.EMPTY;
        this.items = TrieNode.EMPTY.children;
    }

    public final boolean hasMore() {
        int i = this.position;
        Object[] objArr = this.items;
        return i < objArr.length && !(objArr[i] instanceof TrieNode);
    }
}
