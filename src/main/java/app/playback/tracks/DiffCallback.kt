package app.playback.tracks

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same when their ids match; their contents are the same when they are equal.
 */
class DiffCallback : DiffUtil.ItemCallback<EntityDeleteAdapter>() {
    override fun areItemsTheSame(oldItem: EntityDeleteAdapter, newItem: EntityDeleteAdapter): Boolean =
        oldItem.id == newItem.id

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: EntityDeleteAdapter, newItem: EntityDeleteAdapter): Boolean =
        oldItem == newItem
}
