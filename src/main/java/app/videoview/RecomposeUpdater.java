/*
 * Compose restart lambda that calls renderVideoContainer again for the composer it receives, using
 * every argument captured at creation. The constructor stores fourteen inputs, three
 * change-tracking ints and a mode int, and invoke passes them all on, so a recomposition redraws
 * the container with the same inputs.
 */
package app.videoview;

import app.functions.SuspendFunction3;
import app.runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction;
import to.telnetor.android.ui.videoview.VkVideoViewMode;

public final class RecomposeUpdater implements Function2 {
   /**
    * Passed on unchanged as the argument just before the composer.
    */
   public final int $changed;
   /**
    * Before updateChangedFlags, invoke sets the lowest bit of this value; e.g. 4 becomes 4 | 1 =
    * 5.
    */
   public final int $changed1;
   /**
    * Passed through updateChangedFlags without any bit changes.
    */
   public final int $changed2;
   public final boolean $resumeOnStart$inlined;
   public final boolean $autoPlay;
   public final VkGlobalState $controller;
   public final Function2 $onSeek;
   public final Function0 $onClick;
   public final PipNavigationAction $positionState;
   public final SuspendFunction3 $scope;
   public final VideoContext $serverScoped;
   public final VkVideoRecentlyWatchedOnStartAction $startAction;
   public final ViewStateRegistry $sizeState;
   public final VideoLaunchSource $source;
   public final PostUnit $unit;
   public final VkVideoViewMode $viewMode;
   /**
    * Selects the switch case in invoke; cases 0, 1 and the default make the same call, so every
    * value renders the same way.
    */
   public final int $xFlags;
   public final FallbackPreviewController callbacks;

   public RecomposeUpdater(PostUnit unit, VkGlobalState controller, VideoContext serverScoped, VkVideoViewMode viewMode, VideoLaunchSource source, boolean autoPlay, VkVideoRecentlyWatchedOnStartAction startAction, boolean resumeOnStart, PipNavigationAction positionState, ViewStateRegistry sizeState, Function0 onClick, SuspendFunction3 scope, Function2 onSeek, FallbackPreviewController callbacks, int changed, int changed1, int changed2, int xFlags) {
      this.$unit = unit;
      this.$controller = controller;
      this.$serverScoped = serverScoped;
      this.$viewMode = viewMode;
      this.$source = source;
      this.$autoPlay = autoPlay;
      this.$startAction = startAction;
      this.$resumeOnStart$inlined = resumeOnStart;
      this.$positionState = positionState;
      this.$sizeState = sizeState;
      this.$onClick = onClick;
      this.$scope = scope;
      this.$onSeek = onSeek;
      this.callbacks = callbacks;
      this.$changed = changed;
      this.$changed1 = changed1;
      this.$changed2 = changed2;
      this.$xFlags = xFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int mode = this.$xFlags;
      // Only the composer comes from the caller; everything else is captured state, so the
      // argument order in each call must track renderVideoContainer's parameter list if that list
      // changes.
      Composer currentComposer = (Composer)composer;
      switch(mode) {
      case 0:
         VideoViewKt.renderVideoContainer(this.$unit, this.$controller, this.$serverScoped, this.$viewMode, this.$source, this.$autoPlay, this.$startAction, this.$resumeOnStart$inlined, this.$positionState, this.$sizeState, this.$onClick, this.$scope, this.$onSeek, this.callbacks, this.$changed, currentComposer, ComposableLambdas.updateChangedFlags(this.$changed1 | 1), ComposableLambdas.updateChangedFlags(this.$changed2));
         return Unit.INSTANCE;
      case 1:
         VideoViewKt.renderVideoContainer(this.$unit, this.$controller, this.$serverScoped, this.$viewMode, this.$source, this.$autoPlay, this.$startAction, this.$resumeOnStart$inlined, this.$positionState, this.$sizeState, this.$onClick, this.$scope, this.$onSeek, this.callbacks, this.$changed, currentComposer, ComposableLambdas.updateChangedFlags(this.$changed1 | 1), ComposableLambdas.updateChangedFlags(this.$changed2));
         return Unit.INSTANCE;
      default:
         VideoViewKt.renderVideoContainer(this.$unit, this.$controller, this.$serverScoped, this.$viewMode, this.$source, this.$autoPlay, this.$startAction, this.$resumeOnStart$inlined, this.$positionState, this.$sizeState, this.$onClick, this.$scope, this.$onSeek, this.callbacks, this.$changed, currentComposer, ComposableLambdas.updateChangedFlags(this.$changed1 | 1), ComposableLambdas.updateChangedFlags(this.$changed2));
         return Unit.INSTANCE;
      }
   }
}
