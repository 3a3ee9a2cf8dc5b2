package app.chat2;

import app.animation.AnimationSpec;

public abstract class ChatScreenDefaults {

    /**
     * Shared spec built once when the class loads; its arguments are passed in as given.
     */
    public static final AnimationSpec animationSpec = new AnimationSpec(
            LazyItemRenderer.instance,
            false,
            -175154030
    );
}
