/*
 * Form-encodes a string as UTF-8 via URLEncoder, turning spaces into plus signs.
 */
package to.telnetor.android.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

private object ImageViewUrlEncoder : (String) -> String {
    override fun invoke(url: String) = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
}
