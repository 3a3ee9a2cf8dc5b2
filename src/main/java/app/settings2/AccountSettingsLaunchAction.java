/*
 * Suspend-lambda that, when run, passes a new AccountSettingsReset for the stored view model to
 * E_2.y, along with a value taken from that view model, and then completes with Unit.
 */
package app.settings2;

import ac.B_2;
import ac.E_2;
import androidx.lifecycle.b0_2;
import app.profile.coroutines.AccountSettingsReset;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel;

public final class AccountSettingsLaunchAction extends qa.i_2 implements Function2 {
    public final AccountSettingsViewModel viewModel;

    public AccountSettingsLaunchAction(AccountSettingsViewModel accountSettingsViewModel, oa.c_2 continuation) {
        super(2, continuation);
        this.viewModel = accountSettingsViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        return new AccountSettingsLaunchAction(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountSettingsLaunchAction) create((B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        O5.e_2.Y(obj);
        E_2.y(b0_2.k(this.viewModel), null, null, new AccountSettingsReset(this.viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
