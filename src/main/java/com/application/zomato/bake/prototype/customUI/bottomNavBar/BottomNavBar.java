/*
 * Shows up to five navigation tabs, each a container with an icon and a title taken from a
 * NavButton, and colours the selected tab differently from the rest. setButtons() binds the
 * buttons to five fixed containers. When more than five are given, the fifth slot becomes a More
 * tab and the surplus goes into overflowButtons. A tap recolours the tabs through
 * onButtonClicked() and then passes the container's route tag to the host's listener.
 * setClickListener() must run before setButtons(), because click handlers are attached only while
 * binding and only if a listener exists.
 */
package com.application.zomato.bake.prototype.customUI.bottomNavBar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;

import java.util.ArrayList;

/**
 * Custom bottom navigation bar component which can be configured to show up to 5 tabs of navigation
 */
public class BottomNavBar extends LinearLayout
{
    private static final BottomNavBarStyle DEFAULT_BAR_STYLE = BottomNavBarStyle.LIGHT;
    private static final ActiveButtonStyle DEFAULT_ACTIVE_STYLE = ActiveButtonStyle.DEFAULT;
    private static final InactiveButtonStyle DEFAULT_INACTIVE_STYLE = InactiveButtonStyle.DEFAULT;

    // Marker for an unset index or colour
    private static final int INVALID_ID = -2147483647;


    /**
     * Callback for a tab select
     */
    public interface BottomNavBarClickListener{
        void onNavButtonSelected(String route);
    }

    // Enum for various navigation tab styles
    public enum BottomNavBarStyle{LIGHT, DARK, PRIMARY, CUSTOM};

    // Enum for various active chip styles
    public enum ActiveButtonStyle{DEFAULT, PRIMARY, CUSTOM};

    // Enum for various inactive chip styles
    public enum InactiveButtonStyle{DEFAULT, CUSTOM};

    // Internal array of buttons passed
    private ArrayList<NavButton> buttons;
    // Array of buttons under Overflow menu
    private ArrayList<NavButton> overflowButtons;

    // Click listener
    BottomNavBarClickListener clickListener;

    // View elements
    private LinearLayout barLayout, firstContainer, secondContainer, thirdContainer, fourthContainer, fifthContainer;
    /**
     * Icons and titles pair with containers by position: slot 0 uses the first trio and slot 4 the
     * fifth.
     */
    private IconFont firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
    private ZTextView firstTitle, secondTitle, thirdTitle, fourthTitle, fifthTitle;

    // Index of the item clicked
    private int selectedIndex = INVALID_ID;
    
    // Styling options
    private BottomNavBarStyle barStyle = DEFAULT_BAR_STYLE;
    private ActiveButtonStyle activeButtonStyle = DEFAULT_ACTIVE_STYLE;
    private InactiveButtonStyle inactiveButtonStyle = DEFAULT_INACTIVE_STYLE;

    // Custom colour for nav bar
    private int customBarColor;
    /**
     * Used only when the matching style is CUSTOM. The colour setters below switch the style to
     * CUSTOM themselves.
     */
    private int customActiveButtonColor;
    private int customInactiveButtonColor;

    // Defines whether overflow menu is required or not
    private boolean hasOverflow = false;
    
