/*
 * Room-style data access for the AdBizInfo table, backed by the one RoomDatabase passed to the
 * constructor. The constructor builds two adapters once and they hold the SQL: one writes every
 * column of a bean by position, the other deletes by the id column. Each write method wraps its
 * adapter call in its own transaction, while queryAll reads every row through a cursor and
 * rebuilds one bean per row. The column list in the insert statement, the bind positions and the
 * column lookups in queryAll must stay in step whenever a column is added, removed or moved.
 */
package com.hz.ad.sdk.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hz.ad.sdk.net.model.AdBizInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method first asserts it is not running inside a suspending transaction, so a call
 * made from within a coroutine-based transaction fails at once.
 */
public final class AdStatDao_Impl implements AdStatDao {
  /**
   * Shared by both adapters and by every method; all transactions and queries go through it.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused; it compiles its insert statement from createQuery and binds one bean
   * per execution.
   */
  private final EntityInsertionAdapter<AdBizInfo> insertionAdapter;

  /**
   * Used only for deletes here, although the adapter type also serves updates; it identifies rows
   * solely by recordId.
   */
  private final EntityDeletionOrUpdateAdapter<AdBizInfo> deletionAdapter;

  public AdStatDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AdBizInfo>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a bean whose id matches an existing row overwrites that row
        // instead of failing. The first placeholder is wrapped in nullif(?, 0), so a recordId of 0
        // is written as NULL rather than as a literal 0 key. The 28 placeholders follow the column
        // list in order, which is why bind fills positions 1 to 28.
        return "INSERT OR REPLACE INTO `AdBizInfo` (`id`,`adType`,`adId`,`adpId`,`placeId`,`actionType`,`adShowId`,`createType`,`appId`,`adProviderKey`,`ecpm`,`icpm`,`tagId`,`loadTime`,`uuid`,`timestamp`,`capSign`,`startStamp`,`endStamp`,`showId`,`adSourceId`,`adSourceIndex`,`requestId`,`segmentId`,`aBTestId`,`expireTimestamp`,`segmentName`,`customJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
        // Positions are 1-based and must match the column list. Reference fields are checked
        // first, so a null becomes SQL NULL, while primitive fields are bound directly as longs.
        stmt.bindLong(1, value.recordId);
        if (value.adType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.adType);
        }
        if (value.adId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.adId);
        }
        if (value.adpId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adpId);
        }
        if (value.placeId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.placeId);
        }
        // The node field is stored in the actionType column. queryAll reads it back from that same
        // column, so renaming only one side would break the round trip.
        if (value.node == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.node);
        }
        if (value.adShowId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.adShowId);
        }
        // int fields such as createType widen to long for binding; queryAll narrows them back with
        // getInt.
        stmt.bindLong(8, value.createType);
        stmt.bindLong(9, value.appId);
        if (value.adProviderKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.adProviderKey);
        }
        if (value.ecpm == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ecpm);
        }
        if (value.icpm == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.icpm);
        }
        if (value.tagId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tagId);
        }
        stmt.bindLong(14, value.loadTime);
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
        stmt.bindLong(16, value.timestamp);
        if (value.capSign == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.capSign);
        }
        stmt.bindLong(18, value.startStamp);
        stmt.bindLong(19, value.endStamp);
        if (value.showId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.showId);
        }
        if (value.adSourceId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.adSourceId);
        }
        stmt.bindLong(22, value.adSourceIndex);
        if (value.requestId == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.requestId);
        }
        stmt.bindLong(24, value.segmentId);
        stmt.bindLong(25, value.aBTestId);
        stmt.bindLong(26, value.expireTimestamp);
        if (value.segmentName == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.segmentName);
        }
        if (value.customJson == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.customJson);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AdBizInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AdBizInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
        // Only the key is bound, so the other fields of the bean do not affect which row is
        // removed. A bean whose recordId is 0 matches a row only if a row with id 0 exists.
        stmt.bindLong(1, value.recordId);
      }
    };
  }

  @Override
  public void insert(final AdBizInfo bean) {
    // Throws if called inside a suspending transaction, before any transaction is opened here.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(bean);
      // Success is marked only after the insert, so an exception skips this line and
      // endTransaction then rolls back instead of committing.
      database.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is always closed, by a commit or a rollback, even when
      // the insert throws.
      database.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<AdBizInfo> beans) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple deletes each bean in turn within this one transaction, so a failure partway
      // through rolls back the deletes already done.
      deletionAdapter.handleMultiple(beans);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final AdBizInfo bean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the DELETE for this single bean; a bean with no matching row deletes nothing and
      // raises no error.
      deletionAdapter.handle(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void putList(final List<AdBizInfo> adBizList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The list overload inserts each bean in turn. Because all of them run in this transaction,
      // either every row is written or, on an exception, none are.
      insertionAdapter.insert(adBizList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<AdBizInfo> queryAll() {
    final String _sql = "select * from AdBizInfo";
    // No arguments are bound, so the statement is acquired with zero parameters. It comes from a
    // shared pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // false returns the cursor as it is rather than copying it into memory, and null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so a missing column throws
      // here rather than partway through the rows.
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdpId = CursorUtil.getColumnIndexOrThrow(_cursor, "adpId");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfAdShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "adShowId");
      final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "createType");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAdProviderKey = CursorUtil.getColumnIndexOrThrow(_cursor, "adProviderKey");
      final int _cursorIndexOfEcpm = CursorUtil.getColumnIndexOrThrow(_cursor, "ecpm");
      final int _cursorIndexOfIcpm = CursorUtil.getColumnIndexOrThrow(_cursor, "icpm");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfCapSign = CursorUtil.getColumnIndexOrThrow(_cursor, "capSign");
      final int _cursorIndexOfStartStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startStamp");
      final int _cursorIndexOfEndStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endStamp");
      final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
      final int _cursorIndexOfAdSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adSourceId");
      final int _cursorIndexOfAdSourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "adSourceIndex");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId");
      final int _cursorIndexOfABTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "aBTestId");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimestamp");
      final int _cursorIndexOfSegmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentName");
      final int _cursorIndexOfCustomJson = CursorUtil.getColumnIndexOrThrow(_cursor, "customJson");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<AdBizInfo> _result = new ArrayList<AdBizInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdBizInfo _item;
        _item = new AdBizInfo();
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.adType = _cursor.getString(_cursorIndexOfAdType);
        _item.adId = _cursor.getString(_cursorIndexOfAdId);
        _item.adpId = _cursor.getString(_cursorIndexOfAdpId);
        _item.placeId = _cursor.getString(_cursorIndexOfPlaceId);
        // Reads actionType into node, mirroring position 6 in the insert bind.
        _item.node = _cursor.getString(_cursorIndexOfActionType);
        _item.adShowId = _cursor.getString(_cursorIndexOfAdShowId);
        _item.createType = _cursor.getInt(_cursorIndexOfCreateType);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.adProviderKey = _cursor.getString(_cursorIndexOfAdProviderKey);
        _item.ecpm = _cursor.getString(_cursorIndexOfEcpm);
        _item.icpm = _cursor.getString(_cursorIndexOfIcpm);
        _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        _item.loadTime = _cursor.getLong(_cursorIndexOfLoadTime);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.capSign = _cursor.getString(_cursorIndexOfCapSign);
        _item.startStamp = _cursor.getLong(_cursorIndexOfStartStamp);
        _item.endStamp = _cursor.getLong(_cursorIndexOfEndStamp);
        _item.showId = _cursor.getString(_cursorIndexOfShowId);
        _item.adSourceId = _cursor.getString(_cursorIndexOfAdSourceId);
        _item.adSourceIndex = _cursor.getInt(_cursorIndexOfAdSourceIndex);
        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        _item.segmentId = _cursor.getInt(_cursorIndexOfSegmentId);
        _item.aBTestId = _cursor.getInt(_cursorIndexOfABTestId);
        _item.expireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
        _item.segmentName = _cursor.getString(_cursorIndexOfSegmentName);
        _item.customJson = _cursor.getString(_cursorIndexOfCustomJson);
        _result.add(_item);
      }
      // The finally block still runs after this return and closes the cursor; the returned beans
      // hold only copied values, not the cursor.
      return _result;
    } finally {
      // The cursor is closed first, then the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
