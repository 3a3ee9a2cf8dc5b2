/*
 * Wraps a copied list of dialogs and compares instances by their contents.
 */
package app.collections

import java.util.Objects

class DialogsList(list: ArrayList<IGDialogV1>)
{
    val dialogs = ArrayList<IGDialogV1>()

    init {
        for (d in list) {
            dialogs.add(d)
            // элементы без id недопустимы
            if (d?.id == null) {
                throw NullPointerException()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DialogsList
        return dialogs == other.dialogs
    }

    /**
     * The hash comes from the list, matching equals, so equal contents give equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(dialogs)
    }

    /**
     * Shows only the count, for example "size: 3".
     */
    override fun toString(): String {
        return "size: " + dialogs.size
    }
}
