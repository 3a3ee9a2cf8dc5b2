package app.videoview

/**
 * The state of preparing a video for playback, as PrepareVideoCoroutine moves it on (ErrorState
 * when preparing failed).
 */
interface ScreenState
