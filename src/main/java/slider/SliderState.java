/*
 * Saves and restores a range, a list of values, a step size and a focus flag through a Parcel, on
 * top of the view's own saved state.
 */
package slider;

import creators.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class SliderState extends View.BaseSavedState {
    public static final Parcelable.Creator<SliderState> CREATOR = new SavedStateCreator(15);
    public float stepSize;
    public float valueFrom;
    public float valueTo;
    public ArrayList values;
    public boolean hasFocus;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Fields are written in the order from, to, values, step, focus. The Parcel constructor
        // reads them back in exactly that order, so both must change together.
        dest.writeFloat(this.valueFrom);
        dest.writeFloat(this.valueTo);
        dest.writeList(this.values);
        dest.writeFloat(this.stepSize);
        // The focus flag travels as a one-element boolean array and is read back with
        // createBooleanArray()[0].
        dest.writeBooleanArray(new boolean[]{this.hasFocus});
    }

    public SliderState(Parcel in) {
        super(in);
        this.valueFrom = in.readFloat();
        this.valueTo = in.readFloat();
        this.values = new ArrayList();
        in.readList(this.values, Float.class.getClassLoader());
        this.stepSize = in.readFloat();
        this.hasFocus = in.createBooleanArray()[0];
    }

    /**
     * Leaves the fields at their defaults (zero, a null list and false) for the caller to fill
     * before writing.
     */
    public SliderState(Parcelable superState) {
        super(superState);
    }
}
