/*
 * At class load, creates shared helpers for the VP9, AV1 and Opus MIME type strings once. Other
 * code reads them through the static fields.
 */
package codec;

import app.db.query.NotificationHelper;

public abstract class CodecMimeTypes {
    public static final NotificationHelper VP9_MIME;
    public static final NotificationHelper AV1_MIME;
    public static final NotificationHelper OPUS_MIME;

    static {
        new NotificationHelper("video/avc");
        VP9_MIME = new NotificationHelper("video/x-vnd.on2.vp9");
        AV1_MIME = new NotificationHelper("video/av01");
        OPUS_MIME = new NotificationHelper("audio/opus");
    }
}
