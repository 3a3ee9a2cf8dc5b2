/*
 * Holds two static lookup tables that turn enum constants into fixed small case numbers. Slot
 * ordinal() of each array holds the number given to that constant, starting at 1. A constant that
 * is never assigned keeps the default 0, so a switch over these numbers sends it to its default
 * branch. Both tables are filled once, in the class initializer, before any field can be read.
 */
package app.db.dao;

import to.telnetor.android.data.db.entities.DownloadState;
import to.telnetor.android.data.network.models.MediaType;

public abstract class MediaTypeSwitchMap {
    /**
     * Sized from DownloadState.values(), so every ordinal is a valid index; SUCCESS maps to 3
     * wherever it sits in the enum.
     */
    public static final int[] $SwitchMap$app$blog$model$DownloadState = new int[DownloadState.values().length];
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$MediaType;

    static {
        // Each store has its own try, so a constant missing from the enum at run time only leaves
        // its slot at 0 and does not fail class initialization.
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.FAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Created inside the static block, and it must exist before the stores below; otherwise
        // they would throw a NullPointerException, which these catches do not handle.
        $SwitchMap$to$telnetor$android$data$network$models$MediaType = new int[MediaType.values().length];
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.unknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.text.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.image.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.video.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.smile.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.ok_stream.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.ok_video.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.audio_file.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.file.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.mention.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.option.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.link.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.audio.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.header.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // list gets 15, the highest number; any MediaType constant not listed here reads 0.
        try {
            $SwitchMap$to$telnetor$android$data$network$models$MediaType[MediaType.list.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
