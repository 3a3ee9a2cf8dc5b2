/*
 * Suspend helpers for the donation flow that share no state and act only on their arguments. One
 * navigates on a send action, one chooses between two page snapshots, one clears a saved-state
 * flag before passing an entity on, and one picks the app locale.
 */
package app.donate

import androidx.navigation.NavController
import app.cache.entities.ServerEntity
import app.collect.LoadType
import app.collect.PageOrdering
import app.collect.PageSnapshot
import app.common.state.AppLocales
import app.navigation.DonationSend
import app.tasks2.RenderTarget
import java.util.Locale
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.utils.AppLocale

/**
 * Navigates to DonationSend with the action's input and then calls onComplete; any value that is
 * not a SendAction throws NoWhenBranchMatchedException.
 */
suspend fun sendDonation(
    navCtrl: NavController,
    value: Any,
    onComplete: () -> Unit,
) = when (value) {
    is SendAction -> {
        navCtrl.navigate(DonationSend(donationInput = value.input))
        onComplete()
    }

    else -> throw NoWhenBranchMatchedException()
}

suspend fun pickNewerPage(
    other: PageSnapshot,
    candidate: PageSnapshot,
    loadType: LoadType,
): PageSnapshot {
    // A higher index wins outright: candidate 3 against other 2 picks the candidate, and 1 against
    // 2 keeps other. Equal indexes defer to PageOrdering.shouldReplace.
    val shouldPick = if (candidate.index > other.index) {
        true
    } else if (candidate.index < other.index) {
        false
    } else {
        PageOrdering.shouldReplace(candidate.items, other.items, loadType)
    }

    return candidate.takeIf { shouldPick } ?: other
}

suspend fun notifyRelatedDataUpdate(
    entity: ServerEntity,
    navHostController: NavController,
    lacStateHolder: (ServerEntity) -> Unit,
) {
    // Sets the key to null rather than removing it, and does nothing when there is no current
    // back-stack entry.
    navHostController.currentBackStackEntry?.savedStateHandle?.set(
        "buy_post_update_related_data_required_result",
        null,
    )

    // The entity is passed on whether or not the flag was cleared.
    lacStateHolder(entity)
}

// Profile locale first, then the device's first locale; otherwise RU if the config lists it, else EN.
internal suspend inline fun resolveLocale(
    configKey: ProfileV1,
    profileV1: OnlineConfigV1,
    renderTarget: RenderTarget,
): AppLocale = run {
    // A profile locale whose language has no entry in localesByLanguage falls through to the
    // device locale.
    val appLocale = configKey.locale?.let {
        AppLocales.localesByLanguage[it.language]
    } ?: run {
        val list = renderTarget.locales
        list.get(0)?.let {
            AppLocales.localesByLanguage[it.language]
        }
    }

    appLocale ?: run {
        val list = renderTarget.locales
        val localeList = profileV1.locales.ru
        // Uses full Locale equality, so a tag with a region must match the device locale's region
        // too.
        if (localeList.any { list.get(0) == Locale.forLanguageTag(it) }) {
            return@run AppLocale.RU
        }

        AppLocale.EN
    }
}
