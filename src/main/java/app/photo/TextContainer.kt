package app.photo

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString

/**
 * Text built from post units (see PostTextBuilder): the annotated string and the inline contents
 * (smiles, images) its placeholders name. Links are string annotations tagged "link0", "link1", ...
 * whose item is the URL.
 */
data class TextContainer(
    val text: AnnotatedString = AnnotatedString(""),
    val inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {

    constructor(text: String) : this(AnnotatedString(text))

    /** The same inline contents with another text (e.g. highlighted or cut). */
    fun withText(text: AnnotatedString): TextContainer = copy(text = text)

    /**
     * A click at [offset]: on a link, the URL goes to [onLinkClick], or is opened in a viewer when
     * there is none; elsewhere [onClickNotHandled] runs.
     */
    fun onClick(
        offset: Int,
        context: Context,
        onClickNotHandled: (() -> Unit)?,
        onLinkClick: ((String) -> Unit)?,
    ) {
        val link = text.getStringAnnotations(offset, offset).firstOrNull { it.tag.startsWith("link") }
        if (link == null) {
            onClickNotHandled?.invoke()
        } else if (onLinkClick != null) {
            onLinkClick(link.item)
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.item)))
        }
    }

    companion object {
        @JvmStatic
        fun withText(container: TextContainer, text: AnnotatedString): TextContainer = container.withText(text)
    }
}
