/*
 * Enumerates the two queue origins, each pairing an analytics PageType with a fixed string tag
 * that callers read through the getters.
 */
package app.audio2;

import org.jetbrains.annotations.NotNull;

import to.telnetor.android.analytics.models.PageType;

public enum QueueSource {
    RECENTLY_LISTENED(PageType.audio_page, "audio_screen_queue"),
    DOWNLOADED(PageType.downloaded_audio_page, "downloaded_audio_screen_queue");

    /**
     * Built once from values() at class load, so getEntries returns the same list on every call,
     * in declaration order.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    private final PageType pageType;

    @NotNull
    private final String queueTag;

    QueueSource(PageType pageType, String queueTag) {
        this.pageType = pageType;
        this.queueTag = queueTag;
    }

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    @NotNull
    public final PageType getPageType() {
        return this.pageType;
    }

    @NotNull
    public final String getQueueTag() {
        return this.queueTag;
    }
}
