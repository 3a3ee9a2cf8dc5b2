/*
 * Builds a MapSnapshot from a SnapshotSet. Each key of the set's entries map is collected, and
 * each KeyedEntry's value is converted to a vector and stored with its spec under that key. Key 0
 * and the set's lastKey are added if they are missing, and the key list is sorted in ascending
 * order before it is handed over with the uniform spec.
 */
package app.dispatch

import app.checks.Preconditions
import app.intcollections.MutableIntList
import app.intcollections.MutableIntObjectMap
import java.util.Arrays

class OrderedSnapshot(val set: SnapshotSet) : StateFactory {
    override fun createState(animation: ThumbAnimation): MapSnapshot {
        val snapshotSet = this.set
        val entries = snapshotSet.entries
        // The two extra slots leave room for key 0 and lastKey, which may be added below.
        val keysAndValues = MutableIntList(entries.size + 2)
        val stateValues = MutableIntObjectMap<Any?>(entries.size)
        val keys = entries.keys
        val values = entries.values
        val metadata = entries.metadata
        // Walk the occupied slots of the map, eight metadata bytes per group.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var slots = metadata[group]
                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                    // Every group except the last scans 8 slots, and the last group scans 7. For
                    // example, with lastIndex 2, groups 0 and 1 give 8 and group 2 gives 7.
                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                    for (slot in 0 until count) {
                        // A low metadata byte below 128 marks the slot as taken. Shifting by 8
                        // after each slot brings the next slot's byte down.
                        if ((slots and 0xffL) < 128L) {
                            val index = (group shl 3) + slot
                            val key = keys[index]
                            val entry = values[index] as KeyedEntry
                            keysAndValues.add(key)
                            // Values are stored under the same key that went into the key list, so
                            // every collected key has a matching SnapshotEntry.
                            stateValues.put(key, SnapshotEntry(animation.toVector.invoke(entry.value) as ValueVector, entry.spec))
                        }
                        slots = slots shr 8
                    }
                    // Only the last group has a count other than 8, so this ends the walk after it
                    // has been scanned.
                    if (count != 8) {
                        break
                    }
                }
                if (group == lastIndex) {
                    break
                }
                group++
            }
        }
        // When the map lacks key 0, a 0 is inserted at the front and every existing key is shifted
        // up one place.
        if (!entries.containsKey(0)) {
            val size = keysAndValues.size
            if (size < 0) {
                Preconditions.throwIndexError("Index must be between 0 and size")
            }
            keysAndValues.ensureCapacity(size + 1)
            val content = keysAndValues.content
            val size2 = keysAndValues.size
            if (size2 != 0) content.copyInto(content, 1, 0, size2)
            content[0] = 0
            keysAndValues.size++
        }
        // After this check and the one above, the key list always contains both 0 and lastKey.
        if (!entries.containsKey(snapshotSet.lastKey)) {
            keysAndValues.add(snapshotSet.lastKey)
        }
        // Sorting removes the effect of hash-map walk order and of the insertions. For example,
        // walked keys 300 and 100 become [0, 300, 100], then [0, 300, 100, 500] with lastKey 500,
        // and finally [0, 100, 300, 500].
        val sortSize = keysAndValues.size
        if (sortSize != 0) {
            val content2 = keysAndValues.content
            Arrays.sort(content2, 0, sortSize)
        }
        return MapSnapshot(keysAndValues, stateValues, snapshotSet.lastKey, MotionDefaults.uniformSpec)
    }
}
