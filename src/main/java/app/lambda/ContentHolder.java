package app.lambda;

import app.composition.AnimationSpec;

public abstract class ContentHolder {
   /**
    * Single shared content lambda wrapping ContentSlot, which emits nothing.
    */
   public static final AnimationSpec CONTENT_LAMBDA = new AnimationSpec(ContentSlot.INSTANCE, false, -446526074);
}
