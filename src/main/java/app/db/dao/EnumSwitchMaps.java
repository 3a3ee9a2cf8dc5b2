/*
 * Holds two static lookup tables that turn an enum constant's ordinal into a fixed label starting
 * at 1, one for ProgressState and one for MediaType. The static block fills them once when the
 * class is first used; a switch over either enum can then branch on table[value.ordinal()] and
 * keep its labels even if the enum's constants are reordered. A slot for any constant not assigned
 * below stays 0.
 */
package app.db.dao;

import state.ProgressState;

import to.telnetor.android.data.network.models.MediaType;

public abstract class EnumSwitchMaps {

    /**
     * Sized to the enum's constant count at class load, so every ordinal indexes a valid slot.
     */
    public static final int[] $SwitchMap$state$ProgressState = new int[ProgressState.values().length];

    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        // Each assignment sits in its own try so that if the constant no longer exists at runtime,
        // the NoSuchFieldError skips only that entry and the rest of the table still loads.
        try {
            $SwitchMap$state$ProgressState[ProgressState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$state$ProgressState[ProgressState.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$state$ProgressState[ProgressState.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$state$ProgressState[ProgressState.FAIL.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        // Created inside the static block, after the ProgressState entries, and sized the same way
        // from MediaType.values().
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = new int[MediaType.values().length];
        try {
            // Labels run 1 to 15 in the order written here, e.g. MediaType.video maps to 4 and
            // MediaType.list to 15, whatever their ordinals are.
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.unknown.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.text.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.image.ordinal()] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.video.ordinal()] = 4;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.smile.ordinal()] = 5;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.ok_stream.ordinal()] = 6;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.ok_video.ordinal()] = 7;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.audio_file.ordinal()] = 8;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.file.ordinal()] = 9;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.mention.ordinal()] = 10;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.option.ordinal()] = 11;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.link.ordinal()] = 12;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.audio.ordinal()] = 13;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.header.ordinal()] = 14;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.list.ordinal()] = 15;
        } catch (NoSuchFieldError unused19) {
        }
    }
}
