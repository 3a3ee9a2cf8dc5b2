/*
 * Backs the toolbar's up action by calling navigateUp on the captured NavController.
 */
package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController

internal class AuthorToolBarNavigateUp(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
