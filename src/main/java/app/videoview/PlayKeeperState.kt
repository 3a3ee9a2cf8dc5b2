/*
 * Holds the mutable source of one play keeper, together with its id, the video context and the set
 * of video ids it covers; toString lists them for logs.
 */
package app.videoview

class PlayKeeperState(
        private val keeperId: Int,
        private val parent: VkGlobalState,
        private val videoContext: VideoContext,
        private val videosIds: Set<String>
    ) {
        /**
         * Null until a source is assigned.
         */
        var source: Source? = null

        protected fun finalize() {}

        override fun toString(): String {
            return "[$keeperId]VkVideoPlayKeeperState " +
                    "videosIds=$videosIds, " +
                    "context=$videoContext, " +
                    "source=$source"
        }
    }
