/*
 * Child store holding four Long time values, each starting at zero.
 */
package ru.pelraro.toolkit.appcore

import androidx.annotation.Keep
import app.storage2.ChildStore

@Keep
class TimeServiceData : ChildStore() {
    var lastUptime = 0L
    var lastLocalTime = 0L
    var timeOffset = 0L
    var syncTime = 0L
}
