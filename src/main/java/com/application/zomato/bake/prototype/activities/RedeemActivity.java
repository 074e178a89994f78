/*
 * Shows two fixed instruction steps by inflating the same row layout twice into a vertical
 * container. The first row has only an image and text. The second adds a "got it" label that
 * closes the screen. Closing slides the screen out downward.
 */
package com.application.zomato.bake.prototype.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.TextViews.ZTextView;

public class RedeemActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout container;
    private LayoutInflater inflater;
    private ImageView image;
    private ZTextView text1;
    private ZTextView text2;
    private ZSeparator separator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        setupToolbar();
        populateEmptyStates();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.redeem_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void populateEmptyStates() {
        container = (LinearLayout) findViewById(R.id.redeem_ll_container);
        inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the row gets the container's layout params; it is
        // added explicitly once filled in.
        View view = inflater.inflate(R.layout.loyalty_empty_state1, container, false);
        image = (ImageView) view.findViewById(R.id.image);
        text1 = (ZTextView) view.findViewById(R.id.text1);
        text2 = (ZTextView) view.findViewById(R.id.text2);
        separator = (ZSeparator) view.findViewById(R.id.separator);
        // The first row hides its second text and separator, leaving just the image and
        // instruction.
        text2.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);

        image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.reward_pts_food_transaction));

        text1.setText(getString(R.string.redeem_dine_instruction1));
        container.addView(view);

        // The same fields are reassigned to the second row, so after this method they all refer to
        // the second row's views.
        view = inflater.inflate(R.layout.loyalty_empty_state1, container, false);
        image = (ImageView) view.findViewById(R.id.image);
        text1 = (ZTextView) view.findViewById(R.id.text1);
        text2 = (ZTextView) view.findViewById(R.id.text2);
        separator = (ZSeparator) view.findViewById(R.id.separator);
        separator.setVisibility(View.GONE);

        image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.reward_pts_added));

        text1.setText(getString(R.string.redeem_dine_instruction2));
        text2.setText(getString(R.string.ok_got_it));
        // The second text works as the dismiss button: tapping it finishes the activity.
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        container.addView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnId;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                returnId = true;
                break;
            default:
                returnId = super.onOptionsItemSelected(item);
        }

        return returnId;
    }

    @Override
    public void finish() {
        super.finish();
        // Uses a vertical slide, top in and bottom out, instead of the horizontal slide used by
        // the other screens.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }
}
