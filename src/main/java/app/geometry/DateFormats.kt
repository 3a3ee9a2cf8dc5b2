package app.geometry

import app.photo.DateUtils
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

	/** Day, month and time ("d MMM HH:mm"): the one in [DateUtils]. */
	val dayMonthTimeFormat: SimpleDateFormat get() = DateUtils.dayMonthTimeFormat

	/** Hours and minutes ("HH:mm"): the one in [DateUtils]. */
	val hourMinuteFormat: SimpleDateFormat get() = DateUtils.hourMinuteFormat

	fun initialize(context: App) {
		val escapeKeyword = context.getString(app.R.string.at)

		dateFormatWithYear = SimpleDateFormat(StringFormats.buildPattern("d MMM '", escapeKeyword, ""), Locale.getDefault())
		dateFormatFullYear = SimpleDateFormat(StringFormats.buildPattern("d MMM yyyy '", escapeKeyword, ""), Locale.getDefault())
	}
}
