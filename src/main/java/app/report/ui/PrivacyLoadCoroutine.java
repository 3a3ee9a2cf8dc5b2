/*
 * Coroutine body that, when resumed, passes a new PrivacySettingsResetJob together with the I/O
 * dispatcher from AppSchedulers to E_2.y for the view model, then returns Unit right after that
 * call. create returns a fresh instance bound to the given continuation, and invoke runs create
 * and then invokeSuspend, so each invocation starts from new state with only the view model
 * carried over.
 */
package app.report.ui;

import ac.B_2;
import ac.E_2;

import androidx.lifecycle.b0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import concurrency.AppSchedulers;
import app.profile.coroutines.PrivacySettingsResetJob;
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel;

public final class PrivacyLoadCoroutine extends qa.i_2 implements Function2 {
    public final PrivacySettingsViewModel viewModel;

    public PrivacyLoadCoroutine(PrivacySettingsViewModel privacySettingsViewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = privacySettingsViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // Building a new instance per call keeps separate invocations from sharing coroutine
        // state.
        return new PrivacyLoadCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrivacyLoadCoroutine) create((B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspended = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        PrivacySettingsViewModel privacySettingsViewModel = this.viewModel;
        E_2.y(b0_2.k(privacySettingsViewModel), AppSchedulers.ioDispatcher.dispatcher, null, new PrivacySettingsResetJob(privacySettingsViewModel, null), 2);
        return Unit.INSTANCE;
    }
}
