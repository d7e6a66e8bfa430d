/*
 * Opens the app's SQLite database and creates its user table on first open. The table and key
 * column names come from annotations on the model class. tableName is package-visible so the other
 * DAOs address the same table, and idColumn returns the name of a field marked @Id.
 */
package com.ixteren.bo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixteren.bo.dao.orm.annotation.Id;
import com.ixteren.bo.dao.orm.annotation.Table;
import com.ixteren.bo.model.UserModel;

import java.lang.reflect.Field;

/**
 * 本地数据库，表名和主键取自模型上的 @Table / @Id
 */
public class BaseDao extends SQLiteOpenHelper {

    private static final String DB_NAME = "ixteren.db";
    private static final int DB_VERSION = 1;

    public BaseDao(Context context) {
        // The application context keeps the helper from holding on to the caller's activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * 打开数据库，首次打开时建表
     */
    public void init() {
        // Opening for writing runs onCreate the first time, so the table is created here.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 用户以 JSON 整体保存，isMe = 1 的一行是当前登录用户
        db.execSQL("CREATE TABLE " + tableName(UserModel.class) + " (" + idColumn(UserModel.class)
                + " INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, isMe INTEGER, json TEXT, UNIQUE (userId, isMe))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static String tableName(Class<?> model) {
        // Throws NullPointerException if the class has no @Table, since getAnnotation then returns
        // null.
        return model.getAnnotation(Table.class).value();
    }

    private static String idColumn(Class<?> model) {
        // The order of getDeclaredFields is unspecified, so a model should carry only one @Id
        // field.
        for (Field field : model.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(model.getName() + " has no @Id field");
    }
}
