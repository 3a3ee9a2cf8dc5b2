package app.common

import app.tracks.TextTrack
import java.util.Locale
import one.video.player.model.TextFormat

/**
 * The subtitle row's label of a text track (SettingsMenu): moved out of the merged holder CommonUtils,
 * where R8 had put it.
 */
object TrackLanguage {
    fun getCapitalizedDisplayLanguage(locale: TextTrack): String {
        // A null or unknown language code gives "". The name follows the default locale, and
        // only its first character is upper-cased with ROOT rules, so "русский" becomes
        // "Русский".
        val displayLanguage = (locale.format as TextFormat).language?.let { Locale(it).displayLanguage } ?: ""
        return if (displayLanguage.isNotEmpty()) {
            displayLanguage.replaceFirstChar { char -> char.uppercase(Locale.ROOT) }
        } else {
            displayLanguage
        }
    }
}
