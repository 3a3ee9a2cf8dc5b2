/*
 * Checks that PostUnitResponseDeserializer, registered on Gson, decodes a JSON list of post blocks
 * by their type field and turns unrecognised types into UnknownBlock instead of failing the parse.
 */
package app.json.deserializers

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.UnknownBlock

class PostUnitResponseDeserializerTest {

    // Registered as App.onCreate registers it.
    private val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .registerTypeAdapter(PostUnitResponse::class.java, PostUnitResponseDeserializer())
        .create()

    @Test
    fun postBlocksDecodeByTypeAndUnknownTypesDoNotFail() {
        val blocks: List<PostUnitResponse> = gson.fromJson(
            """[{"type":"text","content":"hi","modificator":"bold"},{"type":"TEXT","content":"x"},{"type":"sticker"}]""",
            object : TypeToken<List<PostUnitResponse>>() {}.type,
        )
        // The type match is case-sensitive: "TEXT" becomes UnknownBlock just as "sticker" does,
        // and both equal the single UnknownBlock object.
        assertEquals(listOf(PostUnitResponse.TextBlock("hi", "bold"), UnknownBlock, UnknownBlock), blocks)
    }
}
