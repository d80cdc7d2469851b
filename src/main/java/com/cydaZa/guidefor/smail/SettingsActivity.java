package com.cydaZa.guidefor.smail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.smail.vermintide.R;

/**
 * Shows the app's privacy policy under the title it is given.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The caller names the screen through this extra, as the categories toolbar does with
        // "Settings".
        setTitle(getIntent().getStringExtra("title"));
    }
}
