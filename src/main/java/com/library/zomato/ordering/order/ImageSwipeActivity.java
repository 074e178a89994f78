package com.library.zomato.ordering.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.zomato.ordering.data.ZPhotoDetails;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Full-screen swiper over a restaurant's photos. Extras: "photos" (the ZPhotoDetails list),
 * "position" (the photo shown first) and "restaurantName" (the title).
 */
public class ImageSwipeActivity extends AppCompatActivity {

    ArrayList<ZPhotoDetails> photos = new ArrayList<ZPhotoDetails>();
    ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int position = 0;
        if (extras != null) {
            if (extras.getSerializable("photos") != null) {
                photos = (ArrayList<ZPhotoDetails>) extras.getSerializable("photos");
            }
            position = extras.getInt("position", 0);
            if (extras.getString("restaurantName") != null) {
                setTitle(extras.getString("restaurantName"));
            }
        }
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(ImageSwipeActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image);
                new LoadPhoto(image).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photos.get(index).getUrl());
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        if (position >= 0 && position < photos.size()) {
            pager.setCurrentItem(position);
        }
    }

    /** Downloads one photo into its page. */
    static class LoadPhoto extends AsyncTask<String, Void, Bitmap> {
        final ImageView image;

        LoadPhoto(ImageView image) {
            this.image = image;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            if (urls[0] == null || urls[0].length() == 0) return null;
            try {
                InputStream in = new URL(urls[0]).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            }
        }
    }
}
