/*
 * Runs one of several database reads or small jobs as a Callable. The kind value picks the branch,
 * and payload is cast to the object that branch needs. Branches that map rows by hand open a
 * cursor, look up column indexes by name, build one entity per row, and close the cursor in a
 * finally block. The author and comment queries read the cursor twice: the first pass gathers
 * related row keys so the DAO can load authors, avatars or users in batches, then the cursor is
 * rewound and the second pass builds the composite results. Callers receive Any? and must cast it
 * to the type their kind returns.
 */
package app.videoview

import android.database.Cursor
import android.util.LongSparseArray
import androidx.work.impl.WorkDatabase
import app.blog.model.NotificationType
import app.comments.PostCommentsViewModel
import app.converters.ContainerRepositoryCallback
import app.converters.Converters
import app.coroutines3.ContainerRepository
import app.db.dao.UploadFileDao
import app.cache.entities.AuthorEntity
import app.cache.entities.ChangeFlag
import app.entity.MediaEntity
import app.cache.entities.NotificationEntity
import app.cache.entities.PhotoEntity
import app.cache.entities.PostComment
import app.cache.entities.PostCommentListItemInfo
import app.entity.PostEntity
import app.entity.UserEntity
import app.storage2.BitFlags
import app.notifications.NotificationsRepository
import status.RequestStatus
import app.upload.UploadFileManager
import app.video.AuthorWithAvatar
import app.video.NotificationCompositeEntity
import app.video.PostCommentCompositeEntity
import app.video.UserCompositeEntity
import java.util.concurrent.Callable
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.VideoCacheRepository
import to.telnetor.android.ui.videoview.VkVideoViewModel

/**
 * Kinds 0 to 6 each have their own branch, and every other value, negatives included, falls
 * through to the upload-file branch. Payload must match the type that branch casts it to,
 * otherwise the cast throws ClassCastException before any database work starts.
 */
