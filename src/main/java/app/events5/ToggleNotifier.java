/*
 * Flips a boolean on each onToggle call and tells every listener the new value. Listeners must be
 * PendingImage instances, or the cast throws.
 */
package app.events5;

import java.util.Iterator;

public final class ToggleNotifier extends Notifier {
   public boolean state = false;

   @Override
   public final void onToggle() {
      boolean toggled = !this.state;
      this.state = toggled;
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((PendingImage)iterator.next()).onToggled(toggled);
      }

   }
}
