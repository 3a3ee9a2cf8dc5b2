/*
 * Describes the app's remote configuration as a tree of nested Kotlin classes that Gson fills from
 * JSON. The root splits into a `system` section and a `behavior` section, and each section nests
 * further classes. Gson matches JSON keys to field names unless `@SerializedName` gives a
 * different key. `@Keep` on every class keeps R8 from renaming or removing the fields that Gson
 * matches by name. Almost every property has a default, so calling a constructor with no arguments
 * builds a complete fallback tree.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * `OnlineConfigResponse()` builds a config in which every nested section holds its own default
 * values.
 */
@Keep
data class OnlineConfigResponse(
    val system: System = System(),
    val behavior: Behavior = Behavior(),
) {
    @Keep
    data class Behavior(
        val pushNotifications: Notifications = Notifications(),
        val login: LoginResponse = LoginResponse(),
        val rateUs: RateUsResponse = RateUsResponse(),
        val support: SupportResponse = SupportResponse(),
        val youtube: Youtube = Youtube(),
        val push: Push = Push(),
        val payment: PaymentResponse = PaymentResponse(),
        val messages: MessagesResponse = MessagesResponse(),
        val video: VideoResponse = VideoResponse(),
        val share: ShareResponse = ShareResponse(),
        val publisher: PublisherResponse = PublisherResponse(),
        val verification: VerificationResponse = VerificationResponse(),
    ) {
        /**
         * Each notification setting is an `Int` that defaults to 0 when no value is passed.
         */
        @Keep
        data class Notifications(
            val newMessage: Int = 0,
            val newComment: Int = 0,
            val newReply: Int = 0,
            val newSubscriber: Int = 0,
            val otherNews: Int = 0,
            val newStream: Int = 0,
            val newPost: Int = 0,
        )

        /**
         * Pairs the per-provider sign-in settings with a list of service names, which is empty by
         * default.
         */
        @Keep
        data class LoginResponse(
            val config: TelnetorConfigResponse = TelnetorConfigResponse(),
            val services: List<String> = emptyList(),
        )

        @Keep
        data class RateUsResponse(
            val maxVersion: Int = 0,
            val maxVersionRS: Int = 0,
        )

        @Keep
        data class SupportResponse(
            val webView: String? = null,
        )

        @Keep
        data class Youtube(
            val teaserUrlTemplate: List<String> = emptyList()
        )

        /**
         * The default here is 1, not 0, so a config built without this value reports 1.
         */
        @Keep
        data class Push(
            val clearOnEnterToNotificationsTab: Int = 1
        )
    }

    /**
     * Every provider is nullable and defaults to null, so a missing provider is `null` rather than
     * a default object. The JSON key `vk_id` is mapped to the camelCase property.
     */
    @Keep
    data class TelnetorConfigResponse(
        val fb: FBOAuthConfigResponse? = null,
        val google: GoogleOAuthConfigResponse? = null,
        val youtube: GoogleOAuthConfigResponse? = null,
        val mail: OAuthConfigResponse? = null,
        val ok: OAuthConfigResponse? = null,
        val twitch: OAuthConfigResponse? = null,
        @SerializedName("vk_id")
        val vkId: VKIDAuthConfigResponse? = null,
        val phone: CommonAuthConfigResponse? = null,
    )

    /**
     * The same enable/disable country ISO list pair appears in each provider class. Nothing in
     * these classes applies the lists; they only carry them.
     */
    @Keep
    data class CommonAuthConfigResponse(
        val enableInCountriesISO: List<String> = emptyList(),
        val disableInCountriesISO: List<String> = emptyList(),
        val service: String = "",

    )

    @Keep
    data class FBOAuthConfigResponse(
        val appId: String = "",
        val clientToken: String = "",
        val urlScheme: String = "",
        val enableInCountriesISO: List<String> = emptyList(),
        val disableInCountriesISO: List<String> = emptyList(),
    )

    /**
     * Gson sets the private fields by reflection. Outside code reads the client id only through
     * `getClientId()`.
     */
    @Keep
    data class GoogleOAuthConfigResponse(
        private val clientId: String = "",
        private val clientIdGP: String = "",
        val enableInCountriesISO: List<String> = emptyList(),
        val disableInCountriesISO: List<String> = emptyList(),
    ) {
        fun getClientId(): String = clientId
    }

    @Keep
    data class HiddenMetaSocialResponse(
        val enable: Int = 0,
        @SerializedName("countries-list")
        val countriesList: List<String> = emptyList(),
    )

    /**
     * `syncFirstPageSize` defaults to 5, while the other settings here default to 0.
     */
    @Keep
    data class MessagesResponse(
        val enabled: Int = 0,
        val chatMute: Int = 0,
        val syncByPush: Int = 0,
        val syncByUISession: Int = 0,
        val syncFirstPageSize: Int = 5,
        val syncSlowPush: Int = 0,
    )

    @Keep
    data class OAuthConfigResponse(
        val clientId: String = "",
        val redirectUri: String = "",
        val enableInCountriesISO: List<String> = emptyList(),
        val disableInCountriesISO: List<String> = emptyList(),
    )

    @Keep
    data class PaymentResponse(
        val limits: LimitListResponse? = null,
    ) {
        @Keep
        data class LimitListResponse(
            val donation: LimitResponse? = null,
            val message: LimitResponse? = null,
        )

        /**
         * `BigDecimal` holds amounts as exact decimals, so a value like 0.1 is not rounded to a
         * binary double. Both maps are empty by default.
         */
        @Keep
        data class LimitResponse(
            val max: Map<String, BigDecimal> = emptyMap(),
            val min: Map<String, BigDecimal> = emptyMap(),
        )
    }

    /**
     * Inside this class, `VideoResponse` resolves to the nested `PublisherResponse.VideoResponse`
     * (upload plus cover). `Behavior.video` uses the top-level `VideoResponse`, which holds only
     * `secure`.
     */
    @Keep
    data class PublisherResponse(
        val minVersion: Int = 0,
        val audioLinks: BlockLinksResponse = BlockLinksResponse(),
        val videoLinks: BlockLinksResponse = BlockLinksResponse(),
        val audioFiles: FileResponse = FileResponse(),
        val videoFiles: VideoResponse = VideoResponse(),
        val files: FileResponse = FileResponse(),
        val imageFiles: ImageResponse = ImageResponse(),
        val teaser: TextLimitResponse = TextLimitResponse(),
        val advertising: TextLimitResponse = TextLimitResponse(),
    ) {
        @Keep
        data class BlockLinksResponse(
            val domainWhiteList: List<String> = emptyList(),
        )

        @Keep
        data class FileResponse(
            val upload: FileUploadResponse = FileUploadResponse()
        )

        /**
         * Sizes are `Long` so that byte counts above `Int.MAX_VALUE` still fit. Both default to 0.
         */
        @Keep
        data class FileUploadResponse(
            val chunkSize: Long = 0,
            val maxSize: Long = 0,
        )

        @Keep
        data class ImageResponse(
            val upload: ImageUploadResponse = ImageUploadResponse(),
        )

        @Keep
        data class ImageUploadResponse(
            val maxSize: Long = 0,
            val maxWidth: Int = 0,
            val extensions: List<String> = emptyList(),
        )

        @Keep
        data class TextLimitResponse(
            val maxCount: Int = 0,
        )

        @Keep
        data class VideoResponse(
            val upload: FileUploadResponse = FileUploadResponse(),
            val cover: VideoCoverResponse = VideoCoverResponse(),
        ) {
            @Keep
            data class VideoCoverResponse(
                val height: Int = 0,
                val width: Int = 0,
            )
        }
    }

    @Keep
    data class ShareResponse(
        val hiddenMetaSocial: HiddenMetaSocialResponse = HiddenMetaSocialResponse(),
    )

    @Keep
    data class VKIDAuthConfigResponse(
        val enableInCountriesISO: List<String> = emptyList(),
        val disableInCountriesISO: List<String> = emptyList(),
    )

    @Keep
    data class VerificationResponse(
        val message: MessageResponse? = null,
    ) {
        /**
         * Unlike its neighbours, this class has no defaults, so both strings must be passed to
         * build it. The parent's `message` defaults to null.
         */
        @Keep
        data class MessageResponse(
            val userId: String,
            val template: String,
        )
    }

    @Keep
    data class VideoResponse(
        val secure: Int = 1,
    )

    /**
     * `gc` is an array. The data class `equals` compares arrays by reference, so two `System`
     * objects whose `gc` contents match are still unequal unless they share the same array.
     */
    @Keep
    data class System(
        val demoMode: DemoMode = DemoMode(0),
        val gc: Array<IntArray> = emptyArray(),
        val locales: LocalesResponse = LocalesResponse(),
        val debug: Debug = Debug(0, 0, 0),
        val update: AppUpdate = AppUpdate(),
        val copyright: String = "",
    ) {
        /**
         * Version limits are plain `Int` values, while `AppVersionInfo.version` is a nullable
         * `String`.
         */
        @Keep
        data class AppUpdate(
            val minSupportedAppVersions: Int = 0,
            val restrictedVersions: List<Int> = emptyList(),
            val latest: LatestVersions = LatestVersions(),
        ) {
            @Keep
            data class LatestVersions(
                val googlePlay: AppVersionInfo = AppVersionInfo(),
                val ruStore: AppVersionInfo = AppVersionInfo(),
                val web: AppVersionInfo = AppVersionInfo(),
            ) {
                /**
                 * This is a plain class, not a data class, so `equals` compares identity and
                 * `toString` prints no field values.
                 */
                @Keep
                class AppVersionInfo(
                    val src: String? = null,
                    val version: String? = null
                )
            }
        }

        /**
         * Unlike the other classes, `Debug` has mutable `var` fields and no defaults. The default
         * `System` supplies `Debug(0, 0, 0)`.
         */
        @Keep
        class Debug(
            var traceApiOnError: Int,
            var checkFileAfterEncryption: Int,
            var logDbGc: Int,
        )

        /**
         * `maxVersion` has no default, so `System` passes `DemoMode(0)` explicitly.
         */
        @Keep
        data class DemoMode(val maxVersion: Int)

        /**
         * The JSON key `ru-list` contains a hyphen and is mapped to the property `ru`.
         */
        @Keep
        data class LocalesResponse(
            @SerializedName("ru-list")
            val ru: List<String> = emptyList(),
        )
    }
}
