/*
 * Offset callback over annotated text that calls onMatch when the first string annotation covering
 * the offset qualifies: any annotation for kind 0, only a PrivacySettings tag for every other
 * kind.
 */
package deleteaccount

import androidx.compose.ui.text.AnnotatedString

class SettingsMatchHandler(

    private val provider: AnnotatedString,

    private val onMatch: () -> Unit,

    private val kind: Int

) : (Int) -> Unit {
    
    override fun invoke(offset: Int) {
        when (kind) {
            0 -> {

                // Any string annotation at the offset

                val entry = provider.getStringAnnotations(offset, offset).firstOrNull() ?: return
                if (entry.item == null) return
                onMatch()
            }
            else -> {

                // Privacy-settings matcher

                val entry = provider.getStringAnnotations(offset, offset).firstOrNull() ?: return
                // Later annotations at the same offset are never checked, so a PrivacySettings tag
                // listed second does not trigger onMatch.
                if (entry.tag != "PrivacySettings") return
                onMatch()
            }
        }
    }
}
