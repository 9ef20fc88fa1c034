/*
 * Robolectric tests for the home grid, covering what each category cell shows, how the search box
 * narrows the categories by tag, and which screen a tap opens for a given category id. Cells are
 * found by category id rather than by position, so only the icon check depends on grid order.
 */
package mobi.zentalia.bdbanglasms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.zentalia.bdbanglasms.database.DatabaseHelper;
import mobi.zentalia.bdbanglasms.model.SmsModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own created activity and
     * grid.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final GridView grid = activity.findViewById(R.id.gridView);

    /**
     * A linear search over the adapter's items; an id that is absent fails the test with an
     * AssertionError naming it.
     */
    private int positionOf(int id) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SmsModel) grid.getAdapter().getItem(i)).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("no category " + id);
    }

    private String label(int id) {
        return ((TextView) grid.getAdapter().getView(positionOf(id), null, grid).findViewById(R.id.textViewTitleText)).getText().toString();
    }

    private Intent tap(int id) {
        // The click goes to the returned cell view itself, so the adapter must set the listener on
        // that root view and not on a child.
        grid.getAdapter().getView(positionOf(id), null, grid).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The filter works on its own thread and hands its results to the main looper. */
    private void search(String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        // Fifty rounds of a 20 ms sleep followed by idling the main looper give the background
        // filter about one second to finish and deliver. There is no early exit, so each search
        // takes that full second.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void gridShowsEveryCategoryWithIconAndLabel() {
        assertEquals(6, grid.getAdapter().getCount());
        // The expected labels show the seed data's formatting: a newline always follows the first
        // word, and only some categories, such as Love, carry SMS after it.
        assertEquals("Love\nSMS", label(1));
        assertEquals("Jokes\n", label(11));
        assertEquals("Quotes\n", label(30));
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageViewIcon)).getDrawable());
    }

    @Test
    public void searchBoxFiltersTheGridByTag() throws InterruptedException {
        // BONDHU matches the tag of the Friendship category only.
        search("BONDHU");
        ListAdapter adapter = grid.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("Friendship", ((SmsModel) adapter.getItem(0)).getCategory());
        search("");
        assertEquals(6, grid.getAdapter().getCount());
    }

    @Test
    public void tapOpensTheScreenChosenById() {
        // Ids 31 and 10 open the search-all and short-list screens. Id 2 gets the plain list with
        // the sms table, its id as a string and the title Friendship SMS.
        assertEquals(SearchAllActivity.class.getName(), tap(31).getComponent().getClassName());
        Intent sortList = tap(10);
        assertEquals(SortListViewActivity.class.getName(), sortList.getComponent().getClassName());
        assertEquals(DatabaseHelper.TABLE_SORT_LIST, sortList.getStringExtra("TabelName"));
        Intent category = tap(2);
        assertEquals(ListViewActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(DatabaseHelper.TABLE_SMS, category.getStringExtra("TabelName"));
        assertEquals("2", category.getStringExtra("CategoryId"));
        assertEquals("Friendship SMS", category.getStringExtra("CategoryName"));
    }
}
