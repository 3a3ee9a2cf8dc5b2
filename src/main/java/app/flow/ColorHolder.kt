package app.flow

import app.dispatch.DispatchingFunction0

/**
 * Holds the setter that DisposeRunnable kind 22 calls with the default color.
 */
class ColorHolder(val setColor: DispatchingFunction0)
