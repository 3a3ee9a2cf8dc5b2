/*
 * Fills, once at class load, an array from each MediaType ordinal to a case number 1 to 4;
 * constants not set here keep 0.
 */
package app.chat3;

import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeSwitchMap {

  public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

  // Maps MediaType ordinals to switch case indices.
  static {
    int[] map = new int[MediaType.values().length];
    // Separate guards let a constant missing at run time skip only its own slot.
    try {
      map[MediaType.image.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[MediaType.ok_video.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[MediaType.audio_file.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    try {
      map[MediaType.file.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$to$telnetor$android$data$network$models$MediaType = map;
  }
}
