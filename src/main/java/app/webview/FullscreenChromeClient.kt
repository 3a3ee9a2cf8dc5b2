/*
 * Shows web content's fullscreen view over the activity's decor view in user landscape with the
 * system bars hidden, and undoes this on hide. onShowCustomView stores the view, its callback and
 * the prior orientation. onHideCustomView clears them, restores the orientation and notifies the
 * callback. isFullscreen is true only after a show that ran to completion.
 */
package app.webview

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.videostream.ui.setSystemBarsVisible
import app.widget.MultiWrapper
import insets.BoostyApiInteractor
import insets.WindowControllerApi30
import insets.WindowControllerApi35
import insets.WindowControllerLegacy
import webview.WebViewChromeClient

class FullscreenChromeClient : WebViewChromeClient() {

    var customView: View? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var savedOrientation = 0

    var isFullscreen = false

    override fun onHideCustomView() {
        super.onHideCustomView()
        isFullscreen = false // Обновляем статус

        val view = customView
        val callback = customViewCallback

        // The fields are cleared before the null checks, so even an early return leaves the client
        // ready for a fresh show.
        customView = null
        customViewCallback = null

        if (view == null || callback == null) {
            return
        }

        val context = view.context
        // Without a ContextWrapper context there is no activity to restore, and the method returns
        // before removing the view or calling back.
        val host = (if (context is ContextWrapper) context.baseContext as Activity else null) ?: return

        val decorView = host.window.decorView as FrameLayout
        decorView.removeView(view)

        host.requestedOrientation = savedOrientation

        val window = host.window
        val windowController = MultiWrapper(window.decorView, window)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        windowController.selectItem(519)

        callback.onCustomViewHidden()
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // Защита от двойного вызова
        if (customView != null) {
            // Если уже в полноэкранном режиме, выходим из него
            onHideCustomView()
            return
        }

        if (view == null || callback == null) {
            return
        }

        val context = view.context
        val host = (if (context is ContextWrapper) context.baseContext as Activity else null) ?: return

        customView = view

        // The orientation is saved before landscape is forced, so hide can put it back.
        savedOrientation = host.requestedOrientation
        customViewCallback = callback

        val decorView = host.window.decorView as FrameLayout
        // A value of -1 is MATCH_PARENT in both directions, so the view covers the whole decor
        // view.
        decorView.addView(customView, FrameLayout.LayoutParams(-1, -1))

        host.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

        val window = host.window
        MultiWrapper(window.decorView, window)
        setSystemBarsVisible(window, visible = false)

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // The bars are hidden through the controller matching the running API level
        val keyboardController = BoostyApiInteractor(window.decorView)
        // For example, SDK 33 gets WindowControllerApi30. SDK 35 and above gets
        // WindowControllerApi35, and anything below 30 gets the legacy controller.
        val windowController = if (Build.VERSION.SDK_INT >= 35) {
            WindowControllerApi35(window, keyboardController)
        } else if (Build.VERSION.SDK_INT >= 30) {
            WindowControllerApi30(window, keyboardController)
        } else {
            WindowControllerLegacy(window, keyboardController)
        }
        windowController.setNavigationIcon(519)
        windowController.hideKeyboard()

        isFullscreen = true
    }
}
