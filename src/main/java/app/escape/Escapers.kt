/*
 * Builds two shared escapers once, each an AggregateTranslator. The order of each one's parts
 * decides precedence, because the first part that consumes input wins.
 */
package app.escape

import app.text.entity.NumericEntityParser
import app.text.entity.SurrogateEntityMatcher
import app.text.entity.TextFieldComposables

object Escapers {
    val xml10Escaper: AggregateTranslator
    val xml11Escaper: AggregateTranslator
    /**
     * Runs once, on first use of Escapers, and must assign both vals before it ends.
     */
    init {
        // Each key is a single character, so a LookupTranslator over this list gets a minLength
        // and maxLength of 1 and tries one lookup per position.
        val basicControlEscapes: List<Pair<String, String>> = listOf(
            "\u0000" to "",
            "\u000B" to "&#11;",
            "\u000C" to "&#12;",
            "\uFFFE" to "",
            "\uFFFF" to ""
        )

        val xml10EscaperBuilder =
            mutableListOf<TextTranslator>(
                LookupTranslator(HtmlEntities.basicEntities),
                LookupTranslator(basicControlEscapes),
                TextFieldComposables.entityRange(0x0001, 0x0008),
                TextFieldComposables.entityRange(0x000E, 0x001F),
                TextFieldComposables.entityRange(0x007F, 0x0084),
                TextFieldComposables.entityRange(0x0086, 0x009F),
                SurrogateEntityMatcher()
            )

        val html4EscaperBuilder = mutableListOf<TextTranslator>(
            LookupTranslator(HtmlEntities.html4Entities)
        )

        // The ranges leave out 0x09–0x0D and 0x85, so those pass through unchanged unless
        // a lookup maps them.
        val xml10AllEscapers = mutableListOf<TextTranslator>(
            LookupTranslator(HtmlEntities.allEntities),
            LookupTranslator(basicControlEscapes),
            TextFieldComposables.entityRange(0x0001, 0x0008),
            TextFieldComposables.entityRange(0x000E, 0x001F),
            TextFieldComposables.entityRange(0x007F, 0x0084),
            TextFieldComposables.entityRange(0x0086, 0x009F),
            SurrogateEntityMatcher()
        )

        // The entity lookup comes before the control lookup and the numeric ranges, so a key found
        // in both lookups takes the entity form. SurrogateEntityMatcher is reached only when
        // nothing earlier consumed input.
        xml10Escaper = AggregateTranslator(*xml10AllEscapers.toTypedArray())

        val xml11EscaperBuilder = mutableListOf<TextTranslator>(
            LookupTranslator(HtmlEntities.html4Escapes),
            NumericEntityParser()
        )

        val xml11AllEscapers = mutableListOf(
            LookupTranslator(HtmlEntities.allEscapes),
            NumericEntityParser()
        )

        // The lookup runs first, and NumericEntityParser is asked only where no allEscapes key
        // matches at the position.
        xml11Escaper = AggregateTranslator(*xml11AllEscapers.toTypedArray())

        val htmlEscaperBuilder = mutableListOf<TextTranslator>(
            LookupTranslator(HtmlEntities.basicEscapes),
            NumericEntityParser()
        )
    }
}
