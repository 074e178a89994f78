package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.application.zomato.bake.prototype.fragments.PhotosFragment;
import com.restwla.app.R;

/**
 * Screen of the legacy home layout showing the restaurant's photos (PhotosFragment) under a toolbar;
 * ReviewsActivity is the same screen with another title and fragment.
 */
public class PhotosActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private boolean fromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        fromNotification = getIntent().getBooleanExtra("from_notification", false);

        toolbar = (Toolbar) findViewById(R.id.fragment_host_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.fragment_host_title)).setText(getString(titleId()));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_host_frame, newFragment())
                    .commit();
        }
    }

    protected int titleId() {
        return R.string.photos;
    }

    protected Fragment newFragment() {
        return PhotosFragment.newInstance(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, this screen has no home screen behind it.
        if (fromNotification) {
            startActivity(new Intent(this, HomeActivityCommon.class));
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }
}
