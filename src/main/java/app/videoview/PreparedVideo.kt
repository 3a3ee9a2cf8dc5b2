package app.videoview

/**
 * A video ready to be played: a downloaded file (Downloaded) or a remote stream (Remote).
 */
interface PreparedVideo
