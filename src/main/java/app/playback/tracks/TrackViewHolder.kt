/*
 * Holds a row's ViewBinding so the binder can fill it on each rebind.
 */
package app.playback.tracks

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class TrackViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)
