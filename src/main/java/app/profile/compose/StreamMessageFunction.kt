/*
 * Packs several unrelated one-argument operations into one callable type, where kind picks the
 * operation and payload supplies its fixed input. The caller must pair each kind with the payload
 * and item types that its branch casts to.
 */
package app.profile.compose

import androidx.compose.runtime.State
import app.blog.tags.AuthorFilterState
import app.cache.entities.Tag
import json.JsonMapper
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import serialization.parseJson
import to.telnetor.android.data.network.models.VideoStreamChannelMessage

class StreamMessageFunction(
    private val kind: Int,
    private val payload: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                val tag = item as Tag
                // A null tag set counts as empty, so no tag matches in that case.
                val authorFilterState = (payload as State<AuthorFilterState>).value
                (authorFilterState.tagsIds ?: emptySet()).contains(tag.serverId ?: "")
            }
            // Compares by identity, not by equals.
            1 -> (item as Oa.d_2).s_3() === payload as Oa.l_2
            2 -> {
                val collection = payload as Ob.i_2
                // A null item throws here, and the branch returns Unit.
                collection.add(item!!)
                Unit
            }
            3 -> {
                val primitiveType = payload as PrimitiveType
                (item as ModuleDescriptor).builtIns.getPrimitiveArrayKotlinType(primitiveType)
            }
            // Returns the payload unchanged and ignores the item.
            4 -> payload as KotlinType
            else -> {
                val text = item as String
                val parser = payload as JsonMapper
                val message = parseJson(
                    parser,
                    text,
                    VideoStreamChannelMessage::class.java
                )
                // Any parsed message that is not the Known subtype gives null.
                message as? VideoStreamChannelMessage.Known
            }
        }
    }
}
