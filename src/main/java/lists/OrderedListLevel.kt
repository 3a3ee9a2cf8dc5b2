/*
 * An ordered-list level whose bullet is the number path, as "prefix + index.". asSelf moves to the
 * next number, and deeper starts a nested level at initIndex.
 */
package lists

data class OrderedListLevel(
    private val level: Int,
    private val initIndex: Int = 1,
    internal val index: Int = initIndex,
    private val prefix: String = "",
) : ListLevel() {
    private val bulletText: String by lazy { "$prefix$index." }

    override fun getLevel(): Int = level

    override fun getBullet(): String = bulletText

    override fun asSelf(): ListLevel {
        return copy(index = index + 1)
    }

    override fun deeper(): ListLevel {
        // For example, at index 3 with an empty prefix, the nested level's first bullet is "3.1.".
        return OrderedListLevel(this.level + 1, this.initIndex, this.initIndex, "$prefix$index.")
    }
}
