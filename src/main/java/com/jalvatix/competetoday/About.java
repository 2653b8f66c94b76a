/*
 * Shows the about screen: the text view gets the app label followed by versionName from this
 * package's PackageInfo, or only the label when the lookup throws NameNotFoundException.
 */
package com.jalvatix.competetoday;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView abtus = (TextView) findViewById(R.id.aboutus_txt);
        PackageInfo pInfo;
        try {
            // Flag 0 requests no extra package details, since only versionName is read.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            abtus.setText("CompeteToday Android App Version "
                    + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            abtus.setText("CompeteToday");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
