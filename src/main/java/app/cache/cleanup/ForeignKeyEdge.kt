/*
 * Links a referencing holder to the holder it references; prints as "fk -> pk".
 */
package app.cache.cleanup

import app.holder.MultiTypeHolder

class ForeignKeyEdge(
    val fk: MultiTypeHolder,
    val pk: MultiTypeHolder,
) {
    override fun toString(): String {
        return "$fk -> $pk"
    }
}
