/*
 * Builds, once at class load, an array indexed by DismissAction ordinal that gives DISMISS 1,
 * FULLSCREEN_DISMISS 2 and HIDE 3 for use in switch statements.
 */
package app.videoview;

// Maps DismissAction constants to switch case indexes.
public abstract class DismissActionMapping {
   public static final int[] $SwitchMap$app$videoview$DismissAction;

   static {
      int[] mapping = new int[DismissAction.values().length];
      // If a constant cannot be resolved at run time, the NoSuchFieldError is ignored and its slot
      // keeps 0, which matches no case.
      try {
         mapping[DismissAction.DISMISS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[DismissAction.FULLSCREEN_DISMISS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[DismissAction.HIDE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$videoview$DismissAction = mapping;
   }
}
