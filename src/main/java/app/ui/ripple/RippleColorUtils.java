package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/**
 * Util class to handle ripple properties.
 */
public abstract class RippleColorUtils {
  public static final String TAG = RippleColorUtils.class.getSimpleName();

  /**
   * Queried in sanitizeColors to read the pressed ripple color, which is compared against the
   * default color.
   */
  public static final int[] ENABLED_PRESSED_STATE_SET =
          new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

  /**
   * Ensures various states of a ColorStateList. If no list is supplied, defaults
   * to transparent. If on an OS version pre-Pie, the default color is fully transparent
   * and the enabled and pressed color is not, logs a warning.
   */
  public static ColorStateList sanitizeColors(ColorStateList rippleColor) {
    // A null list becomes a transparent list, so callers always get a non-null result.
    if (rippleColor == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }
    // The check runs only on API 27 and lower. If no state matches, the fallback 0 counts as
    // transparent, and then no warning is logged.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
            && Color.alpha(rippleColor.getDefaultColor()) == 0
            && Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
      Log.w(TAG,
              "Use a non-transparent color for the default color as it will be used to finish"
                      + " ripple animations.");
    }

    // The list is returned unchanged even when the warning fires; the check only logs.
    return rippleColor;
  }

  /**
   * Returns true if the stateSet contains both state_enabled and at least one of pressed,
   * focused, or hovered.
   */
  public static boolean isEnabledAndInteractive(int[] stateSet) {
    // State order does not matter, and states other than these four are ignored. An empty array
    // returns false.
    boolean foundEnabled = false;
    boolean foundHoveredOrFocusedOrPressed = false;

    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        foundEnabled = true;
      } else if (state == android.R.attr.state_focused
              || state == android.R.attr.state_pressed
              || state == android.R.attr.state_hovered) {
        foundHoveredOrFocusedOrPressed = true;
      }
    }
    return foundEnabled && foundHoveredOrFocusedOrPressed;
  }

}
