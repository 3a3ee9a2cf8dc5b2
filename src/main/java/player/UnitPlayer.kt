package player

import kotlinx.coroutines.flow.StateFlow
import to.telnetor.android.data.db.entities.PostUnit

/** The player currently showing a post unit (a video), with its playback state. */
class UnitPlayer(val unit: PostUnit, val state: StateFlow<PlaybackState?>)
