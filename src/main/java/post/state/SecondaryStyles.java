/*
 * Holds one shared AnimationSpec built from PreviewContent.fallbackPreview, false and a fixed
 * number.
 */
package post.state;

import animation.AnimationSpec;

public abstract class SecondaryStyles {
    public static final AnimationSpec previewStyle = new AnimationSpec(PreviewContent.fallbackPreview, false, 1206730059);
}
