/*
 * Holds one shared AnimationSpec constant, built once when the class loads.
 */
package app.videoview;

import androidx.compose.animation.core.AnimationSpec;

public abstract class DefaultLayout {

   public static final AnimationSpec DEFAULT_LAYOUT = new AnimationSpec(PreviewBackground.INSTANCE, false, 1262740487);
}
