/*
 * Coroutine body that asks the repository to load the profile for the user id carried by a
 * captured CurrentUserResponse. create copies the captured repository and response into a fresh
 * instance for each run. invoke starts that instance with Unit. The body does its work in one step
 * without suspending.
 */
package app.profile;

import app.coroutine.base.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.launcher.CoroutineScope;
import app.coroutine2.SuspendState;
import app.result.util.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.network.models.CurrentUserResponse;

public final class UserIdHandlerAction extends SuspendLambda implements Function2 {
    public final CurrentUserResponse response;
    public final ProfileRepository repository;

    /**
     * The repository comes first, then the response whose id is loaded, then the continuation.
     * Arity 2 matches invoke.
     */
    public UserIdHandlerAction(ProfileRepository profileRepository, CurrentUserResponse currentUserResponse, Continuation continuation) {
        super(2, continuation);
        this.repository = profileRepository;
        this.response = currentUserResponse;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UserIdHandlerAction(this.repository, this.response, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserIdHandlerAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
        // A failure carried by the resumed value is rethrown before the repository is called.
        ResultKt.throwOnFailure(obj);
        // The id is read from the response at run time, not when the action is built. loadProfile
        // is called without awaiting anything, and Unit is returned right after.
        this.repository.loadProfile(this.response.getId());
        return Unit.INSTANCE;
    }
}
