/*
 * Holds one static ChannelInfo per ChannelType, eight in all, each pairing the type with a string
 * read through AppHelpers.getResourceString during class initialization.
 */
package app.notifications2;

import app.ui.helpers.AppHelpers;

import to.telnetor.android.domain.models.notifications.ChannelInfo;
import to.telnetor.android.domain.models.notifications.ChannelType;

public abstract class NotificationChannels {
    /**
     * Each lookup runs once, in this class's static initializer, so an exception from any of the
     * eight calls stops the class from initializing and makes every field here unusable.
     */
    public static final ChannelInfo download = new ChannelInfo(ChannelType.DOWNLOAD, AppHelpers.getResourceString(2131952421, "getString(...)"));
    public static final ChannelInfo comment = new ChannelInfo(ChannelType.COMMENT, AppHelpers.getResourceString(2131952749, "getString(...)"));
    public static final ChannelInfo serviceNews = new ChannelInfo(ChannelType.SERVICE_NEWS, AppHelpers.getResourceString(2131952752, "getString(...)"));
    public static final ChannelInfo dialogMessages = new ChannelInfo(ChannelType.DIALOG_MESSAGES, AppHelpers.getResourceString(2131952750, "getString(...)"));
    public static final ChannelInfo dialogSendMessages = new ChannelInfo(ChannelType.DIALOG_SEND_MESSAGES, AppHelpers.getResourceString(2131952751, "getString(...)"));
    public static final ChannelInfo videoStreams = new ChannelInfo(ChannelType.VIDEO_STREAMS, AppHelpers.getResourceString(2131952754, "getString(...)"));
    public static final ChannelInfo appUpdate = new ChannelInfo(ChannelType.APP_UPDATE, AppHelpers.getResourceString(2131951656, "getString(...)"));
    public static final ChannelInfo upload = new ChannelInfo(ChannelType.UPLOAD, AppHelpers.getResourceString(2131952753, "getString(...)"));
}
