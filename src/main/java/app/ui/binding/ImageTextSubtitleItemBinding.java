/*
 * Holds the root ConstraintLayout of a list item together with its image, text and subtitle views.
 * getRoot returns that root, and the views are set only through the constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextSubtitleItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatImageView image;

    public final AppCompatTextView text;

    public final AppCompatTextView subtitle;

    /**
     * The two AppCompatTextView arguments are stored in order, the first as text and the second as
     * subtitle.
     */
    public ImageTextSubtitleItemBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = constraintLayout;
        this.image = appCompatImageView;
        this.text = appCompatTextView;
        this.subtitle = appCompatTextView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
