/*
 * Class-load constants: a t0_2 built once by B.f_2.u with fixed arguments, and
 * OffsetDefaults.DEFAULT.
 */
package coroutines2;

import B.t0_2;

public abstract class AnimationDefaults {
  public static final t0_2 defaultSpring = B.f_2.u(0.0f, 400.0f, 5, null);
  public static final OffsetDefaults defaultOffset = OffsetDefaults.DEFAULT;
}
