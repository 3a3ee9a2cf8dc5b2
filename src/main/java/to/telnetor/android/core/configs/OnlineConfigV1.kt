/*
 * Holds the server-delivered configuration as a tree of nested settings objects. Every field has
 * an empty or zero default, so a config lacking any key still constructs. Several fields are
 * mutable, including loaded, which marks whether server values have arrived. gcEnabled is derived
 * from gcEnabledVersions against the fixed number 1212.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep
import to.telnetor.android.domain.models.NotificationSetting
import app.storage2.ChildStore

/**
 * Онлайн конфигурация с сервера.
 */
@Keep
class OnlineConfigV1(

    val minSupportedAppVersions: Int = 0,

    /**
     * Версии приложения.
     */
    val restrictedVersions: List<Int> = emptyList(),

    /**
     * Локаль.
     */
    val locales: Locales = Locales(),

    /**
     * Настройка авторизации.
     */
    val login: Login = Login(),

    var availablePushNotifications: List<NotificationSetting> = emptyList(),

    var supportedMonetizationVersion: Int = 0,

    /**
     * Настройка для виджита рейтинга.
     */
    val rateUs: RateUs = RateUs(),

    /**
     * Настройка для фидбек формы.
     */
    val support: Support = Support(),

    /**
     * Признак, что настройки загружены с сервера.
     */
    var loaded: Boolean = false,

    /**
     * Версии (одна или диапазон «от–до»), для которых включён gc.
     */
    var gcEnabledVersions: Array<IntArray> = emptyArray(),

    var youtube: Youtube = Youtube(),

    var push: PushConfig = PushConfig(),

    var uploadConfig: UploadConfig = UploadConfig(),

    var tags: TagsConfig = TagsConfig(10, 40),

    var payment: Payment = Payment(),

    var messages: Messages = Messages(),

    var video: Video = Video(),

    var copyright: String = "",

    val hideMetaSocialInCountries: List<String> = emptyList(),

    val appUpdateConfig: AppUpdateConfig = AppUpdateConfig(),

    var publisher: Publisher = Publisher(),

    var verification: Verification = Verification()

) : ChildStore() {

    /**
     * Recomputed on every read. It is true if any entry matches and false for an empty array.
     */
    val gcEnabled: Boolean
        get() = gcEnabledVersions.any {
            // An entry's size selects its form, and entries of any other size never match.
            when (it.size) {
                // A single value must equal exactly: [1212] matches, [1211] does not.
                1 -> it[0] == 1212
                // An inclusive range: [1200, 1300] and [1212, 1212] match, while reversed bounds
                // such as [1300, 1200] never do.
                2 -> it[0] <= 1212 && 1212 <= it[1]
                else -> false
            }
        }
}
