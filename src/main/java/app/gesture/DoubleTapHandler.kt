package app.gesture

import android.content.Context
import android.view.View
import android.view.ViewConfiguration

/**
 * Состояние обработчика двойного тапа по левой и правой областям экрана.
 *
 * @param context      [Context]; не сохраняется.
 * @param leftClickView [View], получающая тапы по левой области.
 * @param rightClickView [View], получающая тапы по правой области.
 * @param listener     приёмник действий перехода.
 */
class DoubleTapHandler(
    context: Context,
    leftClickView: View,
    rightClickView: View,
    @JvmField val listener: FastSeekTarget
) {
    @JvmField
    var state: SeekDirection? = null
    @JvmField
    var count = 0
    @JvmField
    var pending = false
    @JvmField
    val leftView = leftClickView
    @JvmField
    val rightView = rightClickView

    /**
     * -1 means no tap has been recorded yet.
     */
    @JvmField
    var lastTapTime = -1L

    companion object {
        /**
         * Read once from ViewConfiguration when the class is loaded, and shared by every handler
         * instance.
         */
        @JvmField
        val doubleTapTimeout: Long = ViewConfiguration.getDoubleTapTimeout().toLong()
    }
}
