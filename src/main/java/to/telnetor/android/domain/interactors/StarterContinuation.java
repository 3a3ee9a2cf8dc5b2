/*
 * Suspension frame for FilteringCollector.collect. When resumed it calls collect again with null
 * and itself, and returns the result unwrapped.
 */
package to.telnetor.android.domain.interactors;

public final class StarterContinuation extends qa.c_2 {

    public Object result;

    public int label;

    public final FilteringCollector owner;

    public StarterContinuation(FilteringCollector filteringCollector, oa.c_2 continuation) {
        super(continuation);
        this.owner = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // No la.v_2 wrapping here; the marker and finished values alike are returned as collect
        // gives them.
        return this.owner.collect(null, this);
    }
}
