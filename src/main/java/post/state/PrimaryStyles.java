/*
 * Holds one shared AnimationSpec built from PreviewContent.titlePreview, false and a fixed number.
 */
package post.state;

import animation.AnimationSpec;

public abstract class PrimaryStyles {
    public static final AnimationSpec titleStyle = new AnimationSpec(PreviewContent.titlePreview, false, 467249519);
}
