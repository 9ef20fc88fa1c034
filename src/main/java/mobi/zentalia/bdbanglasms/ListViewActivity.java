/*
 * Reads the table name, category id and category name from the launching intent, titles the screen
 * with the name and fills the list through ListViewAdapter with the texts that getSmsList returns.
 * Every edit of the box goes to the adapter's own filter method as a plain string, so the list
 * narrows as the user types. getSmsList is the one hook a subclass overrides to change which texts
 * load, while the extras, title and adapter stay the same.
 */
package mobi.zentalia.bdbanglasms;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import mobi.zentalia.bdbanglasms.adapter.ListViewAdapter;
import mobi.zentalia.bdbanglasms.database.DatabaseHelper;
import mobi.zentalia.bdbanglasms.model.SmsModel;

/**
 * The texts of one category, titled by its name, with a text filter.
 */
public class ListViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_favorite);
        String tblName = getIntent().getStringExtra("TabelName");
        String categoryId = getIntent().getStringExtra("CategoryId");
        String categoryName = getIntent().getStringExtra("CategoryName");
        setTitle(categoryName);
        final ListViewAdapter adapter = new ListViewAdapter(this, getSmsList(new DatabaseHelper(this), categoryId), tblName, categoryName, categoryId);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        EditText filterText = findViewById(R.id.editText);
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Called once from onCreate before the adapter exists, so its result is the adapter's full
     * list; SearchAllActivity overrides it and ignores categoryId.
     */
    protected ArrayList<SmsModel> getSmsList(DatabaseHelper dbHelper, String categoryId) {
        return dbHelper.getSmsList(categoryId);
    }
}
