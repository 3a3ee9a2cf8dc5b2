/*
 * Exposes each entry of a Material Slider's getValues() as a separate virtual accessibility node,
 * indexed by its list position. Hit testing, id listing, action handling and node population all
 * share that index. Hit testing and node population reuse the single bounds rect as scratch space
 * filled by u. Actions change a value only through s, then refresh the slider and the touched
 * node.
 */
package slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nodeinfo.NodeAction;
import nodeinfo.NodeInfo;
import touchhelper.VirtualViewHelper;

public final class SliderAccessibilityHelper extends VirtualViewHelper {

    public final Slider slider;
    /**
     * Scratch rect shared by findVirtualViewAt and populateVirtualViewNode; it holds only the
     * result of the latest u call.
     */
    public final Rect bounds = new Rect();

    public SliderAccessibilityHelper(Slider slider) {
        super(slider);
        this.slider = slider;
    }

    @Override
    public final int findVirtualViewAt(float f2, float f3) {
        // Returns the first index whose rect contains the point, with coordinates truncated to
        // int, or -1 when none does.
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            this.slider.u(i, this.bounds);
            if (this.bounds.contains((int) f2, (int) f3)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void collectVirtualViewIds(ArrayList arrayList) {
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    @Override
    public final boolean performVirtualViewAction(int i, int i2, Bundle bundle) {
        Slider slider = this.slider;
        // A disabled slider refuses every action, including set-progress.
        if (!slider.isEnabled()) {
            return false;
        }
        // 4096 moves by a positive step and 8192 by a negative one, before k() may flip the sign.
        if (i2 == 4096 || i2 == 8192) {
            float f2 = slider.r0;
            // A zero r0 falls back to a base step of 1.
            if (f2 == 0.0f) {
                f2 = 1.0f;
            }
            // Example: r0 of 0 and n0 minus m0 of 100 give f2 1 and f3 100, so the step becomes 1
            // times round(5) = 5; a ratio of 20 or less keeps the base step.
            float f3 = (slider.n0 - slider.m0) / f2;
            // Large ranges move in bigger steps so that about 20 actions cover the whole range.
            if (!(f3 <= 20.0f)) {
                f2 *= (float) Math.round(f3 / 20.0f);
            }
            if (i2 == 8192) {
                f2 = -f2;
            }
            // When k() is true the sign is inverted once more, so 8192 then adds the step.
            if (slider.k()) {
                f2 = -f2;
            }
            float floatValue = ((Float) slider.getValues().get(i)).floatValue() + f2;
            float valueFrom = slider.getValueFrom();
            float valueTo = slider.getValueTo();
            // Clamps to valueFrom..valueTo; e.g. with valueFrom 0, a value of 3 moved by -5 gives
            // -2 and is set to 0.
            if (floatValue < valueFrom) {
                floatValue = valueFrom;
            } else if (floatValue > valueTo) {
                floatValue = valueTo;
            }
            // If s rejects the value, the action fails and nothing is refreshed.
            if (!slider.s(i, floatValue)) {
                return false;
            }
            // After a change, v runs, the slider redraws and the node for index i is invalidated.
            slider.v();
            slider.postInvalidate();
            invalidateVirtualView(i);
            return true;
        } else if (i2 != android.R.id.accessibilityActionSetProgress || bundle == null || !bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE") || !slider.s(i, bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"))) {
            return false;
        } else {
            slider.v();
            slider.postInvalidate();
            invalidateVirtualView(i);
            return true;
        }
    }

    @Override
    public final void populateVirtualViewNode(int i, NodeInfo node) {
        AccessibilityNodeInfo info = node.info;
        node.addAction(NodeAction.SET_PROGRESS);
        Slider slider = this.slider;
        List<Float> values = slider.getValues();
        float floatValue = values.get(i).floatValue();
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        if (slider.isEnabled()) {
            // Decrease and increase are offered only while enabled, and only when the value is not
            // already at valueFrom or valueTo respectively.
            if (floatValue > valueFrom) {
                node.addActionId(8192);
            }
            if (floatValue < valueTo) {
                node.addActionId(4096);
            }
        }
        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, floatValue));
        node.setClassName(SeekBar.class.getName());
        StringBuilder sb = new StringBuilder();
        if (slider.getContentDescription() != null) {
            sb.append(slider.getContentDescription());
            sb.append(",");
        }
        // Integral values print with no decimals and others with two, e.g. 3.0 as 3 and 2.5 as
        // 2.50.
        String str = ((float) ((int) floatValue)) == floatValue ? "%.0f" : "%.2f";
        Object[] objArr = {Float.valueOf(floatValue)};
        String string = slider.getContext().getString(2131952232);
        // With several values, the last and first indices get their own labels and any middle
        // index gets an empty one; a single value uses one fixed label.
        if (values.size() > 1) {
            string = i == this.slider.getValues().size() - 1 ? slider.getContext().getString(2131952230) : i == 0 ? slider.getContext().getString(2131952231) : "";
        }
        // The result reads: content description and comma if present, then label, comma and space,
        // then the formatted value.
        sb.append(string);
        sb.append(", ");
        Locale locale = Locale.US;
        sb.append(String.format(str, objArr));
        info.setContentDescription(sb.toString());
        // The node bounds come from the same u call that hit testing uses.
        slider.u(i, this.bounds);
        info.setBoundsInParent(this.bounds);
    }
}
