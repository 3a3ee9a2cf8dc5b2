package to.telnetor.android.ui.videostream

import keyboard.KeyboardSpaceEvent

/*
    Событие, инициируемое клавиатурой
 */
data class KeyboardSpaceEventWrap(val event: KeyboardSpaceEvent) : VideoStreamAction