    // OnClickListener for each button clicked
    private OnClickListener itemClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Recolouring runs before the callback. The callback fires even for routes that
            // isNavigable() rejects, so those tabs report a tap without taking the highlight.
            onButtonClicked(v);
            // The listener receives the route string that bindButton() stored as the container's
            // tag.
            if (clickListener != null) clickListener.onNavButtonSelected((String) v.getTag());
        }
    };


    public BottomNavBar(Context context)
    {
        super(context);
        initViews();
    }

    public BottomNavBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public BottomNavBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomNavBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Initialises views and assigns to objects
     */
    public void initViews()
    {
        // Inflates into this LinearLayout and keeps references to the five containers and their
        // icon and title views. Every later method relies on these fields.
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_nav_bar_snippet, this, true);

        barLayout = (LinearLayout) findViewById(R.id.bottom_nav_bar_root);

        firstContainer = (LinearLayout) findViewById(R.id.bottom_nav_bar_first_container);
        firstIcon = (IconFont) findViewById(R.id.first_icon);
        firstTitle = (ZTextView) findViewById(R.id.first_title);
        secondContainer = (LinearLayout) findViewById(R.id.bottom_nav_bar_second_container);
        secondIcon = (IconFont) findViewById(R.id.second_icon);
        secondTitle = (ZTextView) findViewById(R.id.second_title);
        thirdContainer = (LinearLayout) findViewById(R.id.bottom_nav_bar_third_container);
        thirdIcon = (IconFont) findViewById(R.id.third_icon);
        thirdTitle = (ZTextView) findViewById(R.id.third_title);
        fourthContainer = (LinearLayout) findViewById(R.id.bottom_nav_bar_fourth_container);
        fourthIcon = (IconFont) findViewById(R.id.fourth_icon);
        fourthTitle = (ZTextView) findViewById(R.id.fourth_title);
        fifthContainer = (LinearLayout) findViewById(R.id.bottom_nav_bar_fifth_container);
        fifthIcon = (IconFont) findViewById(R.id.fifth_icon);
        fifthTitle = (ZTextView) findViewById(R.id.fifth_title);
    }

    /**
     * Allows to pass a NavButton array, in order to define the navigation links
     */
    public void setButtons(ArrayList<NavButton> buttons, boolean shouldHighlightFirst)
    {
        this.buttons = new ArrayList<>();
        // Starts empty on each call, so overflow from an earlier button set does not carry over.
        overflowButtons = new ArrayList<>();

        // Keeps the caller's list itself, not a copy.
        this.buttons = buttons;

        setUpButtons(shouldHighlightFirst);
    }

    /**
     * Private method to bind each NavButton object to its respective view
     */
    private void setUpButtons(boolean shouldHighlightFirst)
    {
        // Check if overflow items are needed
        hasOverflow = false;
        // Example: with 7 buttons, indices 4, 5 and 6 go to overflowButtons, slots 0 to 3 show the
        // first four buttons, and slot 4 shows More. With exactly 5 buttons there is no overflow
        // and all five show.
        if (buttons.size() > 5)
        {
            for (int i = 4; i < buttons.size(); i++)
            {
                overflowButtons.add(buttons.get(i));
            }

            // Set overflow flag
            hasOverflow = true;
        }

        // All slots are hidden first, so any slot without a button in this list stays GONE.
        firstContainer.setVisibility(GONE);
        secondContainer.setVisibility(GONE);
        thirdContainer.setVisibility(GONE);
        fourthContainer.setVisibility(GONE);
        fifthContainer.setVisibility(GONE);

        int index = 0;
        for (NavButton navButton : buttons)
        {
            // Indices above 4 match no case in bindButton() and are ignored. When overflow exists,
            // index 4 is bound with the real button and then bound again as More.
            bindButton(index, navButton);

            // If index is last, and has overflow, bind a "More" button in its place
            if (index == 4 && hasOverflow) {
                // Create overflow object
                bindButton(index, new NavButton(getResources().getString(R.string.more), R.string.budicon_more, "More"));
            }

            index++;
        }

        // After the listeners are attached, passing false for shouldHighlightFirst runs the click
        // handler on barLayout's first child. That colours the child and notifies the listener if
        // one is set.
        setClickListeners();

        // Highlight first item as default, if it's not already selected
        if (!shouldHighlightFirst) itemClickListener.onClick(barLayout.getChildAt(0));
    }

    /**
     * Private method to bind a NavButton to a view, given an index in order to dectect which
     * container should be used
     */
    private void bindButton(int index, NavButton navButton)
    {
        // index is the slot position, 0 to 4. The route becomes the container's tag, which the
        // click handler and selectTab() read back.
        switch (index)
        {
            case 0:
                firstContainer.setVisibility(VISIBLE);
                ViewUtils.setViewBackground(firstContainer, ContextCompat.getDrawable(getContext(), R.drawable.feedback_ripple));
                firstContainer.setTag(navButton.getRoute());
                firstTitle.setText(navButton.getTitle());
                firstIcon.setText(navButton.getIconResId());
                break;
            case 1:
                secondContainer.setVisibility(VISIBLE);
                ViewUtils.setViewBackground(secondContainer, ContextCompat.getDrawable(getContext(), R.drawable.feedback_ripple));
                secondContainer.setTag(navButton.getRoute());
                secondTitle.setText(navButton.getTitle());
                secondIcon.setText(navButton.getIconResId());
                break;
            case 2:
                thirdContainer.setVisibility(VISIBLE);
                ViewUtils.setViewBackground(thirdContainer, ContextCompat.getDrawable(getContext(), R.drawable.feedback_ripple));
                thirdContainer.setTag(navButton.getRoute());
                thirdTitle.setText(navButton.getTitle());
                thirdIcon.setText(navButton.getIconResId());
                break;
            case 3:
                fourthContainer.setVisibility(VISIBLE);
                ViewUtils.setViewBackground(fourthContainer, ContextCompat.getDrawable(getContext(), R.drawable.feedback_ripple));
                fourthContainer.setTag(navButton.getRoute());
                fourthTitle.setText(navButton.getTitle());
                fourthIcon.setText(navButton.getIconResId());
                break;
            case 4:
                fifthContainer.setVisibility(VISIBLE);
                ViewUtils.setViewBackground(fifthContainer, ContextCompat.getDrawable(getContext(), R.drawable.feedback_ripple));
                fifthContainer.setTag(navButton.getRoute());
                fifthTitle.setText(navButton.getTitle());
                fifthIcon.setText(navButton.getIconResId());
                break;
        }
    }

    /**
     * Custom override to disregard certain values for nav bar select
     */
    private boolean isNavigable(String route)
    {
        // Reserve, Order, Call Us and Checkin never take the highlight. The comparison is exact
        // and case-sensitive, and a null route counts as navigable.
        return (!"Reserve".equals(route)) && (!"Order".equals(route)) && (!"Call Us".equals(route)) && (!"Checkin".equals(route));
    }

    /**
     * Handles the click event on an individual item, and introduces highlight on the selected item index
     */
    private void onButtonClicked(View v)
    {
        if (isNavigable(v.getTag().toString()))
        {
            // The child index among barLayout's children doubles as the slot number in
            // applyActiveColor() and setInactiveColor(), so the five containers must be its first
            // five children, in order.
            selectedIndex = barLayout.indexOfChild(v);
            applyActiveColor();

            for (int i=0; i<barLayout.getChildCount();i++)
            {
                if (i != selectedIndex)
                {
                    setInactiveColor(i);
                }
            }
        }
    }

    /**
     * Public convenience method to select an item from nav bar without clicking
     */
    public void selectTab(String buttonName)
    {
        // findViewWithTag compares tags with equals, so buttonName must match a route exactly.
        // With no match the view is null, indexOfChild returns -1, and every tab is greyed with
        // none highlighted.
        View view = barLayout.findViewWithTag(buttonName);
        selectedIndex = barLayout.indexOfChild(view);

        if (selectedIndex != -1){
            applyActiveColor();

            for (int i=0; i<barLayout.getChildCount(); i++)
            {
                if (i!=selectedIndex)
                {
                    setInactiveColor(i);
                }
            }
        }
        else
        {
            for (int i=0; i<barLayout.getChildCount(); i++)
            {
                if (i != selectedIndex) setInactiveColor(i);
            }
        }
    }

    /**
     * Method to detect active state, and set active colour of the selected item's title and icon
     */
    private void applyActiveColor()
    {
        // Every style combination sets a colour below, so INVALID_ID remains only if
        // activeButtonStyle is null.
        int activeColor = INVALID_ID;

        // Pick the active colour from the active button style and the bar style
        if (activeButtonStyle == ActiveButtonStyle.DEFAULT && barStyle == BottomNavBarStyle.LIGHT)
        {
            // Example: DEFAULT buttons are black on a LIGHT bar and white on DARK, PRIMARY or
            // CUSTOM bars. PRIMARY buttons use the accent colour on a PRIMARY bar and the primary
            // colour on any other bar.
            activeColor = ContextCompat.getColor(getContext(), R.color.color_black);
        }
        else if (activeButtonStyle == ActiveButtonStyle.DEFAULT)
        {
            // Dark, primary and custom bars
            activeColor = ContextCompat.getColor(getContext(), R.color.color_white);
        }
        else if (activeButtonStyle == ActiveButtonStyle.PRIMARY && barStyle == BottomNavBarStyle.PRIMARY)
        {
            activeColor = ContextCompat.getColor(getContext(), R.color.color_accent);
        }
        else if (activeButtonStyle == ActiveButtonStyle.PRIMARY)
        {
            activeColor = ContextCompat.getColor(getContext(), R.color.color_primary);
        }
        else if (activeButtonStyle == ActiveButtonStyle.CUSTOM)
        {
            activeColor = customActiveButtonColor;
        }

        // An index outside 0 to 4, such as INVALID_ID before any selection, matches no case and
        // changes nothing.
        switch (selectedIndex)
        {
            case 0:
                firstTitle.setTextColor(activeColor);
                firstIcon.setTextColor(activeColor);
                break;
            case 1:
                secondTitle.setTextColor(activeColor);
                secondIcon.setTextColor(activeColor);
                break;
            case 2:
                thirdTitle.setTextColor(activeColor);
                thirdIcon.setTextColor(activeColor);
                break;
            case 3:
                fourthTitle.setTextColor(activeColor);
                fourthIcon.setTextColor(activeColor);
                break;
            case 4:
                fifthTitle.setTextColor(activeColor);
                fifthIcon.setTextColor(activeColor);
                break;
        }
    }

    /**
     * Method to detect inactive state, and set inactive colour of the item's title and icon
     */
    private void setInactiveColor(int index)
    {
        // Mid grey unless the inactive style is CUSTOM. The bar style plays no part here.
        int inactiveColor = ContextCompat.getColor(getContext(), R.color.color_mid_grey);

        if (inactiveButtonStyle == InactiveButtonStyle.CUSTOM)
        {
            inactiveColor = customInactiveButtonColor;
        }

        switch (index)
        {
            case 0:
                firstTitle.setTextColor(inactiveColor);
                firstIcon.setTextColor(inactiveColor);
                break;
            case 1:
                secondTitle.setTextColor(inactiveColor);
                secondIcon.setTextColor(inactiveColor);
                break;
            case 2:
                thirdTitle.setTextColor(inactiveColor);
                thirdIcon.setTextColor(inactiveColor);
                break;
            case 3:
                fourthTitle.setTextColor(inactiveColor);
                fourthIcon.setTextColor(inactiveColor);
                break;
            case 4:
                fifthTitle.setTextColor(inactiveColor);
                fifthIcon.setTextColor(inactiveColor);
                break;
        }
    }

    /**
     * Assign OnClickListeners to view elements
     */
    private void setClickListeners()
    {
        // Listeners are attached only if setClickListener() ran first. Otherwise the tabs get no
        // click handler and the skip is only logged.
        if (clickListener == null)
        {
            CommonLib.logPair("BottomNavBar", "Listener is null, skipping click listener setup");
        }else
        {
            firstContainer.setOnClickListener(itemClickListener);
            secondContainer.setOnClickListener(itemClickListener);
            thirdContainer.setOnClickListener(itemClickListener);
            fourthContainer.setOnClickListener(itemClickListener);
            fifthContainer.setOnClickListener(itemClickListener);
        }
    }

    /* bottomNavBar Listener- should be called by Activity */
    public void setClickListener(Activity host)
    {
        try{
            // A host that does not implement the interface throws ClassCastException. It is caught
            // and logged, and clickListener keeps its previous value.
            clickListener = (BottomNavBarClickListener) host;
        }catch(Exception e)
        {
            CommonLib.logPair("BottomNavBar", "Activity should implement BottomNavBarClickListener!");
        }
    }

    /* Getters and Setters */
    public BottomNavBarStyle getBarStyle()
    {
        return barStyle;
    }


    public void setBarStyle(BottomNavBarStyle style)
    {
        barStyle = style;

        // CUSTOM has no branch, so passing it keeps the current background. setCustomBarColor()
        // sets both the style and the colour. Tabs are not recoloured here; applyActiveColor()
        // reads the new style on the next selection.
        if (barStyle == BottomNavBarStyle.LIGHT){
            barLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_material_light));
        }else if (barStyle == BottomNavBarStyle.DARK){
            barLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_material_dark));
        }else if (barStyle == BottomNavBarStyle.PRIMARY){
            barLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        }
    }

    public ActiveButtonStyle getActiveButtonStyle(){
        return activeButtonStyle;
    }

    /**
     * Only stored. Tab colours change on the next click or selectTab() call.
     */
    public void setActiveButtonStyle(ActiveButtonStyle style){
        activeButtonStyle = style;
    }

    public int getCustomActiveButtonColor(){
        return customActiveButtonColor;
    }

    /**
     * Setting a colour also switches the style to CUSTOM, which applyActiveColor() reads on the
     * next selection.
     */
    public void setCustomActiveButtonColor(int color){
        customActiveButtonColor = color;
        activeButtonStyle = ActiveButtonStyle.CUSTOM;
    }

    public int getCustomBarColor(){
        return customBarColor;
    }

    public void setCustomBarColor(int color)
    {
        customBarColor = color;
        barStyle = BottomNavBarStyle.CUSTOM;
        barLayout.setBackgroundColor(customBarColor);
    }

    public InactiveButtonStyle getInactiveButtonStyle(){
        return inactiveButtonStyle;
    }

    public void setInactiveButtonStyle(InactiveButtonStyle style){
        inactiveButtonStyle = style;
    }

    public int getCustomInactiveButtonColor(){
        return customInactiveButtonColor;
    }

    /**
     * Also switches the inactive style to CUSTOM, which setInactiveColor() reads on the next
     * selection.
     */
    public void setCustomInactiveButtonColor(int color){
        customInactiveButtonColor = color;
        inactiveButtonStyle = InactiveButtonStyle.CUSTOM;
    }

    /**
     * Returns the live list, which is null until setButtons() is first called.
     */
    public ArrayList<NavButton> getOverflowButtons(){
        return overflowButtons;
    }
}
