/*
 * Sets up the donate screen for one DonateViewModel and its DonateArgs as a one-shot coroutine
 * body. invokeSuspend copies the blog and entity ids into the view model and hands LoadBlogLambda
 * on only when a blog id is present. It then fills the amount store with the currency and the min
 * and max limits taken from the online config and the profile, and finally resets the message
 * store. create and invoke each build a fresh instance around the same viewModel and args before
 * it runs.
 */
package app.donate

import ac.B_2
import dispatchers.AppDispatchers
import donatestore.DonationAmountState
import donatestore.DonationMessageState
import donateui.DonateComponents
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.ui.donate.DonateViewModel

class DonateInitLambda(
    val viewModel: DonateViewModel,
    val args: DonateArgs,
    completion: oa.c_2?,
) : qa.i_2(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: oa.c_2): oa.c_2 {
        return DonateInitLambda(viewModel, args, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as B_2, p2 as oa.c_2) as DonateInitLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        O5.e_2.Y(o)
        val args = this.args
        var blogServerId = args.blogServerId
        // A null blog id becomes the empty string, so the length check below fails and
        // LoadBlogLambda is never passed on for it.
        if (blogServerId == null) {
            blogServerId = ""
        }
        val entityId = args.entityId
        val viewModel = this.viewModel
        viewModel.blogServerId = blogServerId
        viewModel.entityId = entityId
        if (blogServerId.length != 0) {
            ac.E_2.y(
                androidx.lifecycle.b0_2.k(viewModel), AppDispatchers.background, null, LoadBlogLambda(viewModel, null), 2
            )
        }
        val amountStore = viewModel.amountStore
        val amountState = amountStore.state
        amountState.setValue(DonationAmountState(null, null, null, 15))
        // The cast throws if the online config state holds anything other than OnlineConfigV1.
        val config = amountStore.configs.onlineConfig.state.getValue() as OnlineConfigV1
        val profile = amountStore.profiles.profile
        val payment = config.payment
        val defaultCurrency = profile.defaultCurrency
        amountStore.currency = defaultCurrency
        // Without donation settings an empty map reaches resolveLimit; both limits are looked up
        // by the profile's default currency, which is also stored on the store.
        val max = payment.donation?.max ?: emptyMap()
        amountStore.maxLimit = DonateComponents.resolveLimit(max, defaultCurrency, 2131952255)
        val min = payment.donation?.min ?: emptyMap()
        val minLimit = DonateComponents.resolveLimit(min, defaultCurrency, 2131952256)
        amountStore.minLimit = minLimit
        // The amount state is replaced a second time, now seeded with the minimum limit's amount,
        // text and hint.
        amountState.setValue(DonationAmountState(minLimit.amount, minLimit.text, minLimit.hint, 8))
        val messageStore = viewModel.messageStore
        messageStore.setState(DonationMessageState(xh.h_2(null, 0L, 7), kotlin.collections.J_2.a, false))
        return Unit
    }
}
