package app.compat;

/**
 * Holds one Action fixed at construction.
 */
public final class ActionHolder {
   public final Action action;

   public ActionHolder(Action action) {
      this.action = action;
   }
}
