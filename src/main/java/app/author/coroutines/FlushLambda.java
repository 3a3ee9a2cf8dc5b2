/*
 * Two-argument suspend function that calls flush on the captured BlogPostsViewModel and returns
 * Unit, ignoring its scope argument. invoke makes a fresh instance through create and runs it
 * immediately.
 */
package app.author.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlushLambda extends qa.i_2 implements Function2 {
    public final BlogPostsViewModel target;

    public FlushLambda(BlogPostsViewModel blogPostsViewModel, oa.c_2 $completion) {
        super(2, $completion);
        this.target = blogPostsViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        return new FlushLambda(this.target, $completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be an ac.B_2 and obj2 an oa.c_2, otherwise the casts throw ClassCastException.
        return ((FlushLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        this.target.flush();
        return Unit.INSTANCE;
    }
}
