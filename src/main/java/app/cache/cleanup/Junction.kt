/*
 * A named, serializable node; JunctionGraphBuilder sets its index and fills both edge lists.
 */
package app.cache.cleanup

import java.io.Serializable

class Junction(
    val name: String
) : Serializable {
    var index = 0
    val childEdges = ArrayList<ForeignKeyEdge>()
    val parentEdges = ArrayList<ForeignKeyEdge>()

    override fun toString() = name
}
