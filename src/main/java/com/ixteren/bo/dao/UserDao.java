/*
 * Stores users as JSON rows keyed by user id and an isMe flag, through the BaseDao helper. The row
 * with isMe = 1 is the logged-in user, and rows with isMe = 0 are other users saved for chat.
 * Every public method is synchronized on the singleton. All reads go through query, which parses
 * the JSON and restores the isMe flag from its column.
 */
package com.ixteren.bo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.ixteren.bo.model.UserModel;

/**
 * 用户表：当前登录用户（isMe）和聊天中保存的其他用户
 */
public class UserDao {

    private static final String TABLE = BaseDao.tableName(UserModel.class);

    private static UserDao instance;

    private final BaseDao helper;

    private UserDao(Context context) {
        helper = new BaseDao(context);
    }

    public static synchronized UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao(context);
        }
        return instance;
    }

    /**
     * 当前登录用户，没有则返回 null
     */
    public synchronized UserModel getUser() {
        return query("isMe = 1", null);
    }

    /**
     * 按 userId 取保存的其他用户（如聊天对象），没有则返回 null
     */
    public synchronized UserModel getUser(long userId) {
        return query("userId = ? AND isMe = 0", new String[]{String.valueOf(userId)});
    }

    /**
     * 按 userId 保存或更新用户，返回数据库中的用户
     */
    public synchronized UserModel saveOrUpdateUser(UserModel user) {
        int isMe = user.isMe() ? 1 : 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        if (isMe == 1) {
            // Saving a logged-in user first removes every other isMe row, so afterwards only this
            // user is marked as logged in.
            db.delete(TABLE, "isMe = 1 AND userId != ?", new String[]{String.valueOf(user.getUserId())});
        }
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("isMe", isMe);
        values.put("json", JSON.toJSONString(user));
        String[] args = {String.valueOf(user.getUserId()), String.valueOf(isMe)};
        // Tries an update first and inserts only when no row matches the (userId, isMe) pair. The
        // UNIQUE constraint keeps one row per pair.
        if (db.update(TABLE, values, "userId = ? AND isMe = ?", args) == 0) {
            db.insert(TABLE, null, values);
        }
        // Reads back the stored row, so the caller gets the parsed copy of the saved JSON, not the
        // object passed in.
        return query("userId = ? AND isMe = ?", args);
    }

    /**
     * 删除当前登录用户
     */
    public synchronized void deleteUser() {
        helper.getWritableDatabase().delete(TABLE, "isMe = 1", null);
    }

    /**
     * 清空用户表
     */
    public synchronized void clear() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private UserModel query(String selection, String[] args) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"json", "isMe"},
                selection, args, null, null, null);
        try {
            // No match gives null; with several matches only the first row is used.
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserModel user = JSON.parseObject(cursor.getString(0), UserModel.class);
            // The flag comes from the column, not from the JSON, so the stored column value wins.
            user.setIsMe(cursor.getInt(1) == 1);
            return user;
        } finally {
            cursor.close();
        }
    }
}
