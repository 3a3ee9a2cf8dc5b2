/*
 * Zero-argument callback that, when run, hands onEvent one event built from the stored int, with
 * kind choosing the event type.
 */
package compose;

import app.attach.SelectedSegment;
import app.posteditor.state.DeleteIndex;
import app.posteditor.state.DeleteItem;
import app.posteditor.state.RetryIndex;
import app.posteditor.state.RetryItem;
import answers.DeleteAnswer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EventDispatcher implements Function0 {
  public final int kind;
  public final Function1 onEvent;
  public final int value;

  /**
   * Parameter order differs from field order: kind comes last.
   */
  public EventDispatcher(Function1 onEvent, int value, int kind) {
    this.kind = kind;
    this.onEvent = onEvent;
    this.value = value;
  }

  @Override
  public final Object invoke() {
    // Kinds 0, 1, 2, 3 and 5 wrap value in DeleteItem, RetryItem, RetryIndex, DeleteIndex and
    // SelectedSegment. Kinds 4 and 6 pass the boxed int itself, and any other kind yields
    // DeleteAnswer. Whatever onEvent returns is discarded.
    switch (this.kind) {
      case 0:
        this.onEvent.invoke(new DeleteItem(this.value));
        return Unit.INSTANCE;
      case 1:
        this.onEvent.invoke(new RetryItem(this.value));
        return Unit.INSTANCE;
      case 2:
        this.onEvent.invoke(new RetryIndex(this.value));
        return Unit.INSTANCE;
      case 3:
        this.onEvent.invoke(new DeleteIndex(this.value));
        return Unit.INSTANCE;
      case 4:
        this.onEvent.invoke(this.value);
        return Unit.INSTANCE;
      case 5:
        this.onEvent.invoke(new SelectedSegment(this.value));
        return Unit.INSTANCE;
      case 6:
        this.onEvent.invoke(this.value);
        return Unit.INSTANCE;
      default:
        this.onEvent.invoke(new DeleteAnswer(this.value));
        return Unit.INSTANCE;
    }
  }
}
