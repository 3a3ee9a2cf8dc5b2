package app.profile;

import app.coroutine.impl.ContinuationImpl;
import app.coroutine2.SuspendState;
import app.result.Result;

import to.telnetor.android.domain.models.DialogSettings;

/**
 * Continuation frame for repository.updateDialogSettings. The resumed value is kept in list rather
 * than in a field named result. The label gains its sign bit, and updateDialogSettings is called
 * again with null and this frame.
 */
public final class DialogSettingsContinuation extends ContinuationImpl {

    public Object list;
    public DialogSettings dialogSettings;
    public int label;
    public final ProfileRepository repository;

    public DialogSettingsContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.list = obj;
        // For example, a label of 2 becomes 2 | Integer.MIN_VALUE, which keeps the step while
        // marking the frame.
        this.label = i | Integer.MIN_VALUE;
        Object updateDialogSettings = this.repository.updateDialogSettings(null, this);
        // Only a non-suspended outcome is wrapped in a Result.
        return updateDialogSettings == SuspendState.COROUTINE_SUSPENDED ? updateDialogSettings : new Result(updateDialogSettings);
    }
}
