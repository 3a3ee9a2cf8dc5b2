/*
 * Base bottom sheet that shows selectable rows in a RecyclerView kept in sync with a Player.
 * Subclasses supply the row binder, the player listener and the selection handler. onStart sizes
 * the window and registers the listener, and onStop removes it.
 */
package app.playback.tracks

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import player.Player
import player.PlayerListener
import util.StringFormats

abstract class BaseTrackSheet(context: Context, val player: Player) :
    BottomSheetDialog(context, 2132018407) {
    lateinit var adapter: TrackAdapter

    /**
     * Sets the window width to the screen width, capped at MAX_WIDTH, with full height. On API 30
     * and later the width comes from the current window metrics, and on older versions from the
     * display metrics.
     */
    fun fitWidth() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val maxWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        }.width().takeIf { it < MAX_WIDTH } ?: MAX_WIDTH
        window?.setLayout(maxWidth, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Calls the dialog's own onStart, bypassing this class's override, then fits the width.
     */
    fun startLayout() {
        super.onStart()
        fitWidth()
    }

    abstract fun createBinder(): DownloadFileInsertAdapter

    abstract fun createListener(): PlayerListener

    abstract fun onItemSelected(item: EntityDeleteAdapter)

    /**
     * The adapter must exist before the subclasses' onCreate refreshes it. The sheet container
     * loses its background and opens fully expanded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        adapter = TrackAdapter(createBinder()).also {
            it.clickListener = { view, item ->
                onItemSelected(item)
            }
        }
        setContentView(
            (LayoutInflater.from(context).inflate(2131558579, null, false) as RecyclerView).also {
                it.itemAnimator = null
                it.layoutAnimation = null
                it.adapter = adapter
                it.overScrollMode = View.OVER_SCROLL_NEVER
                it.layoutManager = LinearLayoutManager(context)
                it.clipToOutline = true
            }
        )
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            it.background = null
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * createListener must return the same object each time, so that onStop removes the listener
     * added here. These sheets keep it in a field.
     */
    override fun onStart() {
        startLayout()
        player.addListener(createListener())
    }

    override fun onStop() {
        super.onStop()
        player.removeListener(createListener())
    }

    companion object {
        val MAX_WIDTH = StringFormats.clamp(1, 480).toInt()
    }
}
