/*
 * RecyclerView adapter whose rows come from an AsyncListDiffer and whose views are created and
 * filled by a DownloadFileInsertAdapter binder. submitList hands each list to the differ, which
 * computes the changes off the main thread and reports them through the update callback. Binding
 * reads the differ's current list.
 */
package app.playback.tracks

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class TrackAdapter(private val binder: DownloadFileInsertAdapter) : RecyclerView.Adapter<TrackViewHolder>() {
    /**
     * Each change the differ computes is forwarded as a range notification, so only the affected
     * rows rebind.
     */
    private val differ = AsyncListDiffer(
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
            override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position, count, payload)
        },
        AsyncDifferConfig.Builder(DiffCallback())
            .build()
    )
    var clickListener: ((View, EntityDeleteAdapter) -> Unit)? = null

    init {
        // List changes need no handling beyond the update callback
        differ.addListListener { _, _ -> }
    }

    override fun getItemCount(): Int = differ.currentList.size
    override fun getItemViewType(position: Int): Int = binder.getItemViewType(position)
    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val item = differ.currentList.get(position)
        holder.apply {
            itemView.isEnabled = item.isEnabled
            // clickListener is read at click time, so assigning it after binding still works; when
            // it is null, clicks do nothing.
            itemView.setOnClickListener { view -> clickListener?.invoke(view, item) }
            binder.onBindViewHolder(viewBinding, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        return TrackViewHolder(binder.onCreateViewHolder(parent, viewType))
    }

    /**
     * Submitting a null list clears all rows.
     */
    fun submitList(list: List<EntityDeleteAdapter>?) {
        differ.submitList(list)
    }
}
