/*
 * Supplies Room with the SQL text and parameter binding for 22 delete statements and 8 update
 * statements over 22 tables, one of them picked by the kind given at construction. Room's base
 * adapter obtains the statement from createQuery and then calls bind for each entity before
 * running it. For that reason both switches must treat a kind the same way: the entity type cast
 * in bind, and the positions it fills, must match the table and the ? placeholders that
 * createQuery returned for the same kind.
 */
package app.db.dao;

import app.cache.entities.Message;
import app.cache.entities.NotificationEntity;
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity;
import app.cache.entities.PhotoEntity;
import app.cache.entities.Post;
import app.cache.entities.PostComment;
import app.cache.entities.PostCommentDraftEntity;
import app.cache.entities.PostSale;
import app.cache.entities.Subscriber;
import app.cache.entities.Subscription;
import app.cache.entities.Tag;
import app.entity.links.NotificationsPageLink;
import app.entity.links.PostTagLink;
import app.entity.links.SubscriptionsPageLink;

import to.telnetor.android.data.db.entities.PollEntity;
import to.telnetor.android.data.db.entities.PollOptionEntity;
import to.telnetor.android.data.db.entities.PostDeferredAccessEntity;
import to.telnetor.android.data.db.entities.PostUnitPositionEntity;
import to.telnetor.android.data.db.entities.PostUnitPositionSendEntity;
import to.telnetor.android.data.db.entities.PostsViewingStatEntity;
import to.telnetor.android.data.db.entities.RemoteFileEntity;
import to.telnetor.android.data.db.entities.editor.PostDraftEntity;

// Delete and update statements for many entity tables, chosen by kind
public final class EntityDeleteOrUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {

   /**
    * Selects both the statement in createQuery and the cast and bindings in bind. Values 0 to 28
    * each have their own case, and every other value, such as 29 or a negative number, means the
    * Tags delete.
    */
   public final int kind;


   /**
    * The database goes to Room's base class, which prepares and runs the statement against it.
    */
   public EntityDeleteOrUpdateAdapter(androidx.room.RoomDatabase database, boolean flag, int kind) {
      super(database);
      this.kind = kind;
   }

   @Override
   protected final String createQuery() {
      // Each delete matches on `_id` alone. Each update uses UPDATE OR IGNORE: in SQLite, if the
      // new values would break a UNIQUE, NOT NULL, CHECK or PRIMARY KEY constraint, that row is
      // skipped and no error is raised.
      switch(this.kind) {
      case 0:
         return "DELETE FROM `Messages` WHERE `_id` = ?";
      case 1:
         return "DELETE FROM `Notifications` WHERE `_id` = ?";
      case 2:
         return "DELETE FROM `NotificationsPageLink` WHERE `_id` = ?";
      case 3:
         return "UPDATE OR IGNORE `NotificationsPageLink` SET `_id` = ?,`position` = ?,`parent` = ?,`child` = ?,`gen` = ? WHERE `_id` = ?";
      case 4:
         return "DELETE FROM `NotificationsUpdateRemoteStateTask` WHERE `_id` = ?";
      case 5:
         return "DELETE FROM `Photos` WHERE `_id` = ?";
      case 6:
         // Eleven placeholders, which case 6 of bind fills position by position. The last
         // placeholder is the `_id` of the row to update.
         return "UPDATE OR IGNORE `Photos` SET `url` = ?,`cachedWidth` = ?,`cachedHeight` = ?,`maxDimensionReached` = ?,`accentColor` = ?,`accentColorReady` = ?,`errorTime` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?";
      case 7:
         return "DELETE FROM `Polls` WHERE `_id` = ?";
      case 8:
         return "DELETE FROM `PollOptions` WHERE `_id` = ?";
      case 9:
         return "UPDATE OR IGNORE `PollOptions` SET `poll` = ?,`text` = ?,`counter` = ?,`fraction` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?";
      case 10:
         return "DELETE FROM `PostGarraLix` WHERE `_id` = ?";
      case 11:
         return "DELETE FROM `PostDraftEntity` WHERE `_id` = ?";
      case 12:
         return "DELETE FROM `PostTagLink` WHERE `_id` = ?";
      case 13:
         return "UPDATE OR IGNORE `PostTagLink` SET `_id` = ?,`position` = ?,`parent` = ?,`child` = ?,`gen` = ? WHERE `_id` = ?";
      case 14:
         return "DELETE FROM `PostUnitPosition` WHERE `_id` = ?";
      case 15:
         return "DELETE FROM `PostUnitPositionSend` WHERE `_id` = ?";
      case 16:
         return "DELETE FROM `PostsComments` WHERE `_id` = ?";
      case 17:
         return "DELETE FROM `PostsCommentsDrafts` WHERE `_id` = ?";
      case 18:
         return "UPDATE OR IGNORE `PostsCommentsDrafts` SET `postRowId` = ?,`commentData` = ?,`updatedAt` = ?,`_id` = ?,`gen` = ? WHERE `_id` = ?";
      case 19:
         return "DELETE FROM `Posts` WHERE `_id` = ?";
      case 20:
         return "DELETE FROM `PostsSales` WHERE `_id` = ?";
      case 21:
         return "DELETE FROM `PostsViewingStat` WHERE `_id` = ?";
      case 22:
         return "UPDATE OR IGNORE `PostsViewingStat` SET `_id` = ?,`viewedTimestamp` = ?,`viewedIds` = ?,`send` = ?,`gen` = ? WHERE `_id` = ?";
      case 23:
         return "DELETE FROM `RemoteFiles` WHERE `_id` = ?";
      case 24:
         return "UPDATE OR IGNORE `RemoteFiles` SET `_id` = ?,`serverId` = ?,`url` = ?,`signedQuery` = ?,`blog` = ?,`post` = ?,`message` = ?,`gen` = ? WHERE `_id` = ?";
      case 25:
         return "DELETE FROM `Subscribers` WHERE `_id` = ?";
      case 26:
         return "DELETE FROM `Subscriptions` WHERE `_id` = ?";
      case 27:
         return "DELETE FROM `SubscriptionsPageLink` WHERE `_id` = ?";
      case 28:
         return "UPDATE OR IGNORE `SubscriptionsPageLink` SET `_id` = ?,`position` = ?,`parent` = ?,`child` = ?,`gen` = ? WHERE `_id` = ?";
      default:
         return "DELETE FROM `Tags` WHERE `_id` = ?";
      }
   }

