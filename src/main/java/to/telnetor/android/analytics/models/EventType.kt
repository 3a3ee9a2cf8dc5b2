/*
 * Lists the analytics event kinds; @Keep keeps the lowercase constant names through shrinking.
 */
package to.telnetor.android.analytics.models

import androidx.annotation.Keep

@Keep
enum class EventType {
    launch, utm_source, page_impression, click, notification_sent, notification_click
}
