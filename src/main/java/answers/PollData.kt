/*
 * Poll settings. The defaults describe a disabled, untitled poll with two empty options and no
 * expiration period.
 */
package answers

data class PollData(
    val pollServerId: String? = null,
    val enabled: Boolean = false,
    val title: String = "",
    val options: MutableList<String> = MutableList(2) { "" },
    val multipleAnswersEnabled: Boolean = false,
    val expirationPeriodEnabled: Boolean = false,
    val expirationPeriod: Long? = null,
)
