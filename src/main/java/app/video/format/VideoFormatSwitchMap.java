/*
 * Maps each StreamType ordinal to a fixed case number from 1 to 7, so code switching over stream
 * types can branch on a plain int.
 */
package app.video.format;

import app.video.stream.StreamType;

public abstract class VideoFormatSwitchMap {
    public static final int[] $SwitchMap$app$video$stream$StreamType;

    static {
        // The table is sized from the loaded enum, so any constant not listed below keeps 0, which
        // matches no case.
        int[] map = new int[StreamType.values().length];
        // Each NoSuchFieldError catch lets the table still build when a named constant is absent
        // from the StreamType loaded at run time.
        try {
            map[StreamType.MP4.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamType.HLS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamType.DASH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamType.RTMP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamType.OFFLINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamType.LOCAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[StreamType.FRAME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$video$stream$StreamType = map;
    }
}
