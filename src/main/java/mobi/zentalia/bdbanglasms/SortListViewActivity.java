/*
 * Shows the saved short-list messages in a searchable list with a banner ad and an interstitial
 * ad. onCreate reads the intent extras and shows the banner footer only when a connection is
 * found. It starts loading the interstitial and gives the rows from getSortList to a
 * ListViewAdapter. Two text watchers share the search box: one filters the adapter, the other
 * shows or hides a clear icon that a touch listener reacts to. Back presses are counted in
 * PrefManager, and the interstitial is shown once the count reaches 4 or the ads flag is set. The
 * menu offers about, feedback email and app sharing, and the lifecycle callbacks are passed on to
 * the banner.
 */
package mobi.zentalia.bdbanglasms;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

import mobi.zentalia.bdbanglasms.adapter.ListViewAdapter;
import mobi.zentalia.bdbanglasms.database.DatabaseHelper;
import mobi.zentalia.bdbanglasms.database.PrefManager;
import mobi.zentalia.bdbanglasms.model.SmsModel;
import mobi.zentalia.bdbanglasms.utilities.ConnectionDetector;

public class SortListViewActivity extends AppCompatActivity {
    /**
     * Search box. Its right compound drawable holds the clear icon while there is text, and the
     * touch listener reads that slot to decide whether a tap can clear.
     */
    private EditText filterText = null;
    private TextView buttonText;
    private ArrayAdapter<String> listAdapter;
    /**
     * Passed to the adapter, which turns each row's short-list button into a delete button when
     * this equals TABLE_SORT_LIST, as sent by the grid's short-list tile.
     */
    String tblName;
    String subCategory;
    String smsType;
    String extraInfo;
    private DatabaseHelper mDBHelper;
    ListViewAdapter adapterSearch;
    /**
     * Replaced in onCreate by the database rows. The adapter keeps this same list object and
     * clears and refills it while filtering, so its contents follow the search text.
     */
    ArrayList<SmsModel> arraylist = new ArrayList<SmsModel>();
    Context mContext;
    InterstitialAd mInterstitialAd;
    PrefManager prefManager;
    RelativeLayout rlFooter;
    /**
     * Stays null when no connection was found at creation, which is why pause, resume and destroy
     * check it first.
     */
    private AdView mAdView;
    private Drawable cancelIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_favorite);
        mContext = this;
        prefManager = new PrefManager(this);
        mDBHelper = new DatabaseHelper(this);
        filterText = findViewById(R.id.editText);
        tblName = getIntent().getStringExtra("TabelName");
        subCategory = getIntent().getStringExtra("SubCategory");
        smsType = getIntent().getStringExtra("Category");
        extraInfo = getIntent().getStringExtra("Extra");
        rlFooter = findViewById(R.id.footer);
        // Connectivity is checked once here. When offline the footer is hidden and the banner is
        // never looked up or loaded.
        if (ConnectionDetector.isConnectingToInternet(mContext.getApplicationContext())) {
            rlFooter.setVisibility(View.VISIBLE);
            mAdView = findViewById(R.id.ad_view);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mAdView.loadAd(adRequest);
        } else {
            rlFooter.setVisibility(View.GONE);
        }


        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        // A request is sent only when the ad is neither loading nor loaded, so onBackPressed can
        // show it later if loading has finished by then.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mInterstitialAd.loadAd(adRequest);
        }
        arraylist = mDBHelper.getSortList();

        // extraInfo goes in as the adapter's categoryName, the label used when a body is saved to
        // the short list. In delete mode that label is not used.
        adapterSearch = new ListViewAdapter(this, arraylist, tblName, extraInfo, " 5");
        final ListView listView = findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setAdapter(adapterSearch);
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The adapter lowercases the text again with the same locale, so the matching does
                // not depend on this step.
                String text = filterText.getText().toString().toLowerCase(Locale.getDefault());
                adapterSearch.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Only the filter watcher is registered at this point, so this call restores the full list
        // and cannot show the clear icon.
        filterText.setText("");
        //Start Delete button code
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On older APIs Resources.getDrawable is used instead.
            cancelIcon = ContextCompat.getDrawable(mContext, R.drawable.cancel_ioc);
        } else {
            cancelIcon = getResources().getDrawable(R.drawable.cancel_ioc);
        }
        // setCompoundDrawables draws with whatever bounds are already set, so bounds are needed.
        // The 40 by 40 bounds set just below are the ones in effect.
        cancelIcon.setBounds(0, 0, cancelIcon.getIntrinsicWidth(), cancelIcon.getIntrinsicHeight());
        // The box starts empty, so no icon is shown.
        filterText.setCompoundDrawables(null, null, null, null);
        cancelIcon.setBounds(0, 0, 40, 40);

        filterText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable (left, top, right, bottom). If no icon is shown,
                // taps are ignored.
                if (filterText.getCompoundDrawables()[2] == null) {
                    return false;
                }
                // Only a finger lift counts as a tap on the icon.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // A tap hits the icon when x lies in the strip left of the right padding, as wide
                // as the icon is drawn. For example, width 600, padding 20 and icon width 40 give
                // x > 540.
                if (event.getX() > filterText.getWidth()
                        - filterText.getPaddingRight()
                        - cancelIcon.getBounds().width()) {
                    // Clearing fires both watchers: the list is refilled in full and the icon
                    // watcher removes the icon. The next line removes it as well.
                    filterText.setText("");
                    filterText.setCompoundDrawables(null, null, null, null);
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        // Shows the clear icon only while the text is not empty. Typing "a" adds it and deleting
        // that character removes it.
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                filterText.setCompoundDrawables(null, null, filterText
                                .getText().toString().equals("") ? null : cancelIcon,
                        null);
                // Bounds are set to 40 by 40 again so the icon keeps the size the tap test
                // measures with.
                cancelIcon.setBounds(0, 0, 40, 40);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it counts toward the interstitial the same
        // way the back key does.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        } else if (id == R.id.action_feedback) {
            // Feedback goes out as an email to the address in string_email_id, with the app name
            // as subject. It is sent through MyStartActivity, whose result is ignored here.
            final String recipients[] = {mContext.getString(R.string.string_email_id)};
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here......");
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            MyStartActivity(intent);
            return true;
        } else if (id == R.id.action_share_app) {
            final String appPackageName = getApplicationContext().getPackageName();
            // The share text is the store page link built from this app's package name.
            String strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, strAppLink);
            mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the intent and returns false instead of throwing when no installed app can handle it.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // While the ads flag is false and the counter is not 4, each back press adds one and
        // leaves. For example, from 1 the counter goes to 2, 3 and 4, and the next back press
        // takes the ad path.
        if (!prefManager.getAdsTf() && prefManager.getCounter() != 4) {
            prefManager.setCounter(prefManager.getCounter() + 1);
            super.onBackPressed();
        } else {
            // If the ad is not loaded yet, the screen closes and the counter stays as it is, so
            // the next back press tries the ad again.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // When the ad closes, the counter is reset to 1 and the flag is cleared, which
                // starts a new cycle, and then the activity finishes.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        prefManager.setCounter(1);
                        prefManager.setAdsTf(false);
                        finish();
                    }
                });
            } else {
                super.onBackPressed();

            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and is resumed after it resumes.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
