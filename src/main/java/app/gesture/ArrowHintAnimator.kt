package app.gesture

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.drawable.AnimationListener
import anim.ScreenDefaults

/**
 * Анимация плавного появления/скрытия стрелок и подписи для полосы перемотки.
 */
class ArrowHintAnimator(
    arrow1View: AppCompatImageView,
    arrow2View: AppCompatImageView,
    arrow3View: AppCompatImageView,
    @JvmField val textView: AppCompatTextView,
    @JvmField val listener: FastSeekTarget
) {
    @JvmField
    val arrowSet: AnimatorSet
    @JvmField
    val fadeInAnimator: ObjectAnimator
    @JvmField
    val fadeOutAnimator: ObjectAnimator

    init {
        // Анимации стрелок запускаются вместе, со сдвигом 0, 160 и 320 мс
        arrowSet = AnimatorSet().apply {
            playTogether(
                ScreenDefaults.createArrowAnimator(arrow1View, 0L),
                ScreenDefaults.createArrowAnimator(arrow2View, 160L),
                ScreenDefaults.createArrowAnimator(arrow3View, 320L)
            )
        }

        // Fade-in для текста: 0 -> 1, длительность 160мс
        fadeInAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 0f, 1f).apply {
            duration = 160L
        }

        // Fade-out для текста: 1 -> 0, длительность 160мс, начинается с 640мс
        fadeOutAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f).apply {
            // Each restart from the else branch delays hiding by another 640 ms.
            startDelay = 640L
            duration = 160L
            addListener(AnimationListener(8, this@ArrowHintAnimator))
        }
    }

    /**
     * Запускает анимацию стрелок и показывает подпись, продлевая её видимость.
     */
    fun updateAnimations() {
        // Arrows start only when the set is idle, so repeated taps don't reset the 0/160/320 ms
        // stagger.
        if (!arrowSet.isRunning) {
            arrowSet.start()
        }

        // Текст скрыт и не появляется: запускаем полный сценарий
        if (!fadeInAnimator.isRunning && textView.alpha == 0f) {
            // Both start together. The 640 ms delay keeps the text fully visible from 160 to 640
            // ms, and it is hidden at 800 ms. During a fade-out (alpha between 0 and 1), neither
            // branch runs and the fade finishes.
            fadeInAnimator.start()
            fadeOutAnimator.start()
        } else if (fadeInAnimator.isRunning || textView.alpha == 1f) {
            // Текст появляется или полностью виден: перезапускаем fadeOut (сброс таймера)
            fadeOutAnimator.start()
        }
    }
}
