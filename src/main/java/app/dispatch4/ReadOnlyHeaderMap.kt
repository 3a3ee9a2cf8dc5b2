/*
 * Wraps a header map in a read-only view whose keys are lowercased once, at construction, so that
 * key lookups ignore case.
 */
package app.dispatch4

/**
 * Read-only map whose keys are stored lowercased so that lookups ignore case.
 */
class ReadOnlyHeaderMap(map: Map<String, List<String>>) : Map<String, List<String>> {
    private val map: Map<String, List<String>>

    init {
        this.map = buildMap {
            for ((key, values) in map) {
                // If two keys differ only by case, the later one in iteration order replaces the
                // earlier, so "Accept" then "ACCEPT" keeps only the second's values.
                put(key.lowercase(), values.toList())
            }
        }
    }

    override val entries: Set<Map.Entry<String, List<String>>>
    override val keys: Set<String>
    override val size: Int
    override val values: Collection<List<String>>

    init {
        // Entries and keys expose the lowercased forms, not the caller's spelling.
        entries = this.map.entries
        keys = this.map.keys
        this.size = this.map.size
        values = this.map.values
    }

    override fun containsKey(key: String): Boolean {
        return map.containsKey(key.lowercase())
    }

    override fun containsValue(value: List<String>): Boolean {
        // Values are compared by list equality, with no case folding.
        return map.containsValue(value)
    }

    override fun get(key: String): List<String>? {
        return map[key.lowercase()]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }
}
