// Stand-in for the video player SDK's track base (that SDK is not served): one selectable rendition
// of the loaded video, by id and format.
package one.video.player.model

abstract class Track(val id: String, val format: TrackFormat)
