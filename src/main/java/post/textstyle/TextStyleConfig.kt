/*
 * Defines a heading paragraph type for the rich text editor, keyed by a font size and an optional
 * PostUnitTextStyleType. getStyle always returns the same empty ParagraphStyle, while
 * createRenderer returns a bold SpanStyle at that size. The paragraph that follows a heading is a
 * new DefaultParagraph. Equality and hashCode both use the two fields, so configs with equal size
 * and type are interchangeable as keys.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package post.textstyle

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.mohamedrejeb.richeditor.paragraph.type.DefaultParagraph
import com.mohamedrejeb.richeditor.paragraph.type.ParagraphType
import com.mohamedrejeb.richeditor.paragraph.RichParagraph
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import com.mohamedrejeb.richeditor.model.RichTextConfig
import com.mohamedrejeb.richeditor.model.RichSpan

internal class TextStyleConfig(
	val styleId: TextUnit,
	val styleType: PostUnitTextStyleType?,
) : ParagraphType {
	/**
	 * Created during construction with this instance as its paragraph's type, so each config owns
	 * its own start span.
	 */
	override val startRichSpan: RichSpan =
		RichSpan(
			paragraph = RichParagraph(
				type = this
			)
		)

	private val emptyStyle =
		ParagraphStyle()

	override fun getStyle(config: RichTextConfig): ParagraphStyle {
		return emptyStyle
	}

	fun createRenderer(config: RichTextConfig): SpanStyle {
		return SpanStyle(
			fontSize = this.styleId,
			fontWeight = FontWeight.Bold
		)
	}

	/**
	 * A new DefaultParagraph on each access.
	 */
	override fun getNextParagraphType(): ParagraphType = DefaultParagraph()

	/** A heading of the same size and type. */
	override fun copy(): ParagraphType = TextStyleConfig(styleId, styleType)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextStyleConfig) return false

		if (this.styleId != other.styleId) return false
		if (this.styleType != other.styleType) return false

		return true
	}

	override fun hashCode(): Int {
		var result = this.styleId.hashCode()
		// A null styleType adds 0, so the hash for size s with no type is 31 times the hash of s.
		result = 31 * result + (this.styleType?.hashCode() ?: 0)
		return result
	}
}
