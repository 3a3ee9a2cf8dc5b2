/*
 * Holds, as static lists, a fixed description of the cache's tables and of the column links
 * between them, for use by other code. `tables` wraps each table name in a Junction, and
 * `foreignKeys` pairs a referencing table and column with a referenced table and column, each
 * given as a MultiTypeHolder. Both lists are built once when the class is initialized. They are
 * public, mutable ArrayLists, so an entry added or removed by any caller changes them for every
 * other caller. Table and column names are plain case-sensitive strings, so a misspelled name is
 * not caught at compile time.
 */
package app.cache.cleanup;

import app.holder.MultiTypeHolder;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * The class is abstract and has no instance members or constructor logic, so callers reach the two
 * lists through the class name.
 */
public abstract class DatabaseSchema {

    /**
     * Entries keep the order written here. Every table named at either end of an edge in
     * foreignKeys appears in this list with exactly the same spelling. Some tables here, such as
     * DownloadFiles, UploadFiles, BlogsSearchHistory and PostUnitPosition, are in no edge. A table
     * added to foreignKeys needs an identical entry here to keep that correspondence.
     */
    public static final ArrayList<Junction> tables = CollectionsKt.arrayListOf(
            new Junction("AudioFiles"),
            new Junction("Authors"),
            new Junction("BlogDonates"),
            new Junction("Blogs"),
            new Junction("BlogEvents"),
            new Junction("BlogsSearchHistory"),
            new Junction("BlogsSearchResult"),
            new Junction("Chats"),
            new Junction("DownloadFiles"),
            new Junction("Levels"),
            new Junction("Media"),
            new Junction("Messages"),
            new Junction("Notifications"),
            new Junction("NotificationsUpdateRemoteStateTask"),
            new Junction("Photos"),
            new Junction("Polls"),
            new Junction("PollOptions"),
            new Junction("PostsCommentsDrafts"),
            new Junction("PostsComments"),
            new Junction("PostGarraLix"),
            new Junction("Posts"),
            new Junction("PostsSales"),
            new Junction("PostUnitPosition"),
            new Junction("PostUnitPositionSend"),
            new Junction("PostsViewingStat"),
            new Junction("RemoteFiles"),
            new Junction("Subscribers"),
            new Junction("Subscriptions"),
            new Junction("Tags"),
            new Junction("Targets"),
            new Junction("UploadFiles"),
            new Junction("Users"),
            new Junction("VideoFiles"),
            new Junction("VideoFilesRecentlyWatchedPendingUpdate"),
            new Junction("VideoStreams"),
            new Junction("PostDraftEntity"),
            new Junction("BlogPagePostLink"),
            new Junction("BlogTagLink"),
            new Junction("ChatListPageChatLink"),
            new Junction("ContactListPageUserLink"),
            new Junction("FeedPagePostLink"),
            new Junction("FeedPageTagLink"),
            new Junction("FeedPageVideoStreamLink"),
            new Junction("NotificationsPageLink"),
            new Junction("PostTagLink"),
            new Junction("SubscriptionsPageLink")
    );

