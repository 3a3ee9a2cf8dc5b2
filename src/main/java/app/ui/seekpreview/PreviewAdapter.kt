/*
 * Feeds a RecyclerView one seek-preview cell per entry of frames, which may hold nulls; each cell
 * is a PreviewFrameLayout held by a PreviewViewHolder.
 */
package app.ui.seekpreview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import imageloader.ImageLoader

class PreviewAdapter : RecyclerView.Adapter<PreviewViewHolder>() {
    /**
     * getItemCount reads this list on every call, so the size follows whatever list is assigned
     * last.
     */
    var frames = listOf<Frame?>()

    override fun getItemCount() = frames.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val context = parent.context
        return PreviewViewHolder(
            PreviewFrameLayout(context).apply {
                val imageLoader: ImageLoader? = null
                setImageLoader(imageLoader)
            }
        )
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        frames[position]
    }
}
