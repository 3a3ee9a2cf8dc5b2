/*
 * Pairs a Java Locale with the matching Language value and the string resource naming it, and
 * offers two shared instances, one for Russian and one for English.
 */
package to.telnetor.android.utils

import androidx.annotation.Keep
import java.util.Locale
import app.common.state.Language
import to.telnetor.android.R

@Keep
data class AppLocale(
    val locale: Locale,
    val type: Language,
    val nameResId: Int
) {
    companion object {
        /**
         * JvmField exposes each instance to Java as a static field.
         */
        @JvmField
        val RU = AppLocale(
            Locale("ru", "RU"),
            Language.RU,
            R.string.language_ru
        )
        @JvmField
        val EN = AppLocale(
            Locale("en", "US"),
            Language.EN,
            R.string.language_en
        )
    }
}
