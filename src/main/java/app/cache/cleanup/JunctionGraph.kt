/*
 * Junctions in dependency order, with lookup by name.
 */
package app.cache.cleanup

import java.io.Serializable

class JunctionGraph(
    val junctions: ArrayList<Junction>,
    val map: Map<String, Junction>
): Serializable {
    /**
     * An unknown name throws NullPointerException.
     */
    fun getJunction(name: String): Junction = map[name]!!
}
