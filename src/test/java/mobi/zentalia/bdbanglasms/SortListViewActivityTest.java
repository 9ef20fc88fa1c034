/*
 * Robolectric tests for the short-list screen: the empty view, the filter box with its clear icon,
 * deleting rows, the options menu, the back-press counter that leads to an interstitial, and the
 * footer that depends on connectivity. open saves the given texts through DatabaseHelper before
 * building the activity, so onCreate finds them in the table. The database and preferences start
 * empty in each test, so the counter begins at its default of 1.
 */
package mobi.zentalia.bdbanglasms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import mobi.zentalia.bdbanglasms.database.DatabaseHelper;
import mobi.zentalia.bdbanglasms.database.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class SortListViewActivityTest {

    private static ActivityController<SortListViewActivity> open(String... saved) {
        DatabaseHelper dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String text : saved) {
            // Each text becomes its own row only if the bodies differ, because the body is unique;
            // a repeated text is dropped.
            dbHelper.insertShortList(text, "Love SMS");
        }
        Intent intent = new Intent().putExtra("TabelName", DatabaseHelper.TABLE_SORT_LIST);
        return Robolectric.buildActivity(SortListViewActivity.class, intent).setup();
    }

    private static ListView list(SortListViewActivity activity) {
        return activity.findViewById(R.id.listView);
    }

    private static Intent select(SortListViewActivity activity, int itemId) {
        // Calls the handler directly with a fake item, so no menu has to be inflated; the result
        // is the intent the item started, or null.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savedTextsShowAndAnEmptyListShowsTheEmptyView() {
        SortListViewActivity empty = open().get();
        assertEquals(0, list(empty).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
        SortListViewActivity activity = open("One", "Two").get();
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void filterShowsTheClearIconWhichEmptiesTheBox() {
        SortListViewActivity activity = open("Good night", "Good morning", "Hello").get();
        EditText filterText = activity.findViewById(R.id.editText);
        // Index 2 of the compound drawables is the right-hand one, and it stays absent while the
        // box is empty.
        assertNull(filterText.getCompoundDrawables()[2]);
        filterText.setText("GOOD");
        assertEquals(2, list(activity).getAdapter().getCount());
        assertNotNull(filterText.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x width minus 1, y 5 lands on the clear icon. That empties the box,
        // removes the icon and brings back all three rows.
        filterText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, filterText.getWidth() - 1, 5, 0));
        assertEquals("", filterText.getText().toString());
        assertNull(filterText.getCompoundDrawables()[2]);
        assertEquals(3, list(activity).getAdapter().getCount());
    }

    @Test
    public void deleteButtonRemovesTheRowForGood() {
        SortListViewActivity activity = open("One", "Two").get();
        ListView listView = list(activity);
        // Here the imageViewShotList button deletes, while on the category screens the same id
        // saves.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.imageViewShotList).performClick();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, new DatabaseHelper(activity).getSortList().size());
        assertEquals("Two", new DatabaseHelper(activity).getSortList().get(0).getSmsBody());
        EditText filterText = activity.findViewById(R.id.editText);
        filterText.setText("o");
        // Typing and then clearing rebuilds the list from the adapter's full copy. A count of one
        // proves the deleted row left that copy too, and not only the visible rows.
        filterText.setText("");
        assertEquals(1, listView.getAdapter().getCount());
    }

    @Test
    public void menuOpensAboutFeedbackAndShare() {
        SortListViewActivity activity = open().get();
        assertEquals(AboutActivity.class.getName(), select(activity, R.id.action_about).getComponent().getClassName());
        Intent feedback = select(activity, R.id.action_feedback);
        assertEquals("message/rfc822", feedback.getType());
        // EXTRA_EMAIL is a string array, and its first address is the string_email_id resource.
        assertEquals(activity.getString(R.string.string_email_id), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = select(activity, R.id.action_share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text ends with ?id= followed by the package name, so a package rename changes
        // what is shared.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=mobi.zentalia.bdbanglasms"));
    }

    @Test
    public void backCountsUpThenTheInterstitialResetsTheCounter() {
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        // With the ads flag off, each back through the home item finishes the screen and raises
        // the stored counter by one, from the default 1 up to 4.
        for (int counter = 2; counter <= 4; counter++) {
            SortListViewActivity activity = open().get();
            select(activity, android.R.id.home);
            assertTrue(activity.isFinishing());
            assertEquals(counter, prefManager.getCounter());
        }
        // With the flag set, back shows the stub interstitial, which posts onAdClosed to the main
        // looper. Idling runs that post, and the close resets the counter to 1 and clears the
        // flag.
        prefManager.setAdsTf(true);
        SortListViewActivity activity = open().get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, prefManager.getCounter());
        assertFalse(prefManager.getAdsTf());
    }

    @Test
    public void footerShowsOnlyWithAConnection() {
        assertEquals(View.VISIBLE, open().get().findViewById(R.id.footer).getVisibility());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default shadow network counts as connected. Removing it makes ConnectionDetector
        // return false, so an activity created afterwards hides the footer.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().get().findViewById(R.id.footer).getVisibility());
    }
}
