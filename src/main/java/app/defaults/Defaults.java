/*
 * Shared ScreenDefaults constant, EMPTY_STATE, built once from five calls to Q_2.d().
 */
package app.defaults;

import ib.ScreenDefaults;

import kotlin.collections.Q_2;

public abstract class Defaults {
    public static final ScreenDefaults EMPTY_STATE = new ScreenDefaults(Q_2.d(), Q_2.d(), Q_2.d(), Q_2.d(), Q_2.d());
}
