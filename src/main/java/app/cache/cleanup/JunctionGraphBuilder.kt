/*
 * Orders the schema's tables depth-first, so each table comes after every table that references it
 * through a foreign key. For any kind other than 1, init indexes the tables by name. It then adds
 * each foreign key to the referenced table's parentEdges and to the referencing table's
 * childEdges. buildGraph numbers the tables, then visits each one not yet placed. Kind 1 skips the
 * indexing and adds no edges.
 */
package app.cache.cleanup

import services.AppServices

class JunctionGraphBuilder(kind: Int) {
    val nodesByName: HashMap<String, Junction>

    fun buildGraph(): JunctionGraph {
        val graph = ArrayList<Junction>(DatabaseSchema.tables.size)
        // Copies the tables into an array, so visited slots can be nulled without changing
        // DatabaseSchema.tables.
        val arr = DatabaseSchema.tables.toTypedArray<Junction?>()
        arr.forEachIndexed { i, n ->
            n!!.index = i
        }

        arr.forEach { node ->
            if (node != null) {
                visit(arr, node, graph)
            }
        }
        return JunctionGraph(graph, nodesByName)
    }

    // Junctions that reference the current one are added to the graph before it.
    fun visit(
        nodes: Array<Junction?>,
        currentNode: Junction,
        graph: ArrayList<Junction>
    ) {
        // Clearing the slot first marks the node as visited, so cycles and shared referrers are
        // placed once. For example, if A references B and B is visited first, the result is [A,
        // B].
        nodes[currentNode.index] = null
        currentNode.parentEdges.forEach {
            val nextStep = nodesByName[it.fk.primary]!!
            nodes[nextStep.index]?.also { nextStep ->
                visit(nodes, nextStep, graph)
            }
        }
        graph += currentNode
    }

    init {
        if (kind == 1) {
            nodesByName = HashMap()
        } else {
            nodesByName = AppServices.wrap(DatabaseSchema.tables).toHashMap {
                it.name
            }
            DatabaseSchema.foreignKeys.forEach {
                nodesByName[it.pk.primary]!!.parentEdges += it
                nodesByName[it.fk.primary]!!.childEdges += it
            }
        }
    }
}
