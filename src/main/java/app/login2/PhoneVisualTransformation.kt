/*
 * Formats a text field made only of digits with an AsYouTypeFormatter and maps cursor offsets
 * between the raw and the formatted text. Input with any non-digit keeps the text unchanged with
 * an identity mapping. A formatting exception is reported and handled the same way. alignPositions
 * builds both offset tables, and the returned OffsetMapping reads them.
 */
package app.login2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import app.pririnex.log.CrashReporter
import java.util.HashMap

class PhoneVisualTransformation(
    val countryAlpha2: String,
    val formatter: AsYouTypeFormatter,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val origTxt = text.text
        // An empty string passes this check, so it yields an empty formatted text with offset 0
        // mapped both ways.
        val parsed = origTxt.all { it.isDigit() }
        if (!parsed) {
            return TransformedText(text, OffsetMapping.Identity)
        }

        try {
            // Holder shared with the offset mapping below.
            var fTxt = ""
            // The formatter keeps earlier input, so without this reset the digits from the
            // previous call would be formatted again.
            formatter.clear()
            for (i in origTxt.indices) {
                fTxt = formatter.inputDigit(origTxt[i])
            }
            val origToTransMap = HashMap<Int, Int>()
            val transToOrigMap = HashMap<Int, Int>()

            alignPositions(origTxt, fTxt, origToTransMap, transToOrigMap)
            return TransformedText(
                AnnotatedString(fTxt),
                object : OffsetMapping {
                    // An offset missing from a table maps to the end of the other text.
                    override fun originalToTransformed(offset: Int): Int = origToTransMap[offset] ?: fTxt.length

                    override fun transformedToOriginal(offset: Int): Int = transToOrigMap[offset] ?: origTxt.length
                }
            )
        } catch (e: Exception) {
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            return TransformedText(text, OffsetMapping.Identity)
        }
    }

    companion object {
        // Maps offsets of the raw digits to offsets in the formatted text and back;
        // characters added by the formatter map to the next raw digit.
        fun alignPositions(origTxt: String, fTxt: String, origToTransMap: HashMap<Int, Int>, transToOrigMap: HashMap<Int, Int>) {
            var i = 0
            var j = 0
            while (i < origTxt.length) {
                // For example, with "123" formatted as "1-23", the '-' at index 1 maps back to raw
                // offset 1. The digits map 0→0, 1→2 and 2→3.
                if (fTxt[j] != origTxt[i]) {
                    transToOrigMap[j] = i
                    j++
                    if (j > fTxt.lastIndex) {
                        i++
                    }
                } else {
                    origToTransMap[i] = j
                    transToOrigMap[j] = i
                    i++
                    j++
                }
            }

            // Formatter characters after the last raw digit map back to that digit's offset.
            while (j <= fTxt.lastIndex) {
                transToOrigMap[j] = origTxt.lastIndex
                j++
            }

            // The end offsets of both texts map to each other, so a cursor after the last
            // character stays at the end.
            origToTransMap[origTxt.lastIndex + 1] = fTxt.lastIndex + 1
            transToOrigMap[fTxt.lastIndex + 1] = origTxt.lastIndex + 1
        }
    }

    override fun toString(): String {
        return "PhoneVisualTransformation(countryAlpha2='$countryAlpha2', formatter=$formatter)"
    }
}
