package post.textstyle

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.player.api.DefaultStyleSource
import app.player.api.ThemeProvider
import app.text.paragraph.Paragraph
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import ui.overlay.StyleConfig
import ui.overlay.StyleHolder

/**
 * Style source keyed by styleId and styleType; two configs with equal values compare and hash
 * equal.
 */
internal class TextStyleConfig(
	val styleId: TextUnit,
	val styleType: PostUnitTextStyleType?,
) : ThemeProvider {
	override val config: StyleHolder =
		StyleHolder(
			styleImport = Paragraph(
				styleSource = this
			)
		)

	private val emptyStyle =
		ParagraphStyle()

	/**
	 * Every call returns the same shared empty ParagraphStyle instance.
	 */
	override fun createStore(config: StyleConfig): ParagraphStyle {
		return emptyStyle
	}

	/**
	 * styleId is used as the font size.
	 */
	override fun createRenderer(config: StyleConfig): SpanStyle {
		return SpanStyle(
			fontSize = this.styleId,
			fontWeight = FontWeight.j
		)
	}

	/**
	 * A new DefaultStyleSource on each access.
	 */
	override val fallback: ThemeProvider
		get() = DefaultStyleSource()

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
