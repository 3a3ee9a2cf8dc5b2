/*
 * Resume object for AnimationHost.animateSpring.
 */
package coroutines2;

import F.g1_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Continuation used by suspend function
 */
public final class HolderContinuationE extends ContinuationImpl {
  public final AnimationHost parent;
  public AnimationHost holder;
  public g1_2 spec;
  public float offset;
  public int index;
  public Object result;
  public int label;

  public HolderContinuationE(AnimationHost parent, ContinuationImpl continuation) {
    super(continuation);
    this.parent = parent;
  }

  /**
   * On resume it stores the result, sets the top bit of label, and calls animateSpring again with
   * placeholder arguments and this object. It returns whatever that call returns.
   */
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return parent.animateSpring(null, 0, 0.0f, this);
  }
}
