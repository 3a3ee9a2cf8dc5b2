package player

import app.videoview.WorkTags

/**
 * Why playback started, as the playing-state statistics record it (PlayingStateStat.ChangeReason.Start
 * and Unknown). Like every change reason it is a WorkTags.
 */
interface StartReason : WorkTags
