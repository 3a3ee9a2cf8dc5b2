/*
 * Resumes a suspended BlogSearchRepository.searchBlogs call. Each resume stores the incoming
 * result and flags the state. It then re-enters searchBlogs with this same object, which also
 * carries an Offset beside the state.
 */
package app.blogs;

import app.blog.model.Offset;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import results.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public final BlogSearchRepository owner;
    public int state;
    public Object result;
    public Offset offset;

    public ResultContinuation(
        BlogSearchRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as being resumed; the OR leaves whatever lower
        // bits state already holds untouched.
        this.state |= Integer.MIN_VALUE;
        Object objSearchBlogs = owner.searchBlogs(null, 0, null, this);
        // A COROUTINE_SUSPENDED marker goes up unchanged so the caller suspends too; any other
        // value is wrapped in a Result.
        return objSearchBlogs == CoroutineSingletons.COROUTINE_SUSPENDED
            ? objSearchBlogs
            : new Result(objSearchBlogs);
    }
}
