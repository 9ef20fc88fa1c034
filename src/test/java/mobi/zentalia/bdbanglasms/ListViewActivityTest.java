/*
 * Robolectric tests for the category and search-all list screens, run against the database seeded
 * from the raw SQL, so every count and text asserted depends on that seed data. Each test builds
 * the activity with the three extras MainActivity would send. Rows are read by asking the adapter
 * for a new view at a position. The button checks click a view inside that row and read the next
 * started intent from the shadow activity.
 */
package mobi.zentalia.bdbanglasms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.zentalia.bdbanglasms.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {

    private static <T extends Activity> T open(Class<T> activityClass, String categoryId, String categoryName) {
        Intent intent = new Intent()
                .putExtra("TabelName", DatabaseHelper.TABLE_SMS)
                .putExtra("CategoryId", categoryId)
                .putExtra("CategoryName", categoryName);
        // setup drives create, start and resume, so onCreate has already built the adapter and
        // attached the watcher when the activity is returned.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    private static Intent click(Activity activity, int buttonId) {
        ListView listView = list(activity);
        // The row view is inflated here and never added to the list, so this only works because
        // the adapter wires the button listeners in getView. The method returns null when the
        // click starts no activity, as with copy.
        listView.getAdapter().getView(0, null, listView).findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String body(Activity activity, int position) {
        ListView listView = list(activity);
        return ((TextView) listView.getAdapter().getView(position, null, listView).findViewById(R.id.tvSmsBody)).getText().toString();
    }

    @Test
    public void categoryShowsOnlyItsOwnTextsUnderItsName() {
        ListViewActivity activity = open(ListViewActivity.class, "2", "Friendship SMS");
        assertEquals("Friendship SMS", activity.getTitle().toString());
        // Category 2 holds two texts in the seed data.
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("Good friends are like stars: not always seen, always there.", body(activity, 1));
    }

    @Test
    public void searchAllShowsEveryTextAndTheBoxFiltersThem() {
        // SearchAllActivity ignores the id 31; six is the count of texts across all categories in
        // the seed.
        SearchAllActivity activity = open(SearchAllActivity.class, "31", "Search All SMS");
        assertEquals(6, list(activity).getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.editText)).setText("STARS");
        // No looper idling is needed, unlike the grid search in MainActivityTest, and upper-case
        // STARS still matches the lower-case word in the body.
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("Good friends are like stars: not always seen, always there.", body(activity, 0));
        ((EditText) activity.findViewById(R.id.editText)).setText("");
        // Clearing the box brings all six back, so filtering keeps the full list and only narrows
        // what is shown.
        assertEquals(6, list(activity).getAdapter().getCount());
    }

    @Test
    public void rowButtonsSendEmailShareAndCopyTheText() {
        ListViewActivity activity = open(ListViewActivity.class, "2", "Friendship SMS");
        String text = body(activity, 0);

        Intent message = click(activity, R.id.imageViewMessage);
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        // An smsto: URI with no number leaves the recipient to the messaging app, and the text
        // travels in the sms_body extra.
        assertEquals("smsto:", message.getDataString());
        assertEquals(text, message.getStringExtra("sms_body"));

        Intent email = click(activity, R.id.imageViewEmail);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));

        Intent share = click(activity, R.id.imageViewShare);
        // Share is wrapped in a chooser, so the text sits in the inner intent stored under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(text, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // Copy starts no activity, so the return value is ignored and the result is read from the
        // clipboard and the latest toast.
        click(activity, R.id.imageViewCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast must match exactly: the copy message followed by a space and a newline.
        assertEquals(activity.getString(R.string.string_copy_message) + " \n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortListButtonSavesTheTextOnce() {
        ListViewActivity activity = open(ListViewActivity.class, "1", "Love SMS");
        // Each Robolectric test starts with an empty database, so the first click saves row 0 of
        // the Love category.
        click(activity, R.id.imageViewShotList);
        assertEquals(activity.getString(R.string.string_add_favorite_list), ShadowToast.getTextOfLatestToast());
        // The second click offers the same body again, which breaks the unique body rule, so
        // insert returns -1 and the already-exists toast shows; the table keeps its one row.
        click(activity, R.id.imageViewShotList);
        assertEquals(activity.getString(R.string.string_already_exists_favorite), ShadowToast.getTextOfLatestToast());
        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        assertEquals(1, dbHelper.getSortList().size());
    }
}
