/*
 * Coroutine body that recomputes an offset from the edit text's selection and layout. When
 * TextRange.e of the selection is positive, it takes a Rect from the current TextLayoutResult,
 * resets the AnimationPreset held in jobState, and stores that rect's left and its bottom plus
 * offsetY. Otherwise it stores a fixed Offset constant. It finishes in a single pass and returns
 * Unit.
 */
package compose;

import V0.AnimationPreset;

import kotlinx.coroutines.CoroutineScope;
import i1.TextLayoutResult;
import i1.TextRange;

import E0.Offset;
import E0.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import ui.overlay.EditPostTextState;

public final class ScrollOffsetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
  public final float offsetY;
  public final EditPostTextState state;
  public final MutableState layoutState;
  public final MutableState jobState;
  public final MutableState offset;

  public ScrollOffsetUpdater(EditPostTextState state, MutableState layoutState, MutableState jobState, float offsetY, MutableState mutableState, Continuation continuation) {
    super(2, continuation);
    this.state = state;
    this.layoutState = layoutState;
    this.jobState = jobState;
    this.offsetY = offsetY;
    this.offset = mutableState;
  }

  /**
   * The incoming value is ignored; the result is a fresh copy that shares the same states and is
   * bound to the new continuation.
   */
  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new ScrollOffsetUpdater(this.state, this.layoutState, this.jobState, this.offsetY, this.offset, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((ScrollOffsetUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    O5.e_2.throwOnFailure(result);
    if (TextRange.e(this.state.getTextState().selection) > 0) {
      int cursorLine = TextRange.f(this.state.getTextState().selection);
      TextLayoutResult textLayout = (TextLayoutResult) this.layoutState.getValue();
      // With no layout yet there is no rect, so the offset is left unchanged.
      if (textLayout == null) {
        return Unit.INSTANCE;
      }
      Rect boundingBox = textLayout.c(cursorLine);
      AnimationPreset animationPreset = (AnimationPreset) this.jobState.getValue();
      // Without an AnimationPreset the offset is not updated, even though a rect was found.
      if (animationPreset != null) {
        // After the reset, left goes into the high 32 bits and bottom + offsetY into the low 32.
        // The low word is masked with 4294967295L so the sign-extended bits of a negative float
        // cannot overwrite the high word.
        animationPreset.reset(0L);
        // x and y packed as raw float bits into one long
        this.offset.setValue(new Offset((((long) Float.floatToRawIntBits(boundingBox.left)) << 32) | (((long) Float.floatToRawIntBits(boundingBox.bottom + this.offsetY)) & 4294967295L)));
      }
    } else {
      // both coordinates NaN
      this.offset.setValue(new Offset(9205357640488583168L));
    }
    return Unit.INSTANCE;
  }
}
