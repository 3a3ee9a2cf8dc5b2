/*
 * Holds the state of a donation settings screen: an access filter (all, subscription, payment, or
 * subscription or payment) and a comments switch, plus an amount held in PriceLimits and a level
 * choice held in LevelController. onEvent sends each user event to the state holder that owns it
 * and then fires the createDonation callback through onChanged. updatePrices loads saved settings.
 * It selects a level, sets the amount from the price in the profile currency, and picks the access
 * filter from whether a level and prices are present. currentBlog and isPaymentOrSubscription read
 * the result back.
 */
package app.donation.pricing

import androidx.compose.runtime.mutableStateOf
import dimens.EventHandler
import app.cache.entities.Blog
import app.cache.entities.Level
import kotlinx.coroutines.CoroutineScope
import numbers.isReverse
import post.state.AccessPostState
import post.state.Item
import post.state.ItemSwitchState
import post.state.PaymentState
import post.state.SubscriptionFilter
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.ui.common2.ResourceString
import to.telnetor.android.domain.interactors.LevelRepository
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import java.math.BigDecimal

class DonationViewModel(
    currentBlog: Blog,
    scope: CoroutineScope,
    configInteractor: OnlineConfigRepository,
    val profileRepository: ProfileInteractor,
    levelRepository: LevelRepository,
    createDonation: () -> Unit
) : EventHandler<ViewModelEvent> {

    private val onChanged: () -> Unit = createDonation

    internal val priceController =
        PriceLimits(configInteractor, profileRepository, onChanged)

    internal val levelController =
        LevelController(currentBlog, scope, levelRepository, onChanged)


    val uiState get() = state.value

    /**
     * Starts on the first entry of levelItems (ALL), with comments off and isAlien false;
     * levelItems lives in the companion, so it exists before this initializer runs.
     */
    private val state = mutableStateOf(
        value = AccessPostState(
            accessSelected = levelItems.first(),
            accessList = levelItems,
            isAlien = false,
            commentState = ItemSwitchState(
                title = ResourceString(2131952625),
                checked = false
            ),
        )
    )

    override fun onEvent(event: ViewModelEvent) {
        when (event) {
            is ChangeAccess -> {
                state.value = uiState.copy(accessSelected = event.value)
                onChanged()
            }

            is PaymentInput -> priceController.apply {
                val amount = event.value
                // Empty text counts as zero, while text BigDecimal cannot parse (such as "1.2.3")
                // keeps the amount already in state.
                val sum = runCatching {
                    if (amount.isNotEmpty()) BigDecimal(amount) else BigDecimal.ZERO
                }.getOrElse { state.value.value }

                // The max message is shown only when the amount is above the max; otherwise the
                // min message is shown, even for an amount within range. With min 100 and max
                // 1000, "1500" gives the max message with an error, "50" gives the min message
                // with an error, and "500" gives the min message with no error.
                val limit =
                    if (sum > maxLimit.sum) maxLimit
                    else minLimit

                // Replaces the whole payment state rather than copying it, so the currency symbol
                // is taken again from the controller.
                state.value = PaymentState(
                    description = limit.message,
                    currencySymbol = currencySymbol,
                    value = sum,
                    isError = sum < minLimit.sum || sum > maxLimit.sum
                )
                onChanged()
            }

            is ChangeLevel -> levelController.apply {
                // Changes only the level controller's selection; the access filter in uiState
                // stays as it was.
                state.value = currentState.copy(selected = event.value)
                onChanged()
            }

            is ChangeCommentsState ->  {
                state.value = uiState.copy(commentState = uiState.commentState.copy(checked = event.value))
                onChanged()
            }
        }
    }


    fun updatePrices(
        prices: Map<String, BigDecimal>,
        level: Long?,
        hasComments: Boolean,
        isAlien: Boolean
    ) {
        // If levels have not loaded yet, the selection is deferred inside LevelController.
        levelController.selectLevel(level)

        priceController.apply {
            val validPrices = prices.filter { !it.value.isReverse }

            // Only the price keyed by the profile currency is used; when it is missing or was
            // filtered out, the amount falls back to the minimum limit.
            val minPrice = validPrices[currency] ?: minLimit.sum

            val limit =
                if (minPrice > maxLimit.sum) maxLimit
                else minLimit

            // Unlike PaymentInput, this copies the state, so currencySymbol is kept.
            state.value = state.value.copy(
                description = limit.message,
                value = minPrice,
                isError = minPrice < minLimit.sum || minPrice > maxLimit.sum
            )
        }

        // isAlien takes priority over everything else. This checks the unfiltered prices map, so a
        // map whose values were all dropped above still counts as non-empty. For example, level 5
        // with any prices gives SUBSCRIPTION_OR_PAYMENT, and a null level with an empty map gives
        // ALL.
        val filter = when {
            isAlien -> SubscriptionFilter.ALL
            level != null && prices.isNotEmpty() -> SubscriptionFilter.SUBSCRIPTION_OR_PAYMENT
            level != null -> SubscriptionFilter.SUBSCRIPTION
            prices.isNotEmpty() -> SubscriptionFilter.PAYMENT
            else -> SubscriptionFilter.ALL
        }
        // Each filter this when can produce has an entry in levelsByType.
        val item = levelsByType[filter] ?: return

        state.value = uiState.copy(
            accessSelected = item,
            commentState = uiState.commentState.copy(checked = hasComments),
            isAlien = isAlien
        )
    }

    /**
     * Returns the selected level only when the access filter is a subscription one and the level's
     * _id is above zero; any other case gives null.
     */
    val currentBlog: Level? get() =
        if ((uiState.accessSelected.payload as SubscriptionFilter).isSubscription())
            (levelController.currentState.selected.payload as Level).takeIf { it._id > 0L }
        else null

    val isPaymentOrSubscription: Boolean get() {
        // The cast holds because every entry in levelItems carries a SubscriptionFilter payload.
        val filter = uiState.accessSelected.payload as SubscriptionFilter
        return filter.isPayment() || filter.isSubscription()
    }

    /**
     * Lets callers outside the class fire the same callback that the events use.
     */
    fun onChanged() {
        onChanged.invoke()
    }

    companion object {
        val levelItems = listOf(
            Item(title = ResourceString(2131952602), description = null, payload = SubscriptionFilter.ALL),
            Item(title = ResourceString(2131952604), description = null, payload = SubscriptionFilter.SUBSCRIPTION),
            Item(title = ResourceString(2131952605), description = null, payload = SubscriptionFilter.SUBSCRIPTION_OR_PAYMENT),
            Item(title = ResourceString(2131952603), description = null, payload = SubscriptionFilter.PAYMENT),
        )
        /**
         * Keyed by filter so that updatePrices can find the menu item for a computed filter.
         */
        val levelsByType = levelItems.associateBy { it.payload }
    }
}
