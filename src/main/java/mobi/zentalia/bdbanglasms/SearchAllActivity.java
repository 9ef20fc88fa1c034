/*
 * Keeps ListViewActivity's title, adapter and filter, but loads every row of the sms table and
 * ignores the CategoryId extra.
 */
package mobi.zentalia.bdbanglasms;

import java.util.ArrayList;

import mobi.zentalia.bdbanglasms.database.DatabaseHelper;
import mobi.zentalia.bdbanglasms.model.SmsModel;

/**
 * The list screen over every text of every category.
 */
public class SearchAllActivity extends ListViewActivity {

    @Override
    protected ArrayList<SmsModel> getSmsList(DatabaseHelper dbHelper, String categoryId) {
        return dbHelper.getAllSms();
    }
}
