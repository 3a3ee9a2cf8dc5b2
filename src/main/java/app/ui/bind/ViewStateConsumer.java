/*
 * Consumer that applies a player button state to one icon view, chosen by kind: 0 takes a
 * FullscreenButtonState and any other kind a ScaleButtonState. Each path shows or hides the view
 * from isVisible. Only when the view is visible does it set a content description and an image
 * resource picked from the state, so a hidden view keeps the description and image it had.
 */
package app.ui.bind;

import app.player.state.FullscreenButtonState;
import app.player.state.ScaleButtonState;
import app.video.controls.BaseIconView;

import android.content.Context;

import b2.Consumer;

import scene.ScaleType;

public final class ViewStateConsumer implements Consumer {
    public final int kind;

    public final BaseIconView view;
    public final Context context;

    public ViewStateConsumer(BaseIconView baseIconView, Context context, int kind) {
        this.kind = kind;
        this.view = baseIconView;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                FullscreenButtonState fullscreenButtonState = (FullscreenButtonState) obj;
                // The view must be a ControlIconButton, or this cast throws ClassCastException.
                ControlIconButton button = (ControlIconButton) this.view;
                // 0 and 8 are Android's View.VISIBLE and View.GONE, so a hidden button also takes
                // up no layout space.
                button.setVisibility(fullscreenButtonState.isVisible ? 0 : 8);
                if (fullscreenButtonState.isVisible) {
                    // isFullscreen picks one of two fixed resource pairs, and the description and
                    // image always change together.
                    if (fullscreenButtonState.isFullscreen) {
                        button.setContentDescription(this.context.getString(2131952465));
                        button.setImageResource(2131233928);
                        return;
                    } else {
                        button.setContentDescription(this.context.getString(2131952464));
                        button.setImageResource(2131233927);
                        return;
                    }
                }
                return;
            default:
                ScaleButtonState scaleButtonState = (ScaleButtonState) obj;
                ControlIconButton button2 = (ControlIconButton) this.view;
                // Same visibility rule as the fullscreen case: VISIBLE when isVisible, otherwise
                // GONE.
                button2.setVisibility(scaleButtonState.isVisible ? 0 : 8);
                if (scaleButtonState.isVisible) {
                    ScaleType scaleType = scaleButtonState.scaleType;
                    // Only ordinals 0 and 1 are handled. Ordinal 1 gets the first resource pair
                    // below and ordinal 0 the second, and any other ordinal throws a new la.q_2(0)
                    // after the visibility has already been set.
                    int ordinal = scaleType.ordinal();
                    Context context = this.context;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new la.q_2(0);
                        }
                        button2.setContentDescription(context.getString(2131952467));
                        button2.setImageResource(2131233956);
                        return;
                    }
                    button2.setContentDescription(context.getString(2131952468));
                    button2.setImageResource(2131233957);
                    return;
                }
                return;
        }
    }
}
