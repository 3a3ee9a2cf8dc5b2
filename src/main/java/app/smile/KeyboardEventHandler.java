/*
 * A flow collector whose behaviour is fixed by kind when it is constructed. Kinds 0 and 1 save a
 * new positive keyboard height to the app config and then pass it to intState through i. Kind 2
 * reads intState through h and writes back one more or one less, depending on the type of the
 * emitted action. Any other kind turns a player state into a pause or play drawable id and hands
 * that id to intState. Every branch returns Unit.
 */
package app.smile;

import kotlinx.coroutines.flow.FlowCollector;

import app.download.PlayState;
import app.download.PlayerState;

import kotlin.Unit;

import m0.e0_2;

import kotlin.coroutines.Continuation;

import to.telnetor.android.R;
import to.telnetor.android.core.configs.AppConfigV1;

import app.ui6.AudioQueueScreens;

import app.storage2.SettingsEditor;

import app.ui.helpers.AppHelpers;

import app.file.CloseableKt;

public final class KeyboardEventHandler implements FlowCollector {
    /**
     * This chooses the branch in emit. Cases 0 and 1 run the same code.
     */
    public final int kind;
    public final e0_2 intState;

    public KeyboardEventHandler(e0_2 intState, int i2) {
        this.kind = i2;
        this.intState = intState;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                int iIntValue = ((Number) obj).intValue();
                // A height of zero or below is ignored. So is a height equal to the stored one.
                // The config is written only on a real change: with 300 stored, an emitted 300
                // does nothing and an emitted 320 writes 320.
                if (iIntValue > 0 && AppHelpers.appConfig().getKeyboardHeight() != iIntValue) {
                    AppConfigV1 appConfigV1G = AppHelpers.appConfig();
                    // The editor is opened before setKeyboardHeight and closed afterwards either
                    // way. If the set throws, the throwable goes to closeFinally and is then
                    // rethrown, so intState is not touched.
                    SettingsEditor settingsEditor = appConfigV1G.edit();
                    try {
                        appConfigV1G.setKeyboardHeight(iIntValue);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(settingsEditor, th);
                        }
                    }
                    CloseableKt.closeFinally(settingsEditor, null);
                    // intState receives the height only after the editor has been closed without
                    // error.
                    this.intState.i(iIntValue);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int iIntValue = ((Number) obj).intValue();
                if (iIntValue > 0 && AppHelpers.appConfig().getKeyboardHeight() != iIntValue) {
                    AppConfigV1 appConfigV1G = AppHelpers.appConfig();
                    SettingsEditor settingsEditor = appConfigV1G.edit();
                    try {
                        appConfigV1G.setKeyboardHeight(iIntValue);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(settingsEditor, th);
                        }
                    }
                    CloseableKt.closeFinally(settingsEditor, null);
                    this.intState.i(iIntValue);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                H.i_2 action = (H.i_2) obj;
                boolean z = action instanceof H.m_2;
                e0_2 counter = this.intState;
                // H.m_2 and H.d_2 add one to the value read through h. H.n, H.e_2 and H.l_2
                // subtract one. Any other action leaves intState unchanged.
                if (z || (action instanceof H.d_2)) {
                    counter.i(counter.h() + 1);
                } else if ((action instanceof H.n) || (action instanceof H.e_2) || (action instanceof H.l_2)) {
                    counter.i(counter.h() - 1);
                }
                return Unit.INSTANCE;
            }
            default: {
                // A PlayerState that is a PlayState selects the pause drawable. Any other state,
                // including null, selects the play drawable.
                int measuredHeight2 = ((PlayerState) obj) instanceof PlayState ? R.drawable.audio_control_pause : R.drawable.audio_control_play;
                float f = AudioQueueScreens.controlIconSize;
                e0_2 iconState = this.intState;
                iconState.i(measuredHeight2);
                return Unit.INSTANCE;
            }
        }
    }
}
