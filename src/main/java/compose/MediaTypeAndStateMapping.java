/*
 * Builds two lookup tables at class load, indexed by enum ordinal. MediaType image, ok_video and
 * audio_file map to 1, 2 and 3; ProgressStatus IN_PROGRESS and FAIL map to 1 and 2. Every other
 * constant reads 0.
 */
package compose;

import progress.ProgressStatus;

import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeAndStateMapping {
  public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;
  public static final int[] $SwitchMap$progress$ProgressStatus;

  static {
    int[] mapping = new int[MediaType.values().length];
    // Each store has its own try, so a constant absent at run time leaves its slot at 0 without
    // skipping the remaining stores.
    try {
      mapping[MediaType.image.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[MediaType.ok_video.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[MediaType.audio_file.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$to$telnetor$android$data$network$models$MediaType = mapping;
    int[] statusMapping = new int[ProgressStatus.values().length];
    try {
      statusMapping[ProgressStatus.IN_PROGRESS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      statusMapping[ProgressStatus.FAIL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$progress$ProgressStatus = statusMapping;
  }
}
