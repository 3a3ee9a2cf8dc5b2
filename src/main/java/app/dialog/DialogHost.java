/*
 * Contract for a dialog that can be shown, dismissed and checked for visibility.
 */
package app.dialog;

import s.m0_2;

public interface DialogHost {
   boolean isShowing();

   void dismiss();

   void show();

   m0_2 getList();
}
