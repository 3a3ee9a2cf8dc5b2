/*
 * Enumerates the audience filters shown as privacy switches; subscribersGroup collects the three
 * subscriber-based filters together.
 */
package to.telnetor.android.ui.profile.models

enum class CanSend {
    ALL,
    MY_AUTHORS,
    DONATION,
    SUBSCRIBERS,
    ALL_PAID_SUBSCRIBERS,
    PAID_SUBSCRIBERS;

    companion object {
        val subscribersGroup: List<CanSend> =
            listOf(SUBSCRIBERS, ALL_PAID_SUBSCRIBERS, PAID_SUBSCRIBERS)
    }
}
