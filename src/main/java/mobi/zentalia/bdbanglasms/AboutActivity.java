/*
 * Shows the about string in one padded TextView built in code, with no layout resource; the
 * padding of 32 is in pixels.
 */
package mobi.zentalia.bdbanglasms;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView aboutText = new TextView(this);
        aboutText.setPadding(32, 32, 32, 32);
        aboutText.setText(R.string.string_about);
        setContentView(aboutText);
    }
}
