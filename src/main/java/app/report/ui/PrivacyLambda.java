/*
 * Wraps one of two actions on a PrivacySettingsViewModel as a no-argument callback chosen by kind.
 * Kind 0 replaces the model's cookieStore value with a new one built around a
 * PrivacySettingsLoader for that model. Any other kind sends PrivacyAction to handleEvent. Both
 * paths return Unit.
 */
package app.report.ui;

import ac.E_2;
import ac.t0_2;

import androidx.lifecycle.b0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.profile.coroutines.PrivacySettingsLoader;
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel;

public final class PrivacyLambda implements Function0 {
    public final int kind;
    public final PrivacySettingsViewModel viewModel;

    public PrivacyLambda(PrivacySettingsViewModel privacySettingsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = privacySettingsViewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        PrivacySettingsViewModel privacySettingsViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Cancel the previous load before starting a new one
                t0_2 job = privacySettingsViewModel.cookieStore;
                // The null check covers the first call, when no earlier value has been stored yet.
                if (job != null) {
                    job.a(null);
                }
                // The new value is written back to the same field, so the next kind-0 call finds
                // it and calls a(null) on it before replacing it.
                privacySettingsViewModel.cookieStore = E_2.y(b0_2.k(privacySettingsViewModel), null, null, new PrivacySettingsLoader(privacySettingsViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                privacySettingsViewModel.handleEvent(PrivacyAction.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
