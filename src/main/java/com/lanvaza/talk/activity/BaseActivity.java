package com.lanvaza.talk.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvaza.talk.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Hides the screen's progress bar, if its layout has one.
     */
    public void dismissProgressBar() {
        View progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
