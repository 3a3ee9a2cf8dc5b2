/*
 * Draws one row of a video stream list as a ComposableContent. The constructor sets kind to 1 and
 * stores the item list, two strings, an enabled flag and a selection handler in untyped fields.
 * compose casts these back and uses its argument as the row index. Message rows go to
 * ChatMessageItem along with those values, and the placeholder row becomes a single line of
 * centered text.
 */
package app.blog.tags

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.compose.material3.Text
import app.theme.AppTheme
import app.ui.ComposableContent
import to.telnetor.android.R
import to.telnetor.android.ui.videostream.ChatMessageItem
import to.telnetor.android.ui.videostream.Message
import to.telnetor.android.ui.videostream.PlaceholderItem
import to.telnetor.android.ui.videostream.Event as StreamItem

// kind 1: one item of the video stream list (the filter screen's kind 0 had no creator and no composable)
internal class StreamBlockContent : ComposableContent {

    /**
     * Always 1, because there is only one constructor; compose does not branch on it.
     */
    val kind: Int

    /**
     * Holds the List<StreamItem> passed to the constructor; compose indexes it with no bounds
     * check, so an index past the end throws.
     */
    val payload: Any?

    val label: Any?

    val enabled: Boolean

    val secondary: Any?

    val onSelect: Any?

    constructor(items: List<StreamItem>, title: String, text: String, enabled: Boolean, onSelect: (Message) -> Unit) {
        kind=1
        payload=items
        label=title
        secondary=text
        this.enabled=enabled
        this.onSelect=onSelect
    }

    @Composable
    override fun compose(receiver: Any?, argument: Any?, composer: Any?, changed: Any?): Any {
        when(kind){
            else->{
                @Suppress("UNCHECKED_CAST")
                val items = payload as List<StreamItem>
                // argument must be a non-null Int, otherwise the cast throws.
                val index = argument as Int
                // Items that are neither a Message nor the placeholder match no branch and render
                // nothing.
                when (val item = items[index]) {
                    is Message -> ChatMessageItem(
                        label as String,
                        secondary as String,
                        item,
                        enabled,
                        @Suppress("UNCHECKED_CAST")
                        (onSelect as (Any?) -> Unit),
                        currentComposer,
                        0
                    )

                    // The placeholder is a single object matched by equality. It shows one
                    // ellipsized line, centered horizontally across the full row width.
                    PlaceholderItem -> Text(
                        text = stringResource(R.string.no_content),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .wrapContentWidth(Alignment.CenterHorizontally),
                        color =AppTheme.colors.placeholderText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.placeholderText,
                    )
                }
            }
        }
        return Unit
    }
}
