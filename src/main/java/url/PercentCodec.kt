/*
 * Percent-encodes and percent-decodes a range of a string. It writes into a Buffer2 only once some
 * character must change, and otherwise returns the plain substring. encode and percentDecode take
 * a defaults bit mask that swaps chosen arguments for fixed values. encode resolves its flags and
 * calls percentEncode with mask 128, which sets none of the low bits percentEncode checks, so
 * every argument passes through as given. isEscapedAt checks for a percent sign followed by two
 * hex digits inside the range.
 */
package url

import Oc.Buffer2
import threading.PlaybackStarter

abstract class PercentCodec {
    companion object {
        @JvmField
        val HEX_DIGITS: CharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        // Each set bit in defaults replaces the matching argument with its default value
        @JvmStatic
        fun encode(pos: Int, limit: Int, defaults: Int, input: String, encodeSet: String, encoded: Boolean): String {
            // Bits 1 and 2 widen the range to the whole input, and bit 8 forces
            // not-already-encoded. The last three flags come from the bits alone: clear bits 0x10,
            // 0x20 and 0x40 turn on strict, plus-escaping and non-ASCII allowance.
            val startIndex = if ((defaults and 1) != 0) 0 else pos
            val endIndex = if ((defaults and 2) != 0) input.length else limit
            val alreadyEncoded = if ((defaults and 8) != 0) false else encoded
            val strict = (defaults and 0x10) == 0
            val spaceToPlus = (defaults and 0x20) == 0
            val allowNonAscii = (defaults and 0x40) == 0
            return input.percentEncode(startIndex, endIndex, encodeSet, alreadyEncoded, strict, spaceToPlus, allowNonAscii, 128)
        }

        // Each set bit in defaults replaces the matching argument with its default value
        @JvmStatic
        fun String.percentEncode(pos : Int, limit: Int, encodeSet: String, encoded: Boolean, strictFlag: Boolean, spaceToPlus: Boolean, nonAsciiFlag: Boolean, defaults: Int): String {
            val startIndex = if ((defaults and 1) != 0) 0 else pos
            val endIndex = if ((defaults and 2) != 0) length else limit
            val alreadyEncoded = if ((defaults and 8) != 0) false else encoded
            val strict = if ((defaults and 0x10) != 0) false else strictFlag
            val allowNonAscii = if ((defaults and 0x40) == 0) nonAsciiFlag else false
            var i = startIndex
            // Scans the range for the first code point that must change. If there is none, the
            // substring is returned without creating a buffer.
            while (i < endIndex) {
                val codePoint = this.codePointAt(i)
                if (codePoint < 32 || codePoint == 127 || codePoint >= 128 && !allowNonAscii || encodeSet.contains(codePoint.toChar()) || codePoint == '%'.code && (!alreadyEncoded || strict && !isEscapedAt(i,this, endIndex)) || codePoint == '+'.code && spaceToPlus) {
                    val out = Buffer2()
                    // Everything before the first changed code point is copied unchanged, and the
                    // loop then continues from that point.
                    out.writeSubstring(startIndex, this, i)
                    var codePoint2: Buffer2? = null
                    while (i < endIndex) {
                        val codePoint3 = this.codePointAt(i)
                        // In already-encoded input, tab, line feed, form feed and carriage return
                        // are dropped outright.
                        if (!(alreadyEncoded && (codePoint3 == 9 || codePoint3 == 10 || codePoint3 == 12 || codePoint3 == 13))) {
                            // A space becomes + only when encodeSet is that exact string instance,
                            // because !== compares references. Any other space falls through to
                            // the checks below.
                            if (codePoint3 != 32 || encodeSet !== " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                                if (codePoint3 != '+'.code || !spaceToPlus) {
                                    // A code point is kept literally when it is printable ASCII or
                                    // allowed non-ASCII, lies outside encodeSet, and is not a %
                                    // needing escape. A % stays only in already-encoded input that
                                    // is either not strict or starts a valid escape.
                                    if (codePoint3 >= 32 && codePoint3 != 127 && (codePoint3 < 128 || allowNonAscii) && !encodeSet.contains(codePoint3.toChar()) && (codePoint3 != '%'.code || alreadyEncoded && (!strict || isEscapedAt(i,this,endIndex)))) {
                                        out.writeCodePoint(codePoint3)
                                    } else {
                                        if (codePoint2 == null) codePoint2= Buffer2()
                                        codePoint2.writeCodePoint(codePoint3)

                                        // Each byte of the code point becomes %XY in uppercase
                                        // hex, and the 0xF masks drop sign extension. For example,
                                        // byte 0xC3 (-61) gives C and 3, producing %C3.
                                        while (!codePoint2.exhausted()) {
                                            val b = codePoint2.readByte()
                                            out.writeByte('%'.code)
                                            out.writeByte(HEX_DIGITS[(b.toInt() shr 4) and 0xF].code.toByte().toInt())
                                            out.writeByte(HEX_DIGITS[b.toInt() and 0xF].code)
                                        }
                                    }
                                } else out.writeString( if (alreadyEncoded) "+" else "%2B")
                            } else out.writeString( "+")
                        }
                        // Dropped whitespace still advances past its code point, so the loop
                        // always moves forward.
                        i += Character.charCount(codePoint3)
                    }
                    return out.readString()
                }
                i += Character.charCount(codePoint)
            }
            return this.substring(startIndex, endIndex)
        }

        // Each set bit in defaults replaces the matching argument with its default value
        @JvmStatic
        fun percentDecode(pos: Int, limit: Int, defaults: Int, encoded: String): String {
            val startIndex = if ((defaults and 1) != 0) 0 else pos
            val endIndex = if ((defaults and 2) != 0) encoded.length else limit
            // Setting bit 4 turns off decoding + as a space.
            val plusIsSpace = (defaults and 4) == 0
            for (i in startIndex until endIndex) {
                val c = encoded[i]
                if (c == '%' || c == '+' && plusIsSpace) {
                    val out = Buffer2()
                    out.writeSubstring(startIndex, encoded, i)
                    var j = i
                    while (j < endIndex) {
                        val codePoint = encoded.codePointAt(j)
                        // A % needs two hex digits inside the range, so "%41" gives (4 shl 4) + 1
                        // = 65 as one byte. A % too near the end or followed by a non-hex digit is
                        // copied literally.
                        if (codePoint == '%'.code && j + 2 < endIndex) {
                            val d1 = PlaybackStarter.hexDigitValue(encoded[j + 1])
                            val d2 = PlaybackStarter.hexDigitValue(encoded[j + 2])
                            if (d1 != -1 && d2 != -1) {
                                out.writeByte((d1 shl 4) + d2)
                                // Skips the two hex digits, and the next line skips the % itself.
                                j += 2
                                j += Character.charCount(codePoint)
                                continue
                            }
                        } else if (codePoint == '+'.code && plusIsSpace) {
                            out.writeByte( ' '.code.toByte().toInt())
                            j++
                            continue
                        }
                        out.writeCodePoint(codePoint)
                        j += Character.charCount(codePoint)
                    }
                    return out.readString()
                }
            }
            return encoded.substring(startIndex, endIndex)
        }

        @JvmStatic
        fun isEscapedAt(i: Int, canonical: String, endIndex: Int): Boolean = i + 2 < endIndex && canonical[i] == '%' && PlaybackStarter.hexDigitValue(canonical[i + 1]) != -1 && PlaybackStarter.hexDigitValue(canonical[i + 2]) != -1
    }
}