class DbQueryTask(
	val kind: Int,
	val payload: Any?
) : Callable<Any?> {
	/**
	 * The return type depends on kind: NoPostUnit or a PostUnitHolder for 0, Unit for 1, the
	 * previous Int for 2, a list of AuthorWithAvatar for 3, the notification page query's result
	 * for 4, a list of PostCommentCompositeEntity for 5, the video DAO's findAll result for 6, and
	 * a LongSparseArray of upload files otherwise.
	 */
	override fun call(): Any? {
		when (kind) {
			
			0 -> {
				// The result stays NoPostUnit in three cases: no post has the video context's
				// serverId, neither postData nor the media row yields a non-blank id, or
				// findPostByVideoId returns null.
				val vm = payload as VkVideoViewModel
				val database = vm.database
				val entity =
					database.postDao().findById((vm.vkVideoContext as VkVideoContext).serverId)
				var result: Any = NoPostUnit
				if (entity != null) {
					val postData = entity.postData
					val data0: String
					if (postData.isBlank()) {
						// Fall back to the video id of the post's media
						val mediaDao = database.mediaDao()
						val postId = entity.get_id()
						// Only the first row the cursor returns is used. The SQL has no ORDER BY,
						// so for a post with several media rows, which row counts as first is up
						// to the database.
						val _statement: l4.y_2 = H4.u_2.r(1, "SELECT * FROM Media WHERE postId = ?")
						_statement.t(1, postId)
						val db = mediaDao.__db
						db.b()
						val _cursor: Cursor = G4.O_2.p0(db, _statement, false)
						val media: MediaEntity? = try {
							val _cursorIndexOfId = Fa.H_2.V(_cursor, "_id")
							val _cursorIndexOfPostId = Fa.H_2.V(_cursor, "postId")
							val _cursorIndexOfBlogId = Fa.H_2.V(_cursor, "blogId")
							val _cursorIndexOfType = Fa.H_2.V(_cursor, "type")
							val _cursorIndexOfData = Fa.H_2.V(_cursor, "data")
							val _cursorIndexOfPosition = Fa.H_2.V(_cursor, "position")
							val _cursorIndexOfServerId = Fa.H_2.V(_cursor, "serverId")
							val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
							// An empty result makes media null, so data0 falls back to the blank
							// postData, which the next steps turn into a NoPostUnit result.
							if (_cursor.moveToFirst()) {
								val _item = MediaEntity()
								_item.localId = _cursor.getLong(_cursorIndexOfId)
								_item.postId = _cursor.getLong(_cursorIndexOfPostId)
								_item.blogId = _cursor.getLong(_cursorIndexOfBlogId)
								_item.setType(_cursor.getString(_cursorIndexOfType))
								_item.setData(_cursor.getString(_cursorIndexOfData))
								_item.position = _cursor.getInt(_cursorIndexOfPosition)
								_item.setServerId(
									if (_cursor.isNull(_cursorIndexOfServerId)) null
									else _cursor.getString(_cursorIndexOfServerId)
								)
								_item.setGen(_cursor.getLong(_cursorIndexOfGen))
								_item
							} else {
								null
							}
						} finally {
							_cursor.close()
							_statement.b()
						}
						// The elvis operator also covers a media row whose videoId is null. In
						// that case data0 keeps the blank postData.
						data0 = media?.videoId ?: postData
					} else {
						data0 = postData
					}
					// Blank ids become null so that the let below skips findPostByVideoId rather
					// than searching with an empty id.
					val data =
						if (data0.isBlank()) null else data0
					val unit: PostUnit? =
						data?.let { VkVideoViewModel.findPostByVideoId(vm, it) }
					if (unit != null) {
						result = PostUnitHolder(unit)
					}
				}
				return result
			}
			
			1 -> {
				// The callback runs synchronously inside call, and any exception it throws
				// propagates to whoever runs this Callable.
				val callback = payload as ContainerRepositoryCallback
				callback.action.invoke(callback.argument)
				return Unit
			}
			
			2 -> {
				// The value stored under "next_alarm_manager_id" is read, incremented and written
				// back, and the value from before the increment is returned.
				val db = (payload as B.w_2).a as WorkDatabase
				// A null read becomes 0, so the first call returns 0 and stores 1.
				val prevId = db.u().x("next_alarm_manager_id")
					?.toInt() ?: 0
				var newValue = prevId
				// The counter wraps instead of overflowing. If 2147483647 is read, that value is
				// returned and 0 is stored, so the next call returns 0.
				if (newValue == Int.MAX_VALUE) {
					newValue = 0
				} else {
					newValue++
				}
				db.u().A(P4.d_2(newValue.toLong(), "next_alarm_manager_id"))
				// The caller gets prevId, not newValue. For example, a stored 5 returns 5 and
				// leaves 6 for the next call.
				return prevId
			}
			
			3 -> {
				// Every author row is loaded together with its avatar photo, using two passes over
				// one cursor.
				val dao =
					(payload as ContainerRepository).db.authorDao()
				val _sql: String = "SELECT * FROM Authors"
				
				val _statement: l4.y_2 = H4.u_2.r(0, _sql)
				val db = dao.__db
				db.b()
				db.c()
				try {
					val _cursor: Cursor =
						G4.O_2.p0(db, _statement, true)
					try {
						val _cursorIndexOfAvatar = Fa.H_2.V(_cursor, "avatar")
						val _cursorIndexOfName = Fa.H_2.V(_cursor, "name")
						val _cursorIndexOfSubscriptions = Fa.H_2.V(_cursor, "subscriptions")
						val _cursorIndexOfSubject = Fa.H_2.V(_cursor, "subject")
						val _cursorIndexOfLocalId = Fa.H_2.V(_cursor, "_id")
						val _cursorIndexOfServerId = Fa.H_2.V(_cursor, "serverId")
						val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
						// First pass collects the avatar keys to load them in one batch
						val _collectionAvatar =
							y.r_2<PhotoEntity?>(null)
						// Each key is paired with null here. The real PhotoEntity values come from
						// loadPhotos, which must run after this loop and before the second pass.
						while (_cursor.moveToNext()) {
							val _tmpKey: Long
							_tmpKey = _cursor.getLong(_cursorIndexOfAvatar)
							_collectionAvatar.i(_tmpKey, null)
						}
						// The first loop leaves the cursor past the last row. Without this rewind
						// the second loop's moveToNext would return false at once, and the result
						// would be an empty list.
						_cursor.moveToPosition(-1)
						dao.loadPhotos(_collectionAvatar)
						val _item: MutableList<AuthorWithAvatar> =
							ArrayList<AuthorWithAvatar>(_cursor.getCount())
						while (_cursor.moveToNext()) {
							val _item_1 = AuthorEntity()
							_item_1.avatar = _cursor.getLong(_cursorIndexOfAvatar)
							_item_1.name = _cursor.getString(_cursorIndexOfName)
							_item_1.subscriptions = _cursor.getLong(_cursorIndexOfSubscriptions)
							_item_1.subject = _cursor.getString(_cursorIndexOfSubject)
							val _tmpId: Long
							_tmpId = _cursor.getLong(_cursorIndexOfLocalId)
							_item_1.set_id(_tmpId)
							val _tmpServerId: String?
							if (_cursor.isNull(_cursorIndexOfServerId)) {
								_tmpServerId = null
							} else {
								_tmpServerId = _cursor.getString(_cursorIndexOfServerId)
							}
							_item_1.setServerId(_tmpServerId)
							val _tmpGen: Long
							_tmpGen = _cursor.getLong(_cursorIndexOfGen)
							_item_1.setGen(_tmpGen)
							
							val _tmpAvatar: PhotoEntity?
							val _tmpKey_1: Long
							// The avatar column is read again as the lookup key, so each author is
							// matched with the same key that was collected for loadPhotos.
							_tmpKey_1 = _cursor.getLong(_cursorIndexOfAvatar)
							_tmpAvatar = _collectionAvatar.c(_tmpKey_1)
							// _tmpAvatar is whatever _collectionAvatar holds for the key, which
							// can be null when no photo was loaded for it.
							_item.add(AuthorWithAvatar(_item_1, _tmpAvatar))
						}
						// The list is returned only after db.r() runs. If mapping any row throws
						// first, db.r() is skipped, while both finally blocks still close the
						// cursor and call db.l().
						db.r()
						return _item
					} finally {
						_cursor.close()
						_statement.b()
					}
				} finally {
					db.l()
				}
			}
			
			// The payload is passed on unchanged, and NotificationsPageQuery does the actual work.
			4 -> return NotificationsPageQuery(payload).call()
			
			5 -> {
				// The comment query needs several related tables, so it lives in loadPostComments.
				return loadPostComments()
			}
			
			6 -> {
				// The video DAO's query runs as is, and its result is returned without mapping.
				return (payload as VideoCacheRepository).database.videoDao().findAll()
			}
			
			else -> {
				val uploadFileManager = payload as UploadFileManager
				val filter = uploadFileManager.filter
				val database = uploadFileManager.database
				// An empty types filter means no restriction, so every upload row is loaded
				// through findAllSql. A non-empty filter builds an IN query by hand.
				val files: List<UploadFileEntity> = if (filter.types.isEmpty()) {
					val dao = database.uploadFileDao()
					dao.findAll(app.closures.D_2(dao.findAllSql as String))
				} else {
					val dao = database.uploadFileDao()
					val types = filter.types
					val db = dao.__db
					
					val
						// The SQL gets one argument slot for each type in the filter, and the
						// statement is created with the same count, _inputSize.
						_stringBuilder: StringBuilder = i0.z0_2.s("SELECT * FROM UploadFiles where parentType in (")
					val _inputSize: Int = types.size
					J2.c_2.k(_inputSize, _stringBuilder)
					_stringBuilder.append(")")
					val _sql: String = _stringBuilder.toString()
					val _statement: l4.y_2 = H4.u_2.r(_inputSize, _sql)
					var _argIndex = 1
					// Arguments are bound from index 1 in the filter's iteration order. Each
					// ParentType is stored as the name that parentTypeName produces, so it matches
					// the strings in the parentType column.
					for (_item in types) {
						val _tmp = Converters.parentTypeName(_item)
						_statement.l(_argIndex, _tmp)
						_argIndex++
					}
					db.b()
					val _cursor: Cursor =
						G4.O_2.p0(db, _statement, false)
					try {
						val _cursorIndexOfLid = Fa.H_2.V(_cursor, "_id")
						val _cursorIndexOfServerId = Fa.H_2.V(_cursor, "serverId")
						val _cursorIndexOfParent = Fa.H_2.V(_cursor, "parent")
						val _cursorIndexOfParentType = Fa.H_2.V(_cursor, "parentType")
						val _cursorIndexOfUrl = Fa.H_2.V(_cursor, "url")
						val _cursorIndexOfLocalUrl = Fa.H_2.V(_cursor, "localUrl")
						val _cursorIndexOfTitle = Fa.H_2.V(_cursor, "title")
						val _cursorIndexOfSize = Fa.H_2.V(_cursor, "size")
						val _cursorIndexOfMediaType = Fa.H_2.V(_cursor, "mediaType")
						val _cursorIndexOfMimeType = Fa.H_2.V(_cursor, "mimeType")
						val _cursorIndexOfWidth = Fa.H_2.V(_cursor, "width")
						val _cursorIndexOfHeight = Fa.H_2.V(_cursor, "height")
						val _cursorIndexOfUnitResponse = Fa.H_2.V(_cursor, "unitResponse")
						val _cursorIndexOfState = Fa.H_2.V(_cursor, "state")
						val _cursorIndexOfError = Fa.H_2.V(_cursor, "error")
						val _cursorIndexOfUploadPart = Fa.H_2.V(_cursor, "uploadPart")
						val _cursorIndexOfCompleted = Fa.H_2.V(_cursor, "complete")
						val _cursorIndexOfPreview = Fa.H_2.V(_cursor, "preview")
						val _cursorIndexOfGen = Fa.H_2.V(_cursor, "gen")
						val _result: MutableList<UploadFileEntity> =
							ArrayList<UploadFileEntity>(_cursor.getCount())
						while (_cursor.moveToNext()) {
							val _item_1: UploadFileEntity
							val _tmpId: Long
							_tmpId = _cursor.getLong(_cursorIndexOfLid)
							val _tmpServerId: String?
							if (_cursor.isNull(_cursorIndexOfServerId)) {
								_tmpServerId = null
							} else {
								_tmpServerId = _cursor.getString(_cursorIndexOfServerId)
							}
							val _tmpParentId: Long
							_tmpParentId = _cursor.getLong(_cursorIndexOfParent)
							val _tmpParentType: ParentType
							// The enum-like columns parentType, mediaType and state are read as
							// strings without a null check and converted. Error and uploadPart
							// strings go through Converters the same way.
							val _tmp_1: String = _cursor.getString(_cursorIndexOfParentType)
							_tmpParentType =
								Converters.uploadParentType(_tmp_1)
							val _tmpServerUrl: String?
							if (_cursor.isNull(_cursorIndexOfUrl)) {
								_tmpServerUrl = null
							} else {
								_tmpServerUrl = _cursor.getString(_cursorIndexOfUrl)
							}
							val _tmpLocalUrl: String
							_tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl)
							val _tmpTitle: String
							_tmpTitle = _cursor.getString(_cursorIndexOfTitle)
							val _tmpSize: Long
							_tmpSize = _cursor.getLong(_cursorIndexOfSize)
							val _tmpMediaType: MediaType
							val _tmp_2: String = _cursor.getString(_cursorIndexOfMediaType)
							_tmpMediaType = UploadFileDao.stringToMediaType(_tmp_2)
							val _tmpMimeType: String
							_tmpMimeType = _cursor.getString(_cursorIndexOfMimeType)
							val _tmpWidth: Int
							_tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
							val _tmpHeight: Int
							_tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
							val _tmpUnitJson: String?
							if (_cursor.isNull(_cursorIndexOfUnitResponse)) {
								_tmpUnitJson = null
							} else {
								_tmpUnitJson = _cursor.getString(_cursorIndexOfUnitResponse)
							}
							val _tmpState: RequestStatus
							val _tmp_3: String = _cursor.getString(_cursorIndexOfState)
							_tmpState = UploadFileDao.stringToUploadState(_tmp_3)
							val _tmpError: ErrorType?
							_tmpError = Converters.uploadError(_cursor.getString(_cursorIndexOfError))
							val _tmpUploadPart: UploadPart?
							_tmpUploadPart = Converters.uploadPart(_cursor.getString(_cursorIndexOfUploadPart))
							val _tmpCompleted: Boolean
							val _tmp_6: Int
							_tmp_6 = _cursor.getInt(_cursorIndexOfCompleted)
							// The complete column holds an integer, and any non-zero value means
							// true.
							_tmpCompleted = _tmp_6 != 0
							val _tmpPreviewUrl: String?
							if (_cursor.isNull(_cursorIndexOfPreview)) {
								_tmpPreviewUrl = null
							} else {
								_tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreview)
							}
							_item_1 = UploadFileEntity(
								_tmpId,
								_tmpServerId,
								_tmpParentId,
								_tmpParentType,
								_tmpServerUrl,
								_tmpLocalUrl,
								_tmpTitle,
								_tmpSize,
								_tmpMediaType,
								_tmpMimeType,
								_tmpWidth,
								_tmpHeight,
								_tmpUnitJson,
								_tmpState,
								_tmpError,
								_tmpUploadPart,
								_tmpCompleted,
								_tmpPreviewUrl
							)
							val _tmpGen: Long
							_tmpGen = _cursor.getLong(_cursorIndexOfGen)
							// gen is not a constructor parameter, so it is set on the entity after
							// construction.
							_item_1.setGen(_tmpGen)
							_result.add(_item_1)
						}
						_result
					} finally {
						_cursor.close()
						_statement.b()
					}
				}
				// Files are keyed by local id. If two files shared an id, put would keep the later
				// one. An empty list gives an empty array.
				val result = LongSparseArray<UploadFileEntity>(files.size)
				for (p in files) {
					result.put(p.get_id(), p)
				}
				return result
			}
		}
	}
	
	private fun loadPostComments(): Any {
		// All comments of the view model's post are loaded in list order, each with its author,
		// the author's avatar and, for replies, the user being replied to.
		val viewModel = payload as PostCommentsViewModel
		val database = viewModel.database
		val dao = database.postCommentDao()
		val postServerId = viewModel.postServerId()
		val _sql: String =
			"SELECT * FROM PostsComments WHERE postServerId = ? ORDER BY list_position, list_replyPosition"
		val _statement: l4.y_2 = H4.u_2.r(1, _sql)
		var _argIndex = 1
		_statement.l(_argIndex, postServerId)
		val db = dao.__db
		db.b()
		db.c()
		try {
			val _cursor: Cursor = G4.O_2.p0(db, _statement, true)
			try {
				val _cursorIndexOfIntServerId =
					Fa.H_2.V(_cursor, "intServerId")
				val _cursorIndexOfParentId =
					Fa.H_2.V(_cursor, "parentIntServerId")
				val _cursorIndexOfCreatedAt =
					Fa.H_2.V(_cursor, "createdAt")
				val _cursorIndexOfUpdatedAt =
					Fa.H_2.V(_cursor, "updatedAt")
				val _cursorIndexOfAuthorRowId =
					Fa.H_2.V(_cursor, "authorRowId")
				val _cursorIndexOfPostServerId =
					Fa.H_2.V(_cursor, "postServerId")
				val _cursorIndexOfPostRowId =
					Fa.H_2.V(_cursor, "postRowId")
				val _cursorIndexOfCommentData =
					Fa.H_2.V(_cursor, "commentData")
				val _cursorIndexOfAttributes =
					Fa.H_2.V(_cursor, "flags")
				val _cursorIndexOfReplyCount =
					Fa.H_2.V(_cursor, "replyCount")
				val _cursorIndexOfReplyId =
					Fa.H_2.V(_cursor, "replyId")
				val _cursorIndexOfReplyToUserRowId =
					Fa.H_2.V(_cursor, "replyToUserRowId")
				val _cursorIndexOfAuthorReaction =
					Fa.H_2.V(_cursor, "authorReaction")
				val _cursorIndexOfActorReaction =
					Fa.H_2.V(_cursor, "actorReaction")
				val _cursorIndexOfReactions =
					Fa.H_2.V(_cursor, "reactions")
				val _cursorIndexOfIsDeletedRestorable =
					Fa.H_2.V(_cursor, "isDeletedRestorable")
				val _cursorIndexOfLocalId =
					Fa.H_2.V(_cursor, "_id")
				val _cursorIndexOfServerId =
					Fa.H_2.V(_cursor, "serverId")
				val _cursorIndexOfGen =
					Fa.H_2.V(_cursor, "gen")
				val _cursorIndexOfPosition =
					Fa.H_2.V(_cursor, "list_position")
				val _cursorIndexOfReplyPosition =
					Fa.H_2.V(_cursor, "list_replyPosition")
				val _cursorIndexOfIsFirst =
					Fa.H_2.V(_cursor, "list_isFirst")
				val _cursorIndexOfIsLast =
					Fa.H_2.V(_cursor, "list_isLast")
				
				val _collectionAuthor =
					y.r_2<UserEntity?>(null)
				val _collectionAvatarPhoto =
					y.r_2<PhotoEntity?>(null)
				val _collectionReplyToUser =
					y.r_2<UserEntity?>(null)
				
				// First pass collects the related keys to load them in batches
				while (_cursor.moveToNext()) {
					// The author and avatar collections are both keyed by authorRowId, so
					// loadUsers and loadAvatarPhotos receive the same set of keys.
					val _tmpKey: Long
					_tmpKey = _cursor.getLong(_cursorIndexOfAuthorRowId)
					_collectionAuthor.i(_tmpKey, null)
					
					val _tmpKey_1: Long
					_tmpKey_1 = _cursor.getLong(_cursorIndexOfAuthorRowId)
					_collectionAvatarPhoto.i(_tmpKey_1, null)
					
					val _tmpKey_2: Long?
					if (_cursor.isNull(_cursorIndexOfReplyToUserRowId)) {
						_tmpKey_2 = null
					} else {
						_tmpKey_2 = _cursor.getLong(_cursorIndexOfReplyToUserRowId)
					}
					// A row that is not a reply has a null replyToUserRowId, and no key is added
					// for it.
					if (_tmpKey_2 != null) {
						_collectionReplyToUser.i(_tmpKey_2, null)
					}
				}
				// The cursor is rewound so the second loop starts at the first row again, after
				// the batch loads below have filled the three collections.
				_cursor.moveToPosition(-1)
				dao.loadUsers(_collectionAuthor)
				dao.loadAvatarPhotos(_collectionAvatarPhoto)
				// loadUsers runs a second time on its own collection, so reply-to users stay
				// separate from authors even when the same user appears in both.
				dao.loadUsers(_collectionReplyToUser)
				
				val _result = ArrayList<PostCommentCompositeEntity>(_cursor.getCount())
				while (_cursor.moveToNext()) {
					val _item: PostCommentCompositeEntity
					
					val _tmpInfo: PostCommentListItemInfo
					val _tmpPosition: Int
					_tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
					val _tmpReplyPosition: Int
					_tmpReplyPosition = _cursor.getInt(_cursorIndexOfReplyPosition)
					val _tmpIsFirst: Boolean
					val _tmp: Int
					_tmp = _cursor.getInt(_cursorIndexOfIsFirst)
					_tmpIsFirst = _tmp != 0
					val _tmpIsLast: Boolean
					val _tmp_1: Int
					_tmp_1 = _cursor.getInt(_cursorIndexOfIsLast)
					_tmpIsLast = _tmp_1 != 0
					// Position, reply position and the first/last flags are read from the list_
					// columns, with integers other than 0 treated as true.
					_tmpInfo =
						PostCommentListItemInfo(_tmpPosition, _tmpReplyPosition, _tmpIsFirst, _tmpIsLast)
					
					val _tmp_2 = PostComment()
					val _tmpIntServerId: Long
					_tmpIntServerId = _cursor.getLong(_cursorIndexOfIntServerId)
					_tmp_2.intServerId = _tmpIntServerId
					val _tmpParentId: Long?
					if (_cursor.isNull(_cursorIndexOfParentId)) {
						_tmpParentId = null
					} else {
						_tmpParentId = _cursor.getLong(_cursorIndexOfParentId)
					}
					_tmp_2.parentId = _tmpParentId
					val _tmpCreatedTime: Long
					_tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedAt)
					_tmp_2.createdTime = _tmpCreatedTime
					val _tmpUpdatedTime: Long
					_tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedAt)
					_tmp_2.updatedTime = _tmpUpdatedTime
					val _tmpAuthorRowId: Long
					_tmpAuthorRowId = _cursor.getLong(_cursorIndexOfAuthorRowId)
					_tmp_2.authorRowId = _tmpAuthorRowId
					_tmp_2.setPostServerId(_cursor.getString(_cursorIndexOfPostServerId))
					val _tmpPostRowId: Long?
					if (_cursor.isNull(_cursorIndexOfPostRowId)) {
						_tmpPostRowId = null
					} else {
						_tmpPostRowId = _cursor.getLong(_cursorIndexOfPostRowId)
					}
					_tmp_2.postRowId = _tmpPostRowId
					val _tmpCommentData: String?
					if (_cursor.isNull(_cursorIndexOfCommentData)) {
						_tmpCommentData = null
					} else {
						_tmpCommentData = _cursor.getString(_cursorIndexOfCommentData)
					}
					_tmp_2.commentData = _tmpCommentData
					val _tmpEntityAttributes: BitFlags<ChangeFlag>
					val _tmp_3: Int
					_tmp_3 = _cursor.getInt(_cursorIndexOfAttributes)
					// The stored flags integer becomes a BitFlags over ChangeFlag values.
					_tmpEntityAttributes =
						BitFlags<ChangeFlag>(_tmp_3, ChangeFlag::class.java)
					_tmp_2.entityAttributes = _tmpEntityAttributes
					val _tmpReplyCount: Int
					_tmpReplyCount = _cursor.getInt(_cursorIndexOfReplyCount)
					_tmp_2.replyCount = _tmpReplyCount
					val _tmpReplyId: Long?
					if (_cursor.isNull(_cursorIndexOfReplyId)) {
						_tmpReplyId = null
					} else {
						_tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId)
					}
					_tmp_2.replyId = _tmpReplyId
					val _tmpReplyToUserRowId: Long?
					if (_cursor.isNull(_cursorIndexOfReplyToUserRowId)) {
						_tmpReplyToUserRowId = null
					} else {
						_tmpReplyToUserRowId = _cursor.getLong(_cursorIndexOfReplyToUserRowId)
					}
					_tmp_2.replyToUserRowId = _tmpReplyToUserRowId
					val _tmp_4: String?
					if (_cursor.isNull(_cursorIndexOfAuthorReaction)) {
						_tmp_4 = null
					} else {
						_tmp_4 = _cursor.getString(_cursorIndexOfAuthorReaction)
					}
					// A null reaction column is passed to toReactionType as null, and the same
					// holds for actorReaction below.
					_tmp_2.authorReaction = Converters.toReactionType(_tmp_4)
					val _tmp_5: String?
					if (_cursor.isNull(_cursorIndexOfActorReaction)) {
						_tmp_5 = null
					} else {
						_tmp_5 = _cursor.getString(_cursorIndexOfActorReaction)
					}
					_tmp_2.actorReaction = Converters.toReactionType(_tmp_5)
					val _tmp_6: String
					_tmp_6 = _cursor.getString(_cursorIndexOfReactions)
					// The reactions column is read without a null check and parsed by the DAO's
					// own converters instance.
					_tmp_2.setReactions(dao.__converters.parseReactions(_tmp_6))
					val _tmpIsDeletedRestorable: Boolean
					val _tmp_7: Int
					_tmp_7 = _cursor.getInt(_cursorIndexOfIsDeletedRestorable)
					_tmpIsDeletedRestorable = _tmp_7 != 0
					_tmp_2.isDeletedRestorable = _tmpIsDeletedRestorable
					val _tmpLocalId: Long
					_tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId)
					_tmp_2.set_id(_tmpLocalId)
					val _tmpServerId_1: String?
					if (_cursor.isNull(_cursorIndexOfServerId)) {
						_tmpServerId_1 = null
					} else {
						_tmpServerId_1 = _cursor.getString(_cursorIndexOfServerId)
					}
					_tmp_2.setServerId(_tmpServerId_1)
					val _tmpGen: Long
					_tmpGen = _cursor.getLong(_cursorIndexOfGen)
					_tmp_2.setGen(_tmpGen)
					_tmp_2.listInfo = _tmpInfo
					
					val _tmpAuthor: UserEntity?
					val _tmpKey_3: Long
					_tmpKey_3 = _cursor.getLong(_cursorIndexOfAuthorRowId)
					_tmpAuthor = _collectionAuthor.c(_tmpKey_3)
					
					val _tmpAvatarPhoto: PhotoEntity?
					val _tmpKey_4: Long
					_tmpKey_4 = _cursor.getLong(_cursorIndexOfAuthorRowId)
					// The avatar is looked up by authorRowId, the same key the first pass
					// collected.
					_tmpAvatarPhoto = _collectionAvatarPhoto.c(_tmpKey_4)
					
					val _tmpReplyToUser: UserEntity?
					val _tmpKey_5: Long?
					if (_cursor.isNull(_cursorIndexOfReplyToUserRowId)) {
						_tmpKey_5 = null
					} else {
						_tmpKey_5 = _cursor.getLong(_cursorIndexOfReplyToUserRowId)
					}
					_tmpReplyToUser =
						if (_tmpKey_5 != null) _collectionReplyToUser.c(_tmpKey_5) else null
					_item = PostCommentCompositeEntity(
						_tmp_2,
						_tmpAuthor,
						_tmpAvatarPhoto,
						_tmpReplyToUser
					)
					_result.add(_item)
				}
				// As in the author branch, the return happens after db.r(). A failure in any row
				// skips db.r(), but the finally blocks still run.
				db.r()
				return _result
			} finally {
				_cursor.close()
				_statement.b()
			}
		} finally {
			db.l()
		}
	}
}
