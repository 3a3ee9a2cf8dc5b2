/*
 * Interface joining ScreenState and Lifecycled that exposes its current state as a TypeProjection
 * through getState.
 */
package app.contract;

import Eb.ScreenState;
import Eb.TypeProjection;

import Ib.Lifecycled;

public interface StateSource extends ScreenState, Lifecycled {

    TypeProjection getState();
}
