/*
 * Opens bdbanglasms.db at version 1 and, on first creation only, builds and seeds it by running
 * each statement of the sms_data raw resource. Read methods map cursor rows to SmsModel, either as
 * categories with name, image and tag or as texts with only id and body. The short list changes
 * only through insertShortList and deleteShortlist, which ask for the writable database on each
 * call.
 */
package mobi.zentalia.bdbanglasms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Scanner;

import mobi.zentalia.bdbanglasms.R;
import mobi.zentalia.bdbanglasms.model.SmsModel;

/**
 * The categories, their SMS texts and the saved short list. The schema and seed data are the
 * statements of res/raw/sms_data.sql, run once when the database is created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The tests pass these names as the TabelName extra of the list screens.
     */
    public static final String TABLE_SMS = "sms";
    public static final String TABLE_SORT_LIST = "sort_list";
    private Context mContext;

    public DatabaseHelper(Context context) {
        super(context, "bdbanglasms.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Scanner scanner = new Scanner(mContext.getResources().openRawResource(R.raw.sms_data), "UTF-8");
        // A statement ends at each semicolon plus any following whitespace, so a semicolon inside
        // a quoted value in the SQL resource would split that statement in two.
        scanner.useDelimiter(";\\s*");
        while (scanner.hasNext()) {
            db.execSQL(scanner.next());
        }
        scanner.close();
    }

    /**
     * With the version fixed at 1 in the constructor, SQLiteOpenHelper has no reason to call this.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<SmsModel> getCategoryList() {
        ArrayList<SmsModel> list = new ArrayList<SmsModel>();
        // Columns are read by position, so the SELECT order id, name, img_location, tag must match
        // the four-argument SmsModel constructor.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name, img_location, tag FROM category ORDER BY id", null);
        while (cursor.moveToNext()) {
            list.add(new SmsModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }

    public ArrayList<SmsModel> getSmsList(String categoryId) {
        return getTexts("SELECT id, body FROM " + TABLE_SMS + " WHERE category_id = ?", new String[]{categoryId});
    }

    public ArrayList<SmsModel> getAllSms() {
        return getTexts("SELECT id, body FROM " + TABLE_SMS, null);
    }

    public ArrayList<SmsModel> getSortList() {
        return getTexts("SELECT id, body FROM " + TABLE_SORT_LIST, null);
    }

    /**
     * Shared by the three text queries, each of which must select id and then body. The cursor is
     * closed before returning, but the helper keeps the database open for later calls.
     */
    private ArrayList<SmsModel> getTexts(String sql, String[] args) {
        ArrayList<SmsModel> list = new ArrayList<SmsModel>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(new SmsModel(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the new row's id, or -1 when the text is already saved (the body is unique).
     */
    public long insertShortList(String smsBody, String categoryName) {
        ContentValues values = new ContentValues();
        values.put("body", smsBody);
        values.put("category_name", categoryName);
        // SQLiteDatabase.insert catches a constraint failure and returns -1 instead of throwing.
        return getWritableDatabase().insert(TABLE_SORT_LIST, null, values);
    }

    public void deleteShortlist(int id) {
        // The id is bound as a string; an id that matches no row deletes nothing.
        getWritableDatabase().delete(TABLE_SORT_LIST, "id = ?", new String[]{String.valueOf(id)});
    }
}
