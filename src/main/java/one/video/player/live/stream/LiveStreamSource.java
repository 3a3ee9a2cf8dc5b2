/*
 * Holds a stream URL, a start offset and a live flag, and writes them to and reads them back from
 * a Parcel.
 */
package one.video.player.live.stream;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamSource implements Parcelable {

    public final String url;
    public final long startOffset;
    public final boolean isLive;

    /**
     * Reads fields in the same order writeToParcel writes them, so reordering either side corrupts
     * the other.
     */
    public LiveStreamSource(Parcel in) {
        url = in.readString();
        startOffset = in.readLong();
        // Any positive int reads as true, and writeToParcel writes only 1 or 0.
        isLive = in.readInt() > 0;
    }

    public static final Creator<LiveStreamSource> CREATOR = new Creator<LiveStreamSource>() {
        @Override
        public LiveStreamSource createFromParcel(Parcel in) {
            return new LiveStreamSource(in);
        }

        @Override
        public LiveStreamSource[] newArray(int size) {
            return new LiveStreamSource[size];
        }
    };

    public LiveStreamSource(String url) {
        this.url = url;
        this.startOffset = 0;
        this.isLive = false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeLong(startOffset);
        out.writeInt(isLive ? 1 : 0);
    }
}
