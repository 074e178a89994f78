package com.application.zomato.bake.prototype.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.fragments.FragmentPhotosPager;
import com.restwla.app.R;

import java.util.ArrayList;

/**
 * Pages through photos ("photo_details", starting at "photo_index"), one FragmentPhotosPager each.
 * Only the first page shown zooms in from the thumbnail, and only when "zoom_animate" is set.
 */
public class FullScreenPhotoActivity extends AppCompatActivity {

    public Toolbar toolbar;

    private ViewPager viewPager;
    private ArrayList<ZPhotoDetailParcelable> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_photo);

        toolbar = (Toolbar) findViewById(R.id.full_screen_photo_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photos = getIntent().getParcelableArrayListExtra("photo_details");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        final int startIndex = getIntent().getIntExtra("photo_index", 0);
        final boolean zoomAnimate = savedInstanceState == null && getIntent().getBooleanExtra("zoom_animate", false);
        final int mode = getIntent().getIntExtra("mode_ordinal", 0);
        final boolean orderOnline = getIntent().getBooleanExtra("orderOnline", false);
        final int restaurantId = getIntent().getIntExtra("restaurant_id", 0);

        viewPager = (ViewPager) findViewById(R.id.full_screen_photo_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = FragmentPhotosPager.newInstance(photos.get(position).getPhotoDetails(),
                        zoomAnimate && position == startIndex,
                        position, mode, photos.size(), orderOnline);
                fragment.getArguments().putInt("restaurant_id", restaurantId);
                return fragment;
            }

            @Override
            public int getCount() {
                return photos.size();
            }
        });
        viewPager.setCurrentItem(startIndex, false);
    }

    /**
     * Moves one page forward (true) or back (false); nothing happens past either end.
     */
    public void navigatePage(boolean next) {
        int target = viewPager.getCurrentItem() + (next ? 1 : -1);
        if (target >= 0 && target < photos.size()) {
            viewPager.setCurrentItem(target, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
