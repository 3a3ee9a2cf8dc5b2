/*
 * Turns one LevelsEffect into navigation, then calls viewModel.clearEffect().
 * BuySubscriptionEffect navigates to a path built from its server ids, OpenLevelEffect goes to
 * Routes.blogRoute, and NoLevelsEffect does nothing.
 */
package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import blog.BlogIdentifier
import routes.Routes
import to.telnetor.android.ui.author.viewmodels.BuySubscriptionEffect
import to.telnetor.android.ui.author.viewmodels.LevelsEffect
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel
import to.telnetor.android.ui.author.viewmodels.NoLevelsEffect
import to.telnetor.android.ui.author.viewmodels.OpenLevelEffect

internal suspend inline fun levelsModalScreenEffect(
    effect: LevelsEffect,
    navController: NavController,
    blogId: BlogIdentifier,
    viewModel: LevelsViewModel,
) {
    when (effect) {
        // The when covers NoLevelsEffect, BuySubscriptionEffect and OpenLevelEffect.
        NoLevelsEffect -> Unit
        is BuySubscriptionEffect -> navController.navigate(
            "BuySubscription/" +
                "${effect.blogServerId}/${effect.levelServerId}"
        )
        is OpenLevelEffect -> navController.navigate(
            Routes.blogRoute(
                blogId.serverId ?: "",
                effect.first,
                effect.second,
                null
            )
        )
    }
    // Runs after every branch, including NoLevelsEffect; if navigate throws, this call does not
    // run.
    viewModel.clearEffect()
}
