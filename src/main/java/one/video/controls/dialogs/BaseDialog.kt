/*
 * Base for bottom-sheet dialogs that show one RecyclerView list and react to player events.
 * onCreate builds an ItemAdapter from the subclass's delegate, sends row taps to bindItem, sets
 * the list as content and opens the sheet fully expanded. onStart caps the window width and
 * registers the subclass's player listener. onStop removes whatever a second createPlayerListener
 * call returns, so returning one stored instance keeps the add and the remove paired.
 */
package one.video.controls.dialogs

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import one.video.player.OneVideoPlayer
import to.telnetor.mobile.R

abstract class BaseDialog<ViewBindingType : ViewBinding, ItemType : ItemAdapter.ListItem>(
    context: Context,
    protected val player: OneVideoPlayer
) : BottomSheetDialog(context) {

    /**
     * Null until onCreate runs, so subclasses reach it with safe calls.
     */
    protected var adapter: ItemAdapter<ViewBindingType, ItemType>? = null

    // Caps the dialog width on wide displays
    private fun applyWindowWidth() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // API 30 and later read the window bounds, while older versions use the deprecated display
        // metrics; both give a width in pixels.
        val displayWidth = if (Build.VERSION.SDK_INT >= 30) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            val display = windowManager.defaultDisplay
            @Suppress("DEPRECATION")
            display.getMetrics(displayMetrics)
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels).width()
        }

        // Takes the smaller of display width and cap. A 1080 px phone at density 2.625 has a 1260
        // px cap and keeps 1080, while a 2560 px tablet at density 2 is held to 960 px.
        val width = if (displayWidth < MAX_WIDTH_DP) {
            displayWidth
        } else {
            MAX_WIDTH_DP
        }
        window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    abstract fun createDelegate(): ItemDelegate<ViewBindingType, ItemType>

    abstract fun createPlayerListener(): OneVideoPlayer.Listener

    protected abstract fun bindItem(item: ItemType)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The adapter exists before the list is inflated so it can be attached right away.
        adapter = ItemAdapter(createDelegate()).apply {
            onItemClick = { item: ItemType ->
                this@BaseDialog.bindItem(item)
            }
        }
        val recyclerView = LayoutInflater.from(context)
            .inflate(R.layout.one_video_dialog_view, null, false) as RecyclerView
        setContentView(recyclerView)
        recyclerView.itemAnimator = null
        recyclerView.layoutAnimation = null
        recyclerView.adapter = adapter
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.clipToOutline = true
        // BottomSheetDialog wraps the content in its own container with this id, so the lookup
        // only works after setContentView. Expanding the behavior shows the whole list instead of
        // a peek height.
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.run {
            background = null
            val sheetBehavior = BottomSheetBehavior.from(this)
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Final, so every subclass gets the width cap and listener registration while the dialog is
     * visible.
     */
    final override fun onStart() {
        super.onStart()
        applyWindowWidth()
        player.addListener(createPlayerListener())
    }

    final override fun onStop() {
        super.onStop()
        player.removeListener(createPlayerListener())
    }

    companion object {
        /**
         * 480dp converted to pixels with the system display metrics, so it compares directly with
         * pixel widths despite its name.
         */
        private val MAX_WIDTH_DP = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            480f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}
