/*
 * Coroutine lambda that takes a ProfileV1 and returns the negation of StringsKt.G applied to the
 * profile's user name.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import to.telnetor.android.domain.models.ProfileV1;

public final class UserNameNotBlank extends qa.i_2 implements Function2 {
    public Object value;

    public UserNameNotBlank(int i, oa.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        UserNameNotBlank userNameNotBlank = new UserNameNotBlank(2, continuation);
        userNameNotBlank.value = obj;
        return userNameNotBlank;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast admits null, but a null profile then throws NullPointerException in
        // invokeSuspend when getUserName is called.
        return ((UserNameNotBlank) create((ProfileV1) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        ProfileV1 profileV1 = (ProfileV1) this.value;
        // The result is boxed to a Boolean on return.
        return !StringsKt.G(profileV1.getUserName());
    }
}
