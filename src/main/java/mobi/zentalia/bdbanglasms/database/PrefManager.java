/*
 * Wraps one private preferences file holding two keys. The setters use apply, so a write returns
 * at once and reaches disk in the background, while reads in the same process see the new value
 * straight away.
 */
package mobi.zentalia.bdbanglasms.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The back-press counter (starting at 1) and the ads flag, kept in shared preferences.
 */
public class PrefManager {
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences("bdbanglasms", Context.MODE_PRIVATE);
    }

    public int getCounter() {
        return pref.getInt("counter", 1);
    }

    public void setCounter(int counter) {
        pref.edit().putInt("counter", counter).apply();
    }

    public boolean getAdsTf() {
        return pref.getBoolean("adsTf", false);
    }

    public void setAdsTf(boolean adsTf) {
        pref.edit().putBoolean("adsTf", adsTf).apply();
    }
}