   @Override
   protected final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
      // Delete cases bind only position 1, with the entity's id. Update cases bind every
      // placeholder: the id goes both into the SET list and into the final WHERE value, so a row
      // is rewritten under the same key it was found by.
      switch(this.kind) {
      case 0:
         statement.bindLong(1, ((Message)entity).get_id());
         return;
      case 1:
         statement.bindLong(1, ((NotificationEntity)entity).get_id());
         return;
      case 2:
         statement.bindLong(1, ((NotificationsPageLink)entity).id);
         return;
      // The three link tables (kinds 3, 13 and 28) write the same five columns in the same order,
      // so their cases differ only in the cast type. Example: id 7, position 2, parent 10, child
      // 11 and gen 3 bind as 7, 2, 10, 11, 3, 7, which updates the row whose `_id` is 7.
      case 3:
         NotificationsPageLink pageLink = (NotificationsPageLink)entity;
         statement.bindLong(1, pageLink.id);
         statement.bindLong(2, pageLink.position);
         statement.bindLong(3, pageLink.parent);
         statement.bindLong(4, pageLink.child);
         statement.bindLong(5, pageLink.getGen());
         statement.bindLong(6, pageLink.id);
         return;
      case 4:
         statement.bindLong(1, ((NotificationsUpdateRemoteStateTaskEntity)entity).get_id());
         return;
      case 5:
         statement.bindLong(1, ((PhotoEntity)entity).get_id());
         return;
      case 6:
         PhotoEntity photo = (PhotoEntity)entity;
         String url = photo.url;
         // A null url binds SQL NULL instead of a string; serverId is handled the same way below.
         if(url == null) {
            statement.bindNull(1);
         } else {
            statement.bindString(1, url);
         }

         // Positions 2 to 7 take, in order, width, height, the isDownloaded flag, sizeBytes, the
         // isBlurred flag and updatedAt. The statement stores them in cachedWidth, cachedHeight,
         // maxDimensionReached, accentColor, accentColorReady and errorTime.
         statement.bindLong(2, photo.width);
         statement.bindLong(3, photo.height);
         // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
         // accentReadyFlag below works the same way.
         int maxDimensionFlag;
         if(photo.isDownloaded) {
            maxDimensionFlag = 1;
         } else {
            maxDimensionFlag = 0;
         }

         statement.bindLong(4, (long)maxDimensionFlag);
         statement.bindLong(5, photo.sizeBytes);
         boolean accentReady = photo.isBlurred;
         short one = 1;
         short accentReadyFlag;
         if(accentReady) {
            accentReadyFlag = one;
         } else {
            accentReadyFlag = 0;
         }

         statement.bindLong(6, (long)accentReadyFlag);
         statement.bindLong(7, photo.updatedAt);
         statement.bindLong(8, photo.get_id());
         String serverId = photo.getServerId();
         if(serverId == null) {
            statement.bindNull(9);
         } else {
            statement.bindString(9, serverId);
         }

         statement.bindLong(10, photo.getGen());
         statement.bindLong(11, photo.get_id());
         return;
      case 7:
         statement.bindLong(1, ((PollEntity)entity).get_id());
         return;
      case 8:
         statement.bindLong(1, ((PollOptionEntity)entity).get_id());
         return;
      case 9:
         PollOptionEntity option = (PollOptionEntity)entity;
         statement.bindLong(1, option.getPollId());
         // Unlike serverId, text has no null branch, so the option must carry a non-null text.
         statement.bindString(2, option.getText());
         statement.bindLong(3, option.getCounter());
         statement.bindLong(4, option.getFraction());
         statement.bindLong(5, option.get_id());
         String optionServerId = option.getServerId();
         if(optionServerId == null) {
            statement.bindNull(6);
         } else {
            statement.bindString(6, optionServerId);
         }

         statement.bindLong(7, option.getGen());
         // The same id fills position 5 in the SET list and position 8 in the WHERE clause.
         statement.bindLong(8, option.get_id());
         return;
      case 10:
         statement.bindLong(1, ((PostDeferredAccessEntity)entity).get_id());
         return;
      case 11:
         statement.bindLong(1, ((PostDraftEntity)entity).get_id());
         return;
      case 12:
         statement.bindLong(1, ((PostTagLink)entity).id);
         return;
      case 13:
         PostTagLink tagLink = (PostTagLink)entity;
         statement.bindLong(1, tagLink.id);
         statement.bindLong(2, tagLink.position);
         statement.bindLong(3, tagLink.parent);
         statement.bindLong(4, tagLink.child);
         statement.bindLong(5, tagLink.getGen());
         statement.bindLong(6, tagLink.id);
         return;
      case 14:
         statement.bindLong(1, ((PostUnitPositionEntity)entity).get_id());
         return;
      case 15:
         statement.bindLong(1, ((PostUnitPositionSendEntity)entity).get_id());
         return;
      case 16:
         statement.bindLong(1, ((PostComment)entity).get_id());
         return;
      case 17:
         statement.bindLong(1, ((PostCommentDraftEntity)entity).get_id());
         return;
      case 18:
         PostCommentDraftEntity draft = (PostCommentDraftEntity)entity;
         // Positions 1 to 3 take postId, text and parentId, which the statement writes to
         // postRowId, commentData and updatedAt. text has no null branch.
         statement.bindLong(1, draft.postId);
         statement.bindString(2, draft.text);
         statement.bindLong(3, draft.parentId);
         statement.bindLong(4, draft.get_id());
         statement.bindLong(5, draft.getGen());
         statement.bindLong(6, draft.get_id());
         return;
      case 19:
         statement.bindLong(1, ((Post)entity).get_id());
         return;
      case 20:
         statement.bindLong(1, ((PostSale)entity).get_id());
         return;
      case 21:
         statement.bindLong(1, ((PostsViewingStatEntity)entity).get_id());
         return;
      case 22:
         PostsViewingStatEntity stat = (PostsViewingStatEntity)entity;
         statement.bindLong(1, stat.get_id());
         statement.bindLong(2, stat.getViewedTimestamp());
         statement.bindString(3, stat.getViewedIds());
         // send is the only value here with a null branch. viewedIds is bound directly as a
         // string.
         String send = stat.getSend();
         if(send == null) {
            statement.bindNull(4);
         } else {
            statement.bindString(4, send);
         }

         statement.bindLong(5, stat.getGen());
         statement.bindLong(6, stat.get_id());
         return;
      case 23:
         statement.bindLong(1, ((RemoteFileEntity)entity).get_id());
         return;
      case 24:
         RemoteFileEntity file = (RemoteFileEntity)entity;
         statement.bindLong(1, file.get_id());
         String fileServerId = file.getServerId();
         if(fileServerId == null) {
            statement.bindNull(2);
         } else {
            statement.bindString(2, fileServerId);
         }

         statement.bindString(3, file.getUrl());
         String signedQuery = file.getSignedQuery();
         if(signedQuery == null) {
            statement.bindNull(4);
         } else {
            statement.bindString(4, signedQuery);
         }

         // blogId, postId and messageId are boxed Longs, so each can be absent on its own. A null
         // becomes SQL NULL, and any other value is unboxed into bindLong.
         Long blogId = file.getBlogId();
         if(blogId == null) {
            statement.bindNull(5);
         } else {
            statement.bindLong(5, blogId);
         }

         Long postId = file.getPostId();
         if(postId == null) {
            statement.bindNull(6);
         } else {
            statement.bindLong(6, postId);
         }

         Long messageId = file.getMessageId();
         if(messageId == null) {
            statement.bindNull(7);
         } else {
            statement.bindLong(7, messageId);
         }

         statement.bindLong(8, file.getGen());
         statement.bindLong(9, file.get_id());
         return;
      case 25:
         statement.bindLong(1, ((Subscriber)entity).get_id());
         return;
      case 26:
         statement.bindLong(1, ((Subscription)entity).get_id());
         return;
      case 27:
         statement.bindLong(1, ((SubscriptionsPageLink)entity).id);
         return;
      case 28:
         SubscriptionsPageLink subscriptionLink = (SubscriptionsPageLink)entity;
         statement.bindLong(1, subscriptionLink.id);
         statement.bindLong(2, subscriptionLink.position);
         statement.bindLong(3, subscriptionLink.parent);
         statement.bindLong(4, subscriptionLink.child);
         statement.bindLong(5, subscriptionLink.getGen());
         statement.bindLong(6, subscriptionLink.id);
         return;
      default:
         // Any kind not matched above, such as 29, expects a Tag, in line with the Tags delete
         // that createQuery returns for that kind.
         statement.bindLong(1, ((Tag)entity).get_id());
      }
   }
}
