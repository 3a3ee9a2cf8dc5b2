/*
 * Builds, once at class load, an array indexed by VideoErrorEvent ordinal that gives URL_EXPIRED 1
 * and SHOW_ERROR_ALERT 2.
 */
package app.videoview;

// Maps VideoErrorEvent constants to switch case indexes.
public abstract class ErrorEventSwitchMap {
   public static final int[] $SwitchMap$app$videoview$VideoErrorEvent;

   static {
      int[] mapping = new int[VideoErrorEvent.values().length];
      // An unresolvable constant is skipped, so its slot stays 0 and no case matches it.
      try {
         mapping[VideoErrorEvent.URL_EXPIRED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[VideoErrorEvent.SHOW_ERROR_ALERT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$videoview$VideoErrorEvent = mapping;
   }
}
