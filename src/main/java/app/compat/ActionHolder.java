package app.compat;

import one.video.ux.text.BaseSubtitleView;

/**
 * Holds the subtitle view a subtitles listener renders into, fixed at construction.
 */
public final class ActionHolder {
   public final BaseSubtitleView action;

   public ActionHolder(BaseSubtitleView action) {
      this.action = action;
   }
}
