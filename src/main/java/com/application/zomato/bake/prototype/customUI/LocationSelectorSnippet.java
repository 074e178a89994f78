/*
 * Shows a location name with an edit icon beside it. Each constructor inflates the layout and sets
 * a fixed default name, which setTitle replaces. setCentered switches the inner container between
 * centering on both axes and vertical-only centering, and setEditIconHidden toggles the icon
 * between VISIBLE and GONE.
 */
package com.application.zomato.bake.prototype.customUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;

public class LocationSelectorSnippet extends LinearLayout {

    private ZTextView locationName;
    private IconFont editIcon;

    public LocationSelectorSnippet(Context context) {
        super(context);
        initViews();
    }

    public LocationSelectorSnippet(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LocationSelectorSnippet(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocationSelectorSnippet(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.location_selector_snippet, this, true);
        locationName = (ZTextView) findViewById(R.id.location_name);
        // This default stays on screen until setTitle is called.
        locationName.setText("Kala Pahar");
        editIcon = (IconFont) findViewById(R.id.location_edit);
    }

    public void setTitle(String title){
        locationName.setText(title);
    }

    /**
     * Looks the container up by id on each call. CENTER centres on both axes, while
     * CENTER_VERTICAL leaves horizontal placement at the default start edge.
     */
    public void setCentered(boolean centered){
        if(centered){
            ((LinearLayout)findViewById(R.id.container)).setGravity(Gravity.CENTER);
        } else {
            ((LinearLayout)findViewById(R.id.container)).setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public void setEditIconHidden(boolean hide){
        if(hide){
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
            editIcon.setVisibility(GONE);
        } else {
            editIcon.setVisibility(VISIBLE);
        }
    }
}
