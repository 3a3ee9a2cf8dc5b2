/*
 * Function that calls PostView again with the arguments captured at construction, so the screen
 * can be redrawn from a stored call.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

internal class PostViewContent(
    private val padding: PaddingValues,
    private val viewModel: PostScreenViewModel,
    private val onClickAuthor: (authorName: String) -> Unit,
    private val onClickSubscribe: (postId: String) -> Unit,
    private val onClickBuy: () -> Unit,
    private val navController: NavController,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer, changedFlags: Int
    ) {

        // The changedFlags argument is ignored; the stored changed value, with its lowest bit set,
        // goes through updateChangedFlags instead.
        PostView(
            padding, viewModel, onClickAuthor, onClickSubscribe, onClickBuy, navController, composer,
            updateChangedFlags(changed or 0x1)
        )
    }

}
