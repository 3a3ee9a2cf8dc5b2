/*
 * A mutable property reference whose index selects which getter and setter pair it wraps. Indexes
 * 0 and 1 read and write the audio and video storage File of a ProfileSettings receiver. Indexes 2
 * through 9 reach the eight Mpeg URL strings of a PostUnit, from 144 up to 2160. Any other index
 * treats the receiver as a Compose MutableState. get and set use the same index mapping, so one
 * instance always reads and writes the same slot.
 */
package app.download;

import java.io.File;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.domain.models.ProfileSettings;

public final class ProfileStorageProperty extends MutablePropertyReference0Impl {
    /**
     * index is fixed at construction and must match the receiver's type, or the casts in get and
     * set throw ClassCastException.
     */
    public final int index;

    /**
     * The argument order differs: flags is passed to the superclass last, after object,
     * ownerClass, name and sig.
     */
    public ProfileStorageProperty(int flags, int index, Class ownerClass, Object object, String name, String sig) {
        super(object, ownerClass, name, sig, flags);
        this.index = index;
    }

    @Override
    public final Object get() {
        // Example: index 4 casts receiver to PostUnit and returns getMpeg360Url().
        switch (index) {
            case 0: return ((ProfileSettings) receiver).getAudioStorage();
            case 1: return ((ProfileSettings) receiver).getVideoStorage();
            case 2: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg144Url();
            }
            case 3: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg240Url();
            }
            case 4: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg360Url();
            }
            case 5: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg480Url();
            }
            case 6: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg720Url();
            }
            case 7: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg1080Url();
            }
            case 8: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg1440Url();
            }
            case 9: {
                PostUnit unit = (PostUnit) receiver;
                return unit.getMpeg2160Url();
            }
            // Every index above 9 or below 0 lands here and returns the MutableState's current
            // value.
            default: return ((androidx.compose.runtime.MutableState) receiver).getValue();
        }
    }

    @Override
    public final void set(Object obj) {
        // set casts obj to File for indexes 0 and 1 and to String for indexes 2 to 9, so an
        // argument of the wrong type throws ClassCastException.
        switch (index) {
            case 0:
                ((ProfileSettings) receiver).setAudioStorage((File) obj);
                return;
            case 1:
                ((ProfileSettings) receiver).setVideoStorage((File) obj);
                return;
            case 2:
                ((PostUnit) receiver).setMpeg144Url((String) obj);
                return;
            case 3:
                ((PostUnit) receiver).setMpeg240Url((String) obj);
                return;
            case 4:
                ((PostUnit) receiver).setMpeg360Url((String) obj);
                return;
            case 5:
                ((PostUnit) receiver).setMpeg480Url((String) obj);
                return;
            case 6:
                ((PostUnit) receiver).setMpeg720Url((String) obj);
                return;
            case 7:
                ((PostUnit) receiver).setMpeg1080Url((String) obj);
                return;
            case 8:
                ((PostUnit) receiver).setMpeg1440Url((String) obj);
                return;
            case 9:
                ((PostUnit) receiver).setMpeg2160Url((String) obj);
                return;
            default:
                ((androidx.compose.runtime.MutableState) receiver).setValue(obj);
        }
    }
}
