/*
 * Re-invokes ChatInputPanel with the ten captured arguments when Compose calls it with a composer.
 * They are passed in the order the constructor takes them; its final changed value is not stored.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.smile.SpacePanelHeightState;
import androidx.compose.ui.Modifier;

public final class VideoStreamContent implements Function2 {
   public final String title;
   public final String subtitle;
   public final MessageInput messageInput;
   public final boolean isWaitingAutoChoice;
   /**
    * The two Function0 fields share a type, and so do the two Function1 fields. A swap of either
    * pair in a constructor call is not caught by the types.
    */
   public final Function0 onWaitingPrimaryAction;
   public final SpacePanelHeightState heightState;
   public final Function0 onSecondaryAction;
   public final Function1 onAttachmentClick;
   public final Function1 onInputChange;
   public final Modifier modifier;

   public VideoStreamContent(String title, String subtitle, MessageInput messageInput, boolean isWaitingAutoChoice, Function0 onWaitingPrimaryAction, SpacePanelHeightState heightState, Function0 onSecondaryAction, Function1 onAttachmentClick, Function1 onInputChange, Modifier modifier, int changed) {
      this.title = title;
      this.subtitle = subtitle;
      this.messageInput = messageInput;
      this.isWaitingAutoChoice = isWaitingAutoChoice;
      this.onWaitingPrimaryAction = onWaitingPrimaryAction;
      this.heightState = heightState;
      this.onSecondaryAction = onSecondaryAction;
      this.onAttachmentClick = onAttachmentClick;
      this.onInputChange = onInputChange;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The mask is a fixed constant, independent of the changed values given to the constructor
      // or to invoke, so every re-run uses the same flags.
      int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(805306369);
      VideoStreamScreenKt.ChatInputPanel(this.title, this.subtitle, this.messageInput, this.isWaitingAutoChoice, this.onWaitingPrimaryAction, this.heightState, this.onSecondaryAction, this.onAttachmentClick, this.onInputChange, this.modifier, (Composer)composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
