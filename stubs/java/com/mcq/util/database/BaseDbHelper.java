// Stand-in for the quiz SDK (com.mcq) database base: creates the quiz tables the app's DbHelper shares.
package com.mcq.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseDbHelper extends SQLiteOpenHelper {

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS mcq_list (id INTEGER PRIMARY KEY, cat_id INTEGER, sub_cat_id INTEGER,"
                    + " mock_test_id INTEGER, que VARCHAR, opt_a VARCHAR, opt_b VARCHAR, opt_c VARCHAR, opt_d VARCHAR,"
                    + " opt_e VARCHAR, ans VARCHAR, direction VARCHAR)",
            "CREATE TABLE IF NOT EXISTS mcq_test_list (id INTEGER, cat_id INTEGER, sub_cat_id INTEGER, title VARCHAR,"
                    + " is_downloaded INTEGER DEFAULT (0), is_attempted INTEGER DEFAULT (0), instruction VARCHAR,"
                    + " test_time VARCHAR, test_marks VARCHAR, quest_marks VARCHAR, negative_marking VARCHAR,"
                    + " is_sync INTEGER DEFAULT (0))",
            "CREATE TABLE IF NOT EXISTS category_list (id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER,"
                    + " sub_cat_id INTEGER, sub_cat_name VARCHAR, image VARCHAR, raw_data VARCHAR,"
                    + " categoryType INTEGER DEFAULT (0), ranking INTEGER DEFAULT (0), view_count INTEGER DEFAULT (0))",
            "CREATE TABLE IF NOT EXISTS result (id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER,"
                    + " sub_cat_id INTEGER DEFAULT (0), mock_test_id INTEGER, data VARCHAR)"
    };

    private static BaseDbHelper lastHelper;
    private static SQLiteDatabase fallbackDb;

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        lastHelper = this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    private static void createTables(SQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    /**
     * The quiz database: the app's helper when one exists, otherwise the file opened directly
     * (its version stays 0, so the app's helper still runs its onCreate later).
     */
    public static synchronized SQLiteDatabase getSharedDatabase(Context context, String dbName) {
        if (lastHelper != null) {
            return lastHelper.getWritableDatabase();
        }
        if (fallbackDb == null || !fallbackDb.isOpen()) {
            fallbackDb = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            createTables(fallbackDb);
        }
        return fallbackDb;
    }

    /** Number of rows of table matching selection (a caller-built condition, may be empty). */
    public static int count(SQLiteDatabase db, String table, String selection, String[] args) {
        try (Cursor cursor = db.query(table, new String[]{"COUNT(*)"}, selection, args, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Strips CR-LF pairs and paragraph tags. */
    public String removePadding(String data) {
        if (data != null) {
            data = data.replace("\r\n", "").replace("<p>", "").replace("</p>", "");
        }
        return data;
    }

    /** Drops trailing empty paragraphs, line breaks and white space from html. */
    public String removeBottomPadding(String data) {
        if (data == null) {
            return null;
        }
        String trimmed = data.trim();
        String previous;
        do {
            previous = trimmed;
            trimmed = trimmed.replaceAll("(?i)(<p>(\\s|&nbsp;|<br\\s*/?>)*</p>|<br\\s*/?>|&nbsp;)$", "").trim();
        } while (!trimmed.equals(previous));
        return trimmed;
    }

    /** Epoch milliseconds as a display date, e.g. "05 Mar 2024". */
    public String getDate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis));
    }
}
