package app.geometry

import java.text.SimpleDateFormat
import java.util.Locale
import util.StringFormats
import to.telnetor.android.App

/**
 * Date formats built around the localized "at" word.
 */
object DateFormats {
	var dateFormatWithYear: SimpleDateFormat? = null
	var dateFormatFullYear: SimpleDateFormat? = null
	val emptyDateFormat = SimpleDateFormat("", Locale.getDefault())
	val emptyChars = charArrayOf()

	fun initialize(context: App) {
		val escapeKeyword = context.getString(app.R.string.at)

		dateFormatWithYear = SimpleDateFormat(StringFormats.buildPattern("d MMM '", escapeKeyword, ""), Locale.getDefault())
		dateFormatFullYear = SimpleDateFormat(StringFormats.buildPattern("d MMM yyyy '", escapeKeyword, ""), Locale.getDefault())
	}
}
