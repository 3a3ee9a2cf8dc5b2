/*
 * Runnable that shows a completion snackbar on the controller held in a ValueHolder and picks the
 * message by mode.
 */
package app.background;

import app.ui6.SnackbarController;

import app.util.ValueHolder;

public final class LogCompletionRunnable implements Runnable {
  public final int mode;
  public final ValueHolder target;

  public LogCompletionRunnable(ValueHolder target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // Mode 0 shows the GC message, and every other mode, not only 1, shows the test message.
    switch (this.mode) {
      case 0:
        SnackbarController.showSnackbar(
            (SnackbarController) this.target.value, "GC complete");
        return;
      default:
        SnackbarController.showSnackbar(
            (SnackbarController) this.target.value, "Test complete");
        return;
    }
  }
}
