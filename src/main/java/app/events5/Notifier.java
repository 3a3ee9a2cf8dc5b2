/*
 * Base for objects that hold a listener list and must react to a toggle.
 */
package app.events5;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Notifier {
   public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

   public abstract void onToggle();
}
