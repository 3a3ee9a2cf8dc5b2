package to.telnetor.android.ui.videostream

import app.smile.PanelAction

/*
    Событие, инициируемое клавиатурой
 */
data class KeyboardSpaceEventWrap(val event: PanelAction) : VideoStreamAction
