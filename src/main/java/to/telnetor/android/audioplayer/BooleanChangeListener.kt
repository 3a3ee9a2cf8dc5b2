/*
 * Observable boolean that reports the current item's audio data to its audio interactor when the
 * value switches on.
 */
package to.telnetor.android.audioplayer

import observable.ObservableValue
import reflect.PropertyInfo

class BooleanChangeListener(
    initialValue: Boolean,
    currentItem: AudioPlayer.CurrentItem,
) : ObservableValue<Boolean>(initialValue) {
    private val currentItem: AudioPlayer.CurrentItem = currentItem

    override fun afterChange(oldValue: Boolean, newValue: Boolean, property: PropertyInfo) {
        // Only a false-to-true change fires; repeated true and any change to false are ignored.
        if (!oldValue && newValue) {
            currentItem.audioInteractor.onActivated(currentItem.audio.data)
        }
    }
}
