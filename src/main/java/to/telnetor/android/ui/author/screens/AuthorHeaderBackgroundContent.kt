package to.telnetor.android.ui.author.screens

import androidx.compose.runtime.Composer

// Restart lambda: re-invokes AuthorHeaderBackground with the updated change flags.
internal class AuthorHeaderBackgroundContent(private val backgroundUrl: String,
                                             private val changed: Int): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Argument order differs from the constructor: flags first, then composer, then the URL.
        AuthorHeaderBackground(coil.a_2.m1(changed or 1), composer, backgroundUrl)
    }
}
