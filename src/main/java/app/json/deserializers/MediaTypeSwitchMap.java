/*
 * Builds a table from MediaType ordinal to case numbers 1 to 15, covering unknown through header
 * in the order of the stores below. The numbers follow the order of these stores, not the
 * ordinals, so reordering the enum changes which slot holds a number but not which number a
 * constant gets.
 */
package app.json.deserializers;

import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        // Sized from values(), so every ordinal has a slot. For example, if image had ordinal 5,
        // is[5] would become 3, and a constant with no store here reads 0.
        int[] is = new int[MediaType.values().length];
        try {
            is[MediaType.unknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.text.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.image.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.video.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.smile.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.ok_stream.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.ok_video.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.audio_file.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.file.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.mention.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.option.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.link.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.audio.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.list.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[MediaType.header.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // The static final field is set only after all stores have run, so code reading it sees
        // the finished table.
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = is;
    }
}
