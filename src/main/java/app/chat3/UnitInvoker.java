/*
 * Acts as a no-argument callback picked by kind: 0 does nothing, and any other value launches an
 * AudioRecentlyListenedCoroutine in AppScope; both return Unit.
 */
package app.chat3;

import app.background.AudioRecentlyListenedCoroutine;

import coroutines.CoroutineLauncher;
import coroutines.AppScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitInvoker implements Function0 {

  public final int kind;

  /**
   * kind is fixed at construction, so one instance always takes the same branch.
   */
  public UnitInvoker(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return Unit.a;
      default: {
        AudioRecentlyListenedCoroutine audioRecentlyListenedCoroutine =
          new AudioRecentlyListenedCoroutine(2, null);
        CoroutineLauncher.launch$default(AppScope.INSTANCE, null, null,
          audioRecentlyListenedCoroutine, 3);
        return Unit.a;
      }
    }
  }
}
