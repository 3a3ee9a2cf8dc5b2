/*
 * Resume object for AnimationHost.animateTween: on resume it saves the result, sets the top bit of
 * label, and calls animateTween again with placeholder arguments and this object.
 */
package coroutines2;

import ya.G_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class HolderContinuationF extends ContinuationImpl {
  public final AnimationHost parent;
  public AnimationHost holder;
  public G_2 spec;
  public Object result;
  public int label;

  public HolderContinuationF(AnimationHost parent, ContinuationImpl continuation) {
    super(continuation);
    this.parent = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return parent.animateTween(null, null, 0, 0.0f, false, this);
  }
}
