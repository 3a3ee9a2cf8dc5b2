package app.ui.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.BaseAdapter
import app.util.BaseViewHolder

class SettingsAdapter(private val items: List<SettingsItem>, private val selected: Int) : BaseAdapter() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        // Throws for any other holder type; onCreateViewHolder only ever creates
        // SettingsViewHolder.
        holder as SettingsViewHolder
        // Only the row at position selected is highlighted; a selected outside the item range
        // highlights none.
        val isSelected = pos == selected
        holder.root.setOnClickListener(items[pos].onClickListener)
        holder.root.setBackgroundResource(if (isSelected) 2131099684 else 2131099682)
        holder.check.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.title.text = items[pos].text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // With attachToRoot false, parent supplies layout params without the view being added to
        // it.
        val view = LayoutInflater.from(parent.context).inflate(2131558431, parent, false)
        return SettingsViewHolder(view)
    }
}
