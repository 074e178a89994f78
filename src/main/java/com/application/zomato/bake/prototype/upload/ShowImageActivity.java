/*
 * Displays, under a toolbar, the Bitmap held in the MainApplication bitmap field, so that field
 * must be set before this activity starts. The toolbar's up arrow goes back, and finish plays a
 * slide-to-the-right exit animation.
 */
package com.application.zomato.bake.prototype.upload;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.restwla.z822e5e89.R;

public class ShowImageActivity extends AppCompatActivity {
    private Toolbar toolbar;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        setupToolbar();

        imageView=(ImageView)findViewById(R.id.image);

        imageView.setImageBitmap(((MainApplication)getApplication()).bitmap);
    }

    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);
        // The title is hidden, so the toolbar shows only the up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()){
            case android.R.id.home:
                // Up behaves like Back, so it ends through finish and gets the same slide
                // animation.
                onBackPressed();
                value =  true;
                break;
            default:
                value =  super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }
}
