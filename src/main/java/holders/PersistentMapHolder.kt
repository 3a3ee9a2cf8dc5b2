package holders

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf

/**
 * A persistent map and its values, each replaced as a whole: writers build the new map with
 * put/remove and publish map and values together while holding the lock on this holder, readers
 * may read either without it. [kind] is the tag the callers create it with; it is not read.
 */
class PersistentMapHolder<K, V>(val kind: Int) {
    @Volatile
    var map: PersistentMap<K, V> = persistentHashMapOf()

    @Volatile
    var values: Collection<V> = map.values
}
