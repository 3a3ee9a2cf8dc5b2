/*
 * Saves the rating held by a RateViewModel as the rate alert's last rating in the app config, in a
 * coroutine body that runs to completion without suspending. The config's editor is opened before
 * the write and closed afterwards. It gets the thrown error if the write fails and null otherwise,
 * so it is closed exactly once on either path.
 */
package app.rate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import to.telnetor.android.core.configs.AppConfigV1;
import to.telnetor.android.domain.interactors.AppRateInteractor;
import to.telnetor.android.ui.rate.viewmodels.RateViewModel;

public final class RateAlertLastRatingSaver extends SuspendLambda implements Function2 {
    public final RateViewModel $viewModel;

    public RateAlertLastRatingSaver(RateViewModel rateViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = rateViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each coroutine start gets a fresh instance bound to the same view model.
        return new RateAlertLastRatingSaver(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance for the given continuation and runs its body at once with Unit as
        // input.
        return ((RateAlertLastRatingSaver) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        RateViewModel viewModel = this.$viewModel;
        AppRateInteractor appRateInteractor = viewModel.appRateInteractor;
        // The rating is read before the editor is opened, so only the write sits inside the try.
        int rating = RateViewModel.___getRating(viewModel);
        AppConfigV1 appConfig = appRateInteractor.appConfig;
        var editor = appConfig.edit();
        try {
            appConfig.getAppRate().setRateAlertLastRating(rating);
        } catch (Throwable throwable) {
            // the editor is closed with the failure attached before it propagates
            try {
                throw throwable;
            } finally {
                va.c_2.f(editor, throwable);
            }
        }
        // Reached only on success, since the catch rethrows after closing.
        va.c_2.f(editor, null);
        return Unit.INSTANCE;
    }
}
