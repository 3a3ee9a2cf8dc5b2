/*
 * Holds a version as a list of integers, with the first three exposed as major, minor and patch
 * (-1 when absent) and the rest as trailing. isAtLeast uses only the first three, while equality
 * and hashing also include trailing and require the same concrete subclass.
 */
package metadata.version

abstract class BinaryVersion(
    vararg val numbers: Int
) {
    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
    val patch: Int = numbers.getOrElse(2) { -1 }
    /**
     * Copied into a new list so it does not share the vararg array; more than 1024 numbers throw.
     */
    val trailing: List<Int> =
        if (numbers.size > 3) {
            if (numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
                )
            }

            numbers.asList().subList(3, numbers.size).toList()
        } else {
            emptyList()
        }

    fun isAtLeast(expectedMajor: Int, expectedMinor: Int, expectedPatch: Int): Boolean {
        if (major > expectedMajor) return true
        if (major < expectedMajor) return false
        if (minor > expectedMinor) return true
        if (minor < expectedMinor) return false

        // Example: 1.4.0 against 1.3.9 returns true at the minor check, and equal major and minor
        // fall through to patch.
        return patch >= expectedPatch
    }

    final override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false

        other as BinaryVersion

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (trailing != other.trailing) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + trailing.hashCode()
        return result
    }

    final override fun toString(): String {
        val versionComponents = buildList {
            for (component in numbers) {
                // Output stops at the first -1, so (1, -1, 3) prints 1 and an empty list prints
                // unknown.
                if (component == -1) break
                add(component)
            }
        }

        return if (versionComponents.isEmpty()) {
            "unknown"
        } else {
            versionComponents.joinToString(".")
        }
    }
}
