/*
 * Coroutine step that takes a profile and copies its blog stats into the view model's state flow.
 * create stores the profile on a fresh instance; invoke builds one and runs invokeSuspend, which
 * reads the stats and, when they are present, replaces six formatted figures while keeping every
 * other field of the current state. With no stats, the state is left as it is.
 */
package zalmetix;

import app.events4.GeneralStatsDataViewState;

import app.blog.model.BlogGeneralStatsData;

import app.coroutine2.SuspendState;

import app.currency.CurrencyFormatCache;

import to.telnetor.android.domain.models.ProfileV1;
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GeneralStatsUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object profile;
    public final GeneralStatsDataViewModel viewModel;

    public GeneralStatsUpdate(GeneralStatsDataViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        GeneralStatsUpdate generalStatsUpdate = new GeneralStatsUpdate(this.viewModel, continuation);
        // Stored in a field because invokeSuspend receives only the result object, not the
        // arguments.
        generalStatsUpdate.profile = obj;
        return generalStatsUpdate;
    }

    @Override
    public final Object invoke(Object profile, Object continuation) {
        // Each call works on a new instance made by create, so profiles from separate emissions
        // never share the profile field.
        return ((GeneralStatsUpdate) create((ProfileV1) profile, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        ProfileV1 profileV1 = (ProfileV1) this.profile;
        BlogGeneralStatsData blogGeneralStats = profileV1.getBlogGeneralStatsData();
        // A profile without general stats leaves the flow unchanged and still returns Unit.
        if (blogGeneralStats != null) {
            GeneralStatsDataViewModel generalStatsDataViewModel = this.viewModel;
            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = generalStatsDataViewModel.getStatsState();
            Object value;
            // Retry until the compare-and-set accepts the updated state.
            do {
                // Each pass rebuilds the new state from a fresh read, so fields set meanwhile by
                // another writer are not lost. Hold, balance, income and payout sum are formatted
                // as RUB amounts, paid and followers counts go through the view model, and the
                // twelve remaining fields are copied from the value read.
                value = mutableStateFlow.getValue();
                LinkedHashMap cache = CurrencyFormatCache.cache;
            } while (!mutableStateFlow.compareAndSet(value, ((GeneralStatsDataViewState) value).copy(CurrencyFormatCache.format(blogGeneralStats.getHold(), "RUB"), generalStatsDataViewModel.formatCount(blogGeneralStats.getPaidCount()), CurrencyFormatCache.format(blogGeneralStats.getBalance(), "RUB"), generalStatsDataViewModel.formatCount(blogGeneralStats.getFollowersCount()), CurrencyFormatCache.format(blogGeneralStats.getIncome(), "RUB"), CurrencyFormatCache.format(blogGeneralStats.getPayoutSum(), "RUB"), ((GeneralStatsDataViewState) value).getMessagesSale(), ((GeneralStatsDataViewState) value).getDonations(), ((GeneralStatsDataViewState) value).getIncFollowers(), ((GeneralStatsDataViewState) value).getIncSubscribers(), ((GeneralStatsDataViewState) value).getReferralMoneyOut(), ((GeneralStatsDataViewState) value).getUpSubscribers(), ((GeneralStatsDataViewState) value).getGiftsSale(), ((GeneralStatsDataViewState) value).getRecurrents(), ((GeneralStatsDataViewState) value).getDecSubscribers(), ((GeneralStatsDataViewState) value).getTotalMoney(), ((GeneralStatsDataViewState) value).getPostsSale(), ((GeneralStatsDataViewState) value).getPeriodFilter())));
        }
        // Returns Unit directly; the body has no suspension point.
        return Unit.INSTANCE;
    }
}
