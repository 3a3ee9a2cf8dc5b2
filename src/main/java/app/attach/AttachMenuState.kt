/*
 * Immutable attach-menu state: the entries plus the selected index, which the view model sets to
 * -1 when no entry is open.
 */
package app.attach

class AttachMenuState(
    val selectIndex: Int,
    val options: List<AttachMenuEntry>,
) {
    /**
     * Reuses the same options list, so only the index differs.
     */
    fun withSelectIndex(selectIndex: Int): AttachMenuState = AttachMenuState(selectIndex, options)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AttachMenuState) {
            return false
        }
        if (selectIndex != other.selectIndex) {
            return false
        }
        return options == other.options
    }

    override fun hashCode(): Int = options.hashCode() + selectIndex.hashCode() * 31

    override fun toString(): String = "AddState(selectIndex=$selectIndex, options=$options)"
}
