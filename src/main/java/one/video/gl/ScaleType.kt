/*
 * Scaling modes; FIT, CROP and CUSTOM are the only choices.
 */
package one.video.gl

enum class ScaleType {
    FIT,
    CROP,
    CUSTOM
}
