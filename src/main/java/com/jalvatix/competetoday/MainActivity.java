package com.jalvatix.competetoday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Credits screen, opened from the paper list's Credits menu item.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since the view exists only once the layout has been
        // inflated.
        TextView credits = (TextView) findViewById(R.id.credits_txt);
        credits.setText(getString(R.string.app_name) + "\n"
                + VelapureConstants.copyrightStatement);
    }
}
