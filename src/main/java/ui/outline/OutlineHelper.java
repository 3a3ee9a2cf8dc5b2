/*
 * A static wrapper that sets an Outline's shape from any Path.
 */
package ui.outline;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class OutlineHelper {
   public static void setPath(@NonNull Outline outline, @NonNull Path path) {
      outline.setPath(path);
   }
}
