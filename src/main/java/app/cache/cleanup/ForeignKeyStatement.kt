/*
 * Builds SQL for one key value, using fk.primary as the table and fk.secondary as the column. Kind
 * 0 deletes the matching rows; any other kind sets that column to NULL.
 */
package app.cache.cleanup

import app.holder.MultiTypeHolder

class ForeignKeyStatement(
    val fk: MultiTypeHolder,
    val rowKey: Long,
    val count: Int,
    val kind: Int
) {
    fun sql(): String = when(kind) {
        0 -> {
            "delete from ${fk.primary} where ${fk.secondary} = " + rowKey
        }
        else -> {
            "update ${fk.primary} set ${fk.secondary} = NULL where ${fk.secondary} = " + rowKey
        }
    }

    override fun toString(): String {
        // Count prints as unsigned, so -1 shows as 4294967295.
        return count.toUInt().toString() + " " + sql()
    }
}
