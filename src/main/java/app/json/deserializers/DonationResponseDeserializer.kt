/*
 * Decodes a donation JSON object into the DonationResponse subtype named by its "type" field. The
 * string is upper-cased and converted with valueOf, and a name with no matching constant becomes
 * UNKNOWN. Gson's context then reads the chosen concrete class from the same element.
 */
package app.json.deserializers

import to.telnetor.android.data.network.models.DonationResponse
import to.telnetor.android.data.network.models.DonationType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DonationResponseDeserializer: JsonDeserializer<DonationResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DonationResponse {
        val type = json.asJsonObject["type"].asString?.uppercase()?.let {
            try {
                DonationType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                DonationType.UNKNOWN
            }
        } ?: DonationType.UNKNOWN
        // There is no else branch, so this when must cover every DonationType, and adding a
        // constant fails to compile until it gets a branch. UNKNOWN returns the singleton without
        // reading other fields.
        val response = when (type) {
            DonationType.UNKNOWN -> DonationResponse.UnknownDonationResponse
            DonationType.POST -> context.deserialize<DonationResponse.PostDonationResponse>(json, DonationResponse.PostDonationResponse::class.java)
            DonationType.TARGET -> context.deserialize<DonationResponse.TargetDonationResponse>(json, DonationResponse.TargetDonationResponse::class.java)
            DonationType.DIALOG -> context.deserialize<DonationResponse.DialogDonationResponse>(json, DonationResponse.DialogDonationResponse::class.java)
            DonationType.AUTHOR -> context.deserialize<DonationResponse.AuthorDonationResponse>(json, DonationResponse.AuthorDonationResponse::class.java)
        }
        return response
    }
}
