package links

import app.ui.helpers.AppHelpers
import com.google.gson.reflect.TypeToken
import to.telnetor.android.data.network.models.SocialLinkResponse

/**
 * A blog's social links, stored with the blog as the JSON of the blog response's list
 * (EntityMapper.saveBlog).
 */
object SocialLinks {
    fun toItems(json: String): List<SocialLinkResponse> {
        if (json.isBlank()) return emptyList()
        val type = object : TypeToken<List<SocialLinkResponse>>() {}.type
        return AppHelpers.gson().fromJson<List<SocialLinkResponse>>(json, type) ?: emptyList()
    }
}
