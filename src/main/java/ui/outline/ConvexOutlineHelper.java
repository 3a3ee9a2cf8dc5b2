/*
 * A static wrapper that sets an Outline's shape from a convex Path.
 */
package ui.outline;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class ConvexOutlineHelper {
   public static void setConvexPath(@NonNull Outline outline, @NonNull Path path) {
      outline.setConvexPath(path);
   }
}
