/*
 * Names pages and stream-page tabs used by video stream analytics.
 */
package to.telnetor.android.analytics

import androidx.annotation.Keep

class VideoStreamAnalytics {
    @Keep
    enum class Page{
        feed, author, stream
    }
    @Keep
    enum class TabOnStreamPage{
        about_stream, chat
    }
}
