/*
 * Loads every category from DatabaseHelper once and shows them in a grid through
 * CustomGridViewAdapter. Each edit of the search box goes to the adapter's Filter. That filter
 * runs on a worker thread and publishes on the main looper, so the grid changes shortly after the
 * keystroke rather than at once.
 */
package mobi.zentalia.bdbanglasms;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import mobi.zentalia.bdbanglasms.adapter.CustomGridViewAdapter;
import mobi.zentalia.bdbanglasms.database.DatabaseHelper;

/**
 * The launcher: the categories in a grid, filtered by tag through the search box.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final CustomGridViewAdapter adapter = new CustomGridViewAdapter(this, new DatabaseHelper(this).getCategoryList());
        ((GridView) findViewById(R.id.gridView)).setAdapter(adapter);
        EditText searchText = findViewById(R.id.editText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The Editable is passed as it is, because Filter takes a CharSequence;
                // ListViewActivity instead hands its adapter a String.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