    /**
     * In each edge the first holder names the pointing table and column and the second names the
     * table and column it points to. The boolean is false on every target side. On the source side
     * it varies per column: for example, it is true for AudioFiles.post and false for
     * AudioFiles.owner. Targets are _id columns except in one edge, where Subscribers.userServerId
     * matches Users.serverId. BlogPagePostLink, BlogTagLink and PostTagLink have both parent and
     * child edges, while the other link tables list only child. Edges chain: AudioFiles.message
     * leads to Messages, whose chat leads to Chats, which points on to Users, Blogs and Levels.
     */
    public static final ArrayList<ForeignKeyEdge> foreignKeys = CollectionsKt.arrayListOf(
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "AudioFiles", "post"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "AudioFiles", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "AudioFiles", "message"),
                    new MultiTypeHolder(false, "Messages", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "AudioFiles", "owner"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Authors", "avatar"),
                    new MultiTypeHolder(false, "Photos", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "BlogDonates", "userId"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Blogs", "owner"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Blogs", "cover"),
                    new MultiTypeHolder(false, "Photos", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "BlogEvents", "userId"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "BlogEvents", "postId"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Chats", "user"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Chats", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Chats", "relation_level"),
                    new MultiTypeHolder(false, "Levels", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Levels", "owner"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Levels", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Media", "postId"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Media", "blogId"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Messages", "user"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Messages", "chat"),
                    new MultiTypeHolder(false, "Chats", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Notifications", "authorId"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Polls", "post"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PollOptions", "poll"),
                    new MultiTypeHolder(false, "Polls", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostsCommentsDrafts", "postRowId"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostsComments", "authorRowId"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "PostsComments", "replyToUserRowId"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "PostsComments", "postRowId"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostGarraLix", "post"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "PostGarraLix", "subscriptionLevel"),
                    new MultiTypeHolder(false, "Levels", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Posts", "user"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Posts", "subscriptionLevel"),
                    new MultiTypeHolder(false, "Levels", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Posts", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostsSales", "userId"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostsSales", "postId"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "RemoteFiles", "post"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "RemoteFiles", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "RemoteFiles", "message"),
                    new MultiTypeHolder(false, "Messages", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Subscribers", "userServerId"),
                    new MultiTypeHolder(false, "Users", "serverId")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Subscriptions", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Targets", "owner"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "Targets", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "Users", "avatar"),
                    new MultiTypeHolder(false, "Photos", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "VideoFiles", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "VideoFiles", "post"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "VideoFiles", "message"),
                    new MultiTypeHolder(false, "Messages", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "VideoFiles", "owner"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "VideoFilesRecentlyWatchedPendingUpdate", "file"),
                    new MultiTypeHolder(false, "VideoFiles", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "VideoStreams", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "VideoStreams", "subscriptionLevel"),
                    new MultiTypeHolder(false, "Levels", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(true, "PostDraftEntity", "subscriptionLevel"),
                    new MultiTypeHolder(false, "Levels", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostDraftEntity", "blog"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "BlogPagePostLink", "parent"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "BlogPagePostLink", "child"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "BlogTagLink", "parent"),
                    new MultiTypeHolder(false, "Blogs", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "BlogTagLink", "child"),
                    new MultiTypeHolder(false, "Tags", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "ChatListPageChatLink", "child"),
                    new MultiTypeHolder(false, "Chats", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "ContactListPageUserLink", "child"),
                    new MultiTypeHolder(false, "Users", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "FeedPagePostLink", "child"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "FeedPageTagLink", "child"),
                    new MultiTypeHolder(false, "Tags", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "FeedPageVideoStreamLink", "child"),
                    new MultiTypeHolder(false, "VideoStreams", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "NotificationsPageLink", "child"),
                    new MultiTypeHolder(false, "Notifications", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostTagLink", "parent"),
                    new MultiTypeHolder(false, "Posts", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "PostTagLink", "child"),
                    new MultiTypeHolder(false, "Tags", "_id")),
            new ForeignKeyEdge(
                    new MultiTypeHolder(false, "SubscriptionsPageLink", "child"),
                    new MultiTypeHolder(false, "Subscriptions", "_id"))
    );

    static {
        // Entity class name to table name; the resulting map is not kept
        MapsKt.mapOf(
                new Pair<>("VideoFileRecentlyWatchedPendingUpdateEntity", "VideoFilesRecentlyWatchedPendingUpdate"),
                new Pair<>("PostDraftEntity", "PostDraftEntity"),
                new Pair<>("LevelEntity", "Levels"),
                new Pair<>("PostTagLinkEntity", "PostTagLink"),
                new Pair<>("NotificationUpdateRemoteStateTaskEntity", "NotificationsUpdateRemoteStateTask"),
                new Pair<>("DownloadFileEntity", "DownloadFiles"),
                new Pair<>("ChatListPageChatLinkEntity", "ChatListPageChatLink"),
                new Pair<>("BlogSearchResultEntity", "BlogsSearchResult"),
                new Pair<>("Photo", "Photos"),
                new Pair<>("PostsViewingStatEntity", "PostsViewingStat"),
                new Pair<>("SubscriptionEntity", "Subscriptions"),
                new Pair<>("VideoStreamEntity", "VideoStreams"),
                new Pair<>("PostSaleEntity", "PostsSales"),
                new Pair<>("AuthorEntity", "Authors"),
                new Pair<>("AudioFileEntity", "AudioFiles"),
                new Pair<>("BlogDonateEntity", "BlogDonates"),
                new Pair<>("BlogEntity", "Blogs"),
                new Pair<>("FeedPageVideoStreamLinkEntity", "FeedPageVideoStreamLink"),
                new Pair<>("PostUnitPositionSendEntity", "PostUnitPositionSend"),
                new Pair<>("NotificationsPageLinkEntity", "NotificationsPageLink"),
                new Pair<>("BlogPagePostLinkEntity", "BlogPagePostLink"),
                new Pair<>("ChatEntity", "Chats"),
                new Pair<>("TagEntity", "Tags"),
                new Pair<>("PostGarraLixEntity", "PostGarraLix"),
                new Pair<>("SubscriberEntity", "Subscribers"),
                new Pair<>("BlogSearchHistoryEntity", "BlogsSearchHistory"),
                new Pair<>("NotificationEntity", "Notifications"),
                new Pair<>("MediaEntity", "Media"),
                new Pair<>("PostEntity", "Posts"),
                new Pair<>("PollEntity", "Polls"),
                new Pair<>("VideoFileEntity", "VideoFiles"),
                new Pair<>("SubscriptionsPageLinkEntity", "SubscriptionsPageLink"),
                new Pair<>("PostUnitPositionEntity", "PostUnitPosition"),
                new Pair<>("ContactListPageUserLinkEntity", "ContactListPageUserLink"),
                new Pair<>("PollOptionEntity", "PollOptions"),
                new Pair<>("RoomServerBasedEntity", ""),
                new Pair<>("UserEntity", "Users"),
                new Pair<>("TargetEntity", "Targets"),
                new Pair<>("PostCommentEntity", "PostsComments"),
                new Pair<>("UploadFileEntity", "UploadFiles"),
                new Pair<>("MessageEntity", "Messages"),
                new Pair<>("BlogTagLinkEntity", "BlogTagLink"),
                new Pair<>("PostCommentDraftEntity", "PostsCommentsDrafts"),
                new Pair<>("RemoteFileEntity", "RemoteFiles"),
                new Pair<>("BlogEventEntity", "BlogEvents"),
                new Pair<>("FeedPagePostLinkEntity", "FeedPagePostLink"),
                new Pair<>("FeedPageTagLinkEntity", "FeedPageTagLink")
        );
    }

}
