/*
 * Base for screens with a custom toolbar, where subclasses supply the layout resource and the
 * title text. onCreate sets the content view before setting up the toolbar because the toolbar and
 * its title1 view are looked up inside that layout.
 */
package com.application.zomato.bake.prototype.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.TextViews.ZTextView;

public abstract class ZBaseToolBarActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        setUpToolbar();
    }

    /**
     * The layout must contain a Toolbar with id toolbar_layout holding a ZTextView with id title1.
     */
    protected abstract int getLayoutResId();
    protected abstract String getTitleText();

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        ZTextView title1 = (ZTextView) toolbar.findViewById(R.id.title1);
        title1.setText(getTitleText());

        setSupportActionBar(toolbar);
        // The built-in title is hidden because title1 shows getTitleText() instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
