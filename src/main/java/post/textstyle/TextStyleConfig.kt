@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package post.textstyle

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.mohamedrejeb.richeditor.paragraph.type.DefaultParagraph as DefaultStyleSource
import com.mohamedrejeb.richeditor.paragraph.type.ParagraphType as ThemeProvider
import com.mohamedrejeb.richeditor.paragraph.RichParagraph as Paragraph
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import com.mohamedrejeb.richeditor.model.RichTextConfig as StyleConfig
import com.mohamedrejeb.richeditor.model.RichSpan as StyleHolder

/**
 * Style source keyed by styleId and styleType; two configs with equal values compare and hash
 * equal.
 */
internal class TextStyleConfig(
	val styleId: TextUnit,
	val styleType: PostUnitTextStyleType?,
) : ThemeProvider {
	override val startRichSpan: StyleHolder =
		StyleHolder(
			paragraph = Paragraph(
				type = this
			)
		)

	private val emptyStyle =
		ParagraphStyle()

	/**
	 * Every call returns the same shared empty ParagraphStyle instance.
	 */
	override fun getStyle(config: StyleConfig): ParagraphStyle {
		return emptyStyle
	}

	/**
	 * styleId is used as the font size.
	 */
	fun createRenderer(config: StyleConfig): SpanStyle {
		return SpanStyle(
			fontSize = this.styleId,
			fontWeight = FontWeight.Bold
		)
	}

	/**
	 * A new DefaultStyleSource on each access.
	 */
	override fun getNextParagraphType(): ThemeProvider = DefaultStyleSource()

	/** A heading of the same size and type. */
	override fun copy(): ThemeProvider = TextStyleConfig(styleId, styleType)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextStyleConfig) return false

		if (this.styleId != other.styleId) return false
		if (this.styleType != other.styleType) return false

		return true
	}

	override fun hashCode(): Int {
		var result = this.styleId.hashCode()
		result = 31 * result + (this.styleType?.hashCode() ?: 0)
		return result
	}
}
