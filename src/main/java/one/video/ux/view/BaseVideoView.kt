package one.video.ux.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import control.PlayerControl
import keepawake.KeepAwakeManager
import media.VideoSource
import one.video.player.OneVideoPlayer
import one.video.player.model.VideoScaleType
import one.video.player.tracks.VideoQuality
import one.video.ux.view.renders.gl.VideoGLSurfaceView
import one.video.ux.view.renders.surface.VideoSurfaceView
import one.video.ux.view.renders.texture.VideoTextureView
import render.VideoRenderView

/**
 * Класс вью с видео.
 * Данный класс является оберткой для [VideoRenderView]
 * и предоставляет дополнительные методы для работы с видео, которые не вошли в [VideoRenderView].
 * В наследнике можно дополнительно поработать с рендер-вью через [renderView].
 */
@Deprecated("")
open class BaseVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Тип рендера.
     */
    open val renderType: RenderType
        get() = RenderType.TEXTURE

    /**
     * This is built during construction from the open renderType. An override therefore runs
     * before the subclass's own fields exist, so it must not read subclass state.
     */
    protected val renderView: View = when (renderType) {
        RenderType.TEXTURE -> VideoTextureView(context)
        RenderType.SURFACE -> VideoSurfaceView(context)
        // Every branch must be a VideoRenderView, because the casts below rely on it.
        RenderType.GL_SURFACE -> VideoGLSurfaceView(context)
    }

    /**
     * Слушатель [OneVideoPlayer.Listener].
     */
    open var oneVideoPlayerListener: OneVideoPlayer.Listener? = null

    /**
     * The default control does nothing. It reports position and duration as -1, not playing, not
     * seekable and not live.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open val playerControl: PlayerControl = object : PlayerControl {
        override fun play() {
        }

        override fun pause() {
        }

        override fun seekTo(positionMs: Long) {
        }

        // -1 stands for an unknown position or duration.
        override val playbackPositionMs: Long
            get() = -1
        override val duration: Long
            get() = -1

        override fun isPlaying(): Boolean = false

        override fun canSeek(): Boolean = false

        override fun isLive(): Boolean = false
    }

    init {
        // Black shows around the video wherever the render view does not fill the frame.
        setBackgroundColor(Color.BLACK)

        renderView.let {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
            // Fills the parent and is centered. The cast throws if renderView is not a
            // VideoRenderView.
            addView((renderView as VideoRenderView).view, layoutParams)
        }
    }

    /**
     * Установка скорости проигрывания на уровне рендер-плеера.
     *
     * @param value 1.0 - нормальная скорость
     */
    open fun setPlaybackSpeed(value: Float) {
    }

    /**
     * Low-level получение текущей скорости проигрывания. Аналогично [setPlaybackSpeed].
     *
     * @return в случае реализации, значение скорости
     */
    open fun getPlaybackSpeed(): Float? {
        // Null means this view does not report playback speed.
        return null
    }

    /**
     * Получение текущей высоты окна рендер-сервиса.
     */
    open val textureHeight: Int
        get() = (renderView as VideoRenderView).renderWindowHeight

    /**
     * Получение текущей ширины окна рендер-сервиса.
     */
    open val textureWidth: Int
        get() = (renderView as VideoRenderView).renderWindowWidth

    /**
     * Получение текущего [VideoScaleType]
     */
    open fun getVideoScaleType(): VideoScaleType = (renderView as VideoRenderView).videoScaleType

    /**
     * Установка громкости.
     * Данный код устанавливает громкость для РЕНДЕР-ПЛЕЕРА(!!).
     */
    open fun setVolume(value: Float) {
    }

    /**
     * Получение значения текущей громкости (на рендер-плеере).
     * см. [setVolume].
     *
     * @return в случае реализации, значение громкости
     */
    open fun getVolume(): Float {
        // The default reports 0 until a subclass implements volume.
        return 0f
    }

    /**
     * Включение/выключение звука.
     * см. [setVolume].
     */
    open fun setMute(value: Boolean) {
    }

    /**
     * Установка видео-угла поворота
     */
    open fun setVideoRotation(value: Int) {
        (renderView as VideoRenderView).setVideoRotation(value)
    }

    /**
     * Установка пользовательского [KeepAwakeManager].
     */
    open fun setKeepAwakeManager(value: KeepAwakeManager) {
    }

    /**
     * Установка нового соотношения сторон видео
     */
    open fun setVideoWidthHeightRatio(ratio: Float) {
        (renderView as VideoRenderView).setVideoRatio(ratio)
    }

    /**
     * Установка отображения детальной информации в ui-рендере. Опциональный метод, предназначен для debug'а
     */
    open fun setPlaybackDebugInfoVisibility(value: Boolean) {
    }

    /**
     * В зависимости от реализации, предоставляет список возможных качеств
     */
    open fun getAvailableVideoQualities(): List<VideoQuality>? {
        // Null means the qualities are not provided by this implementation.
        return null
    }

    /**
     * В зависимости от реализации, предоставляет установленное пользователем качество
     */
    open fun getSelectedVideoQuality(): VideoQuality? {
        // Null means no selection is reported.
        return null
    }

    /**
     * В зависимости от реализации, предоставляет текущее качество видеопроигрывания
     */
    open fun getPlaybackVideoQuality(): VideoQuality? {
        // Null means the current quality is unknown here.
        return null
    }

    /**
     * В зависимости от реализации, предоставляет текущий источник видео, либо null
     */
    open fun getCurrentSource(): VideoSource? {
        // Null means no source is reported by this view.
        return null
    }

    /**
     * Chooses which render view class is created in the constructor.
     */
    enum class RenderType {
        TEXTURE,
        SURFACE,
        GL_SURFACE
    }
}
