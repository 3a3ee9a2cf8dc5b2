/*
 * Holds the author view state, event handler and change mask captured during composition, so that
 * invoke can later redraw the author header with them.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.runtime.Composer
import authorstate.AuthorEvent
import authorstate.AuthorViewState

// Restart lambda: re-invokes AuthorHeader with the updated change flags.
internal class AuthorHeaderContent(private val authorViewState: AuthorViewState,
                                   private val onEvent: (AuthorEvent) -> Unit,
                                   private val changed: Int): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument is ignored. The stored mask, with its lowest bit forced on by or 1,
        // is passed through m1 to AuthorHeader.
        AuthorHeader(authorViewState, onEvent, composer, coil.a_2.m1(changed or 1))
    }
}
