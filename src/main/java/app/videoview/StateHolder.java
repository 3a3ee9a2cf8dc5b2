/*
 * Holds a single observable state slot whose initial value is null.
 */
package app.videoview;

import app.runtime.ComposableLambdas;
import app.runtime.MutableState2;

public final class StateHolder {
   public final MutableState2 state = ComposableLambdas.mutableStateOf(null);
}
