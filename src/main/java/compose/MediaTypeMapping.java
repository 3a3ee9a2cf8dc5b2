/*
 * Builds a table at class load from MediaType ordinal to 1 through 6 for image, ok_video, file,
 * audio_file, audio and video, with 0 for any other constant.
 */
package compose;

import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeMapping {
  public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

  static {
    int[] mapping = new int[MediaType.values().length];
    try {
      mapping[MediaType.image.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[MediaType.ok_video.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[MediaType.file.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    // audio_file is 4 here but 3 in MediaTypeAndStateMapping, so a value from one table must not
    // be matched against the other table's case numbers.
    try {
      mapping[MediaType.audio_file.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[MediaType.audio.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[MediaType.video.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$to$telnetor$android$data$network$models$MediaType = mapping;
  }
}
