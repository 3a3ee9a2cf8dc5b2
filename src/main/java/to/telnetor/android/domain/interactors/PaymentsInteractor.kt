/*
 * Builds the web-view page URLs for subscribing to a level, donating to a target and buying a
 * post, each for a blog. Every public method goes through buildWebViewUrl, which takes the current
 * access token, the configured widgets host and the device locale. It puts the locale in the query
 * string and the token, device data and page-specific ids in the URL fragment. A copy of the URL
 * without the token pair is sent to diagnostics.
 */
package to.telnetor.android.domain.interactors

import android.net.Uri
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.core.configs.AppConfigV1
import app.server.ApiEnvironment
import app.auth.AuthSession
import java.util.Locale

class PaymentsInteractor(
    private val appConfig: AppConfigV1,
    private val authInteractor: AuthSession,
    private val localeProvider: () -> Locale,
) {

    /**
     * Each of the three page methods returns null when there is no access token.
     */
    fun getSubscriptionBuyPageUrl(
        blogServerId: String,
        levelServerId: String,
    ): String? {
        return buildWebViewUrl("subscribe") {
            listOf("blog_url" to blogServerId, "level_id" to levelServerId)
        }
    }

    fun getDonatPageUrl(
        blogServerId: String,
        targetServerId: String,
    ): String? {
        return buildWebViewUrl("donate") {
            listOf("blog_url" to blogServerId, "target_id" to targetServerId)
        }
    }

    fun getPostBuyPageUrl(
        blogServerId: String,
        postServerId: String,
    ): String? {
        return buildWebViewUrl("purchase-post") {
            listOf("blog_url" to blogServerId, "post_id" to postServerId)
        }
    }

    // Returns null when there is no session token.
    fun buildWebViewUrl(path: String, varPages: () -> List<Pair<String, String>>): String? {
        val token = authInteractor.getAccessToken() ?: return null
        // Throws ClassCastException if apiConfig is not an ApiEnvironment.
        val widgetsHost = (appConfig.apiConfig as ApiEnvironment).widgetsHost

        // The fixed pairs always come first, then the page-specific pairs, so varPages is called
        // once per URL.
        fun createRequestParams(): List<Pair<String, String?>> {
            return mutableListOf<Pair<String, String?>>()
                .apply {
                    add("token" to token)
                    add("device_os" to "android")
                    add("device_id" to appConfig.deviceId)
                    add("app_id" to appConfig.appId)
                    add("app_version" to "1.33")
                    addAll(varPages())
                }
        }

        // Each key and value is percent-encoded separately, then joined with '&'.
        fun encodeParams(list: List<Pair<String, String?>>): String {
            return list.joinToString("&") { param ->
                "${Uri.encode(param.first)}=${Uri.encode(param.second)}"
            }
        }

        val params = createRequestParams()

        // For the donate page the result looks like
        // host/web-view/donate?locale=en_US#token=...&device_os=android&...&target_id=....
        return ("$widgetsHost/web-view/$path" +
                "?locale=${getLocale()}" +
                "#" + encodeParams(params)).also {
            // Only the part before '#' is kept, and the parameters are encoded again without the
            // token pair.
            Diagnostics.log {
                it.substringBefore('#') + "#" +
                    encodeParams(params.filterNot { param -> param.first == "token" })
            }
        }
    }

    private fun getLocale(): String {
        // Only the Russian language gives ru_RU; any other language, such as German, gives en_US.
        return if (localeProvider().language == Locale("ru").language) {
            "ru_RU"
        } else {
            "en_US"
        }
    }
}
