/*
 * Binds the image_text_item layout. inflate builds the view tree, looks up the image and text
 * children by ID and wraps them with the ConstraintLayout root, which getRoot returns.
 */
package app.ui.binding;


import to.telnetor.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class ImageTextItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatImageView image;

    public final AppCompatTextView text;

    public ImageTextItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.image = appCompatImageView;
        this.text = appCompatTextView;
    }

    public static ImageTextItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int missingId;
        // Passing false uses viewGroup only for layout parameters and does not add the view to it,
        // so the caller must attach the root itself.
        View viewInflate = layoutInflater.inflate(R.layout.image_text_item, viewGroup, false);
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, R.id.image);
        // The image is checked before the text, so when both are missing the exception names the
        // image ID.
        if (appCompatImageView != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, R.id.text);
            if (appCompatTextView != null) {
                // The inflated root is cast to ConstraintLayout, so a layout whose root is another
                // type throws ClassCastException here.
                return new ImageTextItemBinding((ConstraintLayout) viewInflate, appCompatImageView, appCompatTextView);
            }
            missingId = R.id.text;
        } else {
            missingId = R.id.image;
        }
        // Names the first missing child by its full resource name, looked up through the inflated
        // view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
