package post.editor.toolbar

/**
 * A style the text toolbar shows as active for the current text block (TextStyleButtonsController
 * .selectedButtons): a heading level, the list kind (or none), and the inline styles.
 */
sealed interface TextStyleButton

object HeadingOneButton : TextStyleButton
object HeadingThreeButton : TextStyleButton
object HeadingFourButton : TextStyleButton
object HeadingFiveButton : TextStyleButton
object HeadingSixButton : TextStyleButton
object DefaultTextButton : TextStyleButton
object NumberedListButton : TextStyleButton
object BulletListButton : TextStyleButton
object NoListButton : TextStyleButton
object BoldButton : TextStyleButton
object ItalicButton : TextStyleButton
object UnderlineButton : TextStyleButton
object CodeButton : TextStyleButton
object LinkButton : TextStyleButton
object ImageButton : TextStyleButton
