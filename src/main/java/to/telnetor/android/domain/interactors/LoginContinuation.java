/*
 * Continuation that re-enters loadLogin on its RenderTarget owner, passing itself and returning
 * that call's result unchanged.
 */
package to.telnetor.android.domain.interactors;

import app.tasks2.RenderTarget;
import to.telnetor.android.core.configs.Login;

public final class LoginContinuation extends qa.c_2 {
    public Login login;
    public int label;
    public Object result;
    public final RenderTarget owner;

    public LoginContinuation(RenderTarget renderTarget, qa.c_2 continuation) {
        super(continuation);
        this.owner = renderTarget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set; its lower bits keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadLogin(this);
    }
}
