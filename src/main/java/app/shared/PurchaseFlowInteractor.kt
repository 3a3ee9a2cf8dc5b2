package app.shared

import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.domain.interactors.BillingInteractor
import to.telnetor.android.domain.interactors.OnlineConfigRepository

/** The purchase flow over billing; AppContainer builds it (no other caller yet). */
class PurchaseFlowInteractor(
    private val billingInteractor: BillingInteractor,
    private val profileInteractor: ProfileInteractor,
    private val onlineConfigInteractor: OnlineConfigRepository,
)
