/*
 * Opens the link under a tapped character of annotated terms text: as an (Int) -> Unit it keeps
 * the text and a Context, and parses the first string annotation at that offset as a URI.
 */
package to.telnetor.android.ui.login.screens

import android.content.Context
import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import browser.AppContainer

internal class LoginPhoneScreenTermsOfUseAndPrivacyPolicy1(
    text: AnnotatedString,
    context: Context
) : (Int) -> Unit {
    private val `$text`: AnnotatedString
    private val `$context`: Context
    init {
        `$text` = text
        `$context` = context
    }

    override fun invoke(offsetForTextFieldValue: Int) {
        // Ссылка, к которой относится нажатый символ текста
        val urlAnnotation = `$text`.getStringAnnotations(offsetForTextFieldValue, offsetForTextFieldValue).firstOrNull()
        // Taps outside annotated ranges do nothing.
        if (urlAnnotation != null)
            AppContainer.openUri(`$context`, Uri.parse(urlAnnotation.item))
    }

}
