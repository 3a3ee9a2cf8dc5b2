package zalmetix;

import app.events4.GeneralStatsDataViewState;

import app.blog.model.BlogGeneralStats;

import app.coroutine2.SuspendState;

import app.currency.CurrencyFormatCache;

import to.telnetor.android.domain.models.ProfileV1;
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that copies a profile's blog stats into the view model's statsState. It never
 * suspends and finishes with Unit.
 */
public final class GeneralStatsUpdate extends qa.i_2 implements Function2 {
    public Object profile;
    public final GeneralStatsDataViewModel viewModel;

    public GeneralStatsUpdate(GeneralStatsDataViewModel viewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // Each call gets its own instance, so concurrent invocations never share the profile
        // field.
        GeneralStatsUpdate generalStatsUpdate = new GeneralStatsUpdate(this.viewModel, continuation);
        generalStatsUpdate.profile = obj;
        return generalStatsUpdate;
    }

    @Override
    public final Object invoke(Object profile, Object continuation) {
        return ((GeneralStatsUpdate) create((ProfileV1) profile, (oa.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The profile field is set by create before this runs.
        ProfileV1 profileV1 = (ProfileV1) this.profile;
        BlogGeneralStats blogGeneralStats = profileV1.getBlogGeneralStatsData();
        // Profiles without blog stats leave the state untouched.
        if (blogGeneralStats != null) {
            GeneralStatsDataViewModel generalStatsDataViewModel = this.viewModel;
            app.channel.N0_2 mutableStateFlow = generalStatsDataViewModel.statsState;
            Object value;
            // Retry until the compare-and-set accepts the updated state.
            do {
                value = mutableStateFlow.getValue();
                // The copy is rebuilt from the value just read on every pass, so a write that
                // lands in between is not lost. The four amounts are formatted as RUB, and the two
                // counts go through formatCount.
                LinkedHashMap cache = CurrencyFormatCache.cache;
            } while (!mutableStateFlow.l(value, GeneralStatsDataViewState.copy((GeneralStatsDataViewState) value, CurrencyFormatCache.format(blogGeneralStats.hold, "RUB"), GeneralStatsDataViewModel.formatCount(generalStatsDataViewModel, blogGeneralStats.paidCount), CurrencyFormatCache.format(blogGeneralStats.balance, "RUB"), GeneralStatsDataViewModel.formatCount(generalStatsDataViewModel, blogGeneralStats.followersCount), CurrencyFormatCache.format(blogGeneralStats.income, "RUB"), CurrencyFormatCache.format(blogGeneralStats.payoutSum, "RUB"), null, null, null, null, null, null, null, null, null, null, null, null, 262080)));
        }
        return Unit.INSTANCE;
    }
}
