/*
 * Turns a DownloadEntry into a MediaItem and maps the entry's integer state codes to a State enum.
 * The constructor reads state and progress from the entry, then copies fields of its
 * DownloadRequest into a MediaItem.Builder and builds the item, which is the only value it keeps.
 */
package one.video.offline;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.offline.DownloadRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import downloads.DownloadEntry;

public final class DownloadInfo {

    public final MediaItem mediaItem;

    public enum State {
        STATE_QUEUED(0),
        STATE_DOWNLOADING(2),
        STATE_COMPLETED(3),
        STATE_FAILED(4),
        STATE_REMOVING(5),
        STATE_RESTARTING(7);

        private final int value;

        State(int value) {
            this.value = value;
        }

        /**
         * Codes 1 and 6, and any other value not listed, return null, so callers must handle a
         * null State.
         */
        public static State fromInt(int i) {
            switch (i) {
                case 0: return STATE_QUEUED;
                case 2: return STATE_DOWNLOADING;
                case 3: return STATE_COMPLETED;
                case 4: return STATE_FAILED;
                case 5: return STATE_REMOVING;
                case 7: return STATE_RESTARTING;
                default: return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    public DownloadInfo(DownloadEntry download) {
        String downloadId = download.request.a;
        State state = State.fromInt(download.state);
        long bytesDownloaded = download.progress.bytesDownloaded;

        if (state != State.STATE_COMPLETED) {
            float percentDownloaded = download.progress.percentDownloaded;
        }

        DownloadRequest request = download.request;
        // getClass() throws NullPointerException here if request is null, before any builder field
        // is set.
        request.getClass();
        MediaItem.Builder builder = new MediaItem.Builder();
        String id = request.a;
        id.getClass();
        builder.a = id;
        builder.b = request.b;
        builder.g = request.f;
        builder.c = request.c;
        List streamKeys = request.d;
        List streamKeyList;
        // A null or empty key list becomes the shared empty list; otherwise the keys are copied,
        // so later edits to the request's list don't reach the MediaItem.
        if (streamKeys == null || streamKeys.isEmpty()) {
            streamKeyList = Collections.emptyList();
        } else {
            streamKeyList = Collections.unmodifiableList(new ArrayList(streamKeys));
        }
        builder.f = streamKeyList;
        mediaItem = builder.build();
    }
}
