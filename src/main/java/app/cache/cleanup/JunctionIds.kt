/*
 * A junction with a set of row ids; prints as name[count].
 */
package app.cache.cleanup

class JunctionIds(
    val junction: Junction,
    val ids: LongArray,
    sourceEdge: ForeignKeyEdge?
) {
    override fun toString(): String {
        return "${junction.name}[${ids.size}]"
    }
}
