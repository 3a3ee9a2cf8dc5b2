/*
 * Holds optional author-filter choices as a value that can be parceled and serialized, with every
 * field defaulting to null. Serialization goes through AuthorFilterStateSerializer, which reads
 * the set serializer for tagsIds from index 5 of the companion array.
 */
package app.blog.tags

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer

@Parcelize
@Serializable(with = AuthorFilterStateSerializer::class)
data class AuthorFilterState(
    val searchQuery: String? = null,
    val onlyAllowed: Boolean? = null,
    val levelId: String? = null,
    val fromTs: Long? = null,
    val toTs: Long? = null,
    val tagsIds: Set<String>? = null
) : Parcelable {

    /**
     * Empty strings and empty sets count as unset, and onlyAllowed counts only when true, so false
     * acts like null; any non-null timestamp counts, so fromTs = 0 alone returns true.
     */
    fun hasFilters(): Boolean {
        if (!searchQuery.isNullOrEmpty() || onlyAllowed == true) {
            return true
        }
        if (!levelId.isNullOrEmpty()) {
            return true
        }
        if (!tagsIds.isNullOrEmpty()) {
            return true
        }
        return fromTs != null || toTs != null
    }

    companion object {
        // Only tagsIds needs a non-primitive serializer; it is created on first use.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { SetSerializer(String.serializer()) }
        )
    }
}
