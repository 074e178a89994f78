/*
 * Shows quick-action buttons built from NavButton entries: one wide button when exactly one entry
 * is given, otherwise up to three side-by-side buttons with separators. Entries past the third are
 * kept aside as overflow. Callers reset the bar, add entries with addButton, then call
 * populateButtons, which binds text, colours, route tags and check-in badges. Each bound view is
 * tagged with its entry's route, and a click hands that route to the listener taken from the
 * hosting Activity in setClickListener. The check-in badge methods find the Checkin entry among
 * the first three and choose between the single and multi-button badge the same way
 * populateButtons chose the layout.
 */
package com.application.zomato.bake.prototype.customUI;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.zomato.bake.prototype.customUI.bottomNavBar.BottomNavBar.BottomNavBarClickListener;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.NavButton;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;

import java.util.ArrayList;

public class QuickActionButtons extends LinearLayout {
	private boolean hasOverflow = false;
	/**
	 * Entries in the order they were added. Position decides which slot each entry fills, and the
	 * badge methods read the list again to find the Checkin slot.
	 */
	private ArrayList<NavButton> navButtons;
	/**
	 * Built anew by each populateButtons call; it is null until that first call.
	 */
	private ArrayList<NavButton> overflowButtons;
	private int accentColor;
	private int backgroundColor;
	private Context context;
	private LinearLayout container;
	private LinearLayout multipleContainer;
	/**
	 * Views of the single-button layout, used only when exactly one entry is populated.
	 */
	private LinearLayout firstButton;
	private IconFont firstIcon;
	private ZTextView firstTitle;
	private TextView firstBadge;
	/**
	 * Slots 0 to 2 map to the layout's buttons 1 to 3; the same index selects the icon, title and
	 * badge arrays.
	 */
	private LinearLayout[] buttons;
	private IconFont[] icons;
	private ZTextView[] titles;
	private TextView[] badges;
	private View separator1;
	private View separator2;
	private View bottomSeparator;

	public QuickActionButtons(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public QuickActionButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public QuickActionButtons(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public QuickActionButtons(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		init();
	}

	/**
	 * Inflates the layout into this view and caches every slot's views; the arrays are fixed at
	 * three, matching the at most three buttons populateButtons binds.
	 */
	public void init() {
		buttons = new LinearLayout[3];
		icons = new IconFont[3];
		titles = new ZTextView[3];
		badges = new TextView[3];

		LayoutInflater.from(getContext()).inflate(R.layout.home_quick_action_button_snippet_vertical, this, true);
		container = (LinearLayout) findViewById(R.id.quick_action_button_container);
		multipleContainer = (LinearLayout) findViewById(R.id.quick_action_container_multiple);
		firstButton = (LinearLayout) findViewById(R.id.quick_action_button0);
		firstIcon = (IconFont) findViewById(R.id.quick_action_button0_icon);
		firstTitle = (ZTextView) findViewById(R.id.quick_action_button0_title);
		firstBadge = (TextView) findViewById(R.id.quick_action_button_badge0);

		buttons[0] = (LinearLayout) findViewById(R.id.quick_action_button1);
		icons[0] = (IconFont) findViewById(R.id.quick_action_button1_icon);
		titles[0] = (ZTextView) findViewById(R.id.quick_action_button1_title);
		badges[0] = (TextView) findViewById(R.id.quick_action_button_badge1);
		separator1 = findViewById(R.id.quick_action_button_separator1); //separator after first button

		buttons[1] = (LinearLayout) findViewById(R.id.quick_action_button2);
		icons[1] = (IconFont) findViewById(R.id.quick_action_button2_icon);
		titles[1] = (ZTextView) findViewById(R.id.quick_action_button2_title);
		badges[1] = (TextView) findViewById(R.id.quick_action_button_badge2);
		separator2 = findViewById(R.id.quick_action_button_separator2); //separator after second button

		buttons[2] = (LinearLayout) findViewById(R.id.quick_action_button3);
		icons[2] = (IconFont) findViewById(R.id.quick_action_button3_icon);
		titles[2] = (ZTextView) findViewById(R.id.quick_action_button3_title);
		badges[2] = (TextView) findViewById(R.id.quick_action_button_badge3);

		bottomSeparator = findViewById(R.id.quick_action_bottom_separator); //separator at the bottom

		navButtons = new ArrayList<NavButton>();
	}

	/**
	 * Resets all the quick action buttons
	 */
	public void reset() {
		// A new list means entries added before reset are dropped; the views hidden here become
		// visible again only through the next populateButtons.
		navButtons = new ArrayList<NavButton>();

		for (int i=0;i<3;i++)
			buttons[i].setVisibility(GONE);

		firstButton.setVisibility(GONE);
		separator1.setVisibility(GONE);
		separator2.setVisibility(GONE);
		bottomSeparator.setVisibility(GONE);
	}

	/**
	 * Adds a button
	 * @param button NavButton element
	 */
	public void addButton(NavButton button) {
		navButtons.add(button);
	}

	/**
	 * Call after adding all buttons; binds them to the layout
	 * @param backgroundColor Background color of the buttons
	 * @param accentColor Accent color of the button text
	 */
	public void populateButtons(int backgroundColor, int accentColor) {
		// The colours are stored before binding because bindSingleButton and bindButton read
		// accentColor from the field for titles and separators.
		this.accentColor = accentColor;
		this.backgroundColor = backgroundColor;

		container.setBackgroundColor(backgroundColor);

		overflowButtons = new ArrayList<NavButton>();

		// Exactly one entry uses the wide single-button layout; zero entries and two or more take
		// the multi-button path.
		if (navButtons.size() == 1) {
			bindSingleButton(navButtons.get(0));
		} else {
			firstButton.setVisibility(GONE);

			// if number of navButtons is greater than three, add the remaining to the overflow button set
			if (navButtons.size() > 3) {
				// For example, with five entries, entries 3 and 4 go to overflow and entries 0 to
				// 2 are bound below.
				for (int i = 3; i < navButtons.size(); i++)
					overflowButtons.add(navButtons.get(i));

				hasOverflow = true;
			}

			// bind all buttons. all the overflow buttons are ignored
			for (int i = 0; i < Math.min(3, navButtons.size()); i++)
				bindButton(i, navButtons.get(i));

			// With no entries the whole bar is hidden; otherwise the multi-button row and the
			// bottom separator in the accent colour are shown.
			if (navButtons.size() > 0) {
				multipleContainer.setVisibility(VISIBLE);
				container.setVisibility(VISIBLE);
				bottomSeparator.setBackgroundColor(this.accentColor);
				bottomSeparator.setVisibility(VISIBLE);
			} else
				container.setVisibility(GONE);
		}
	}


	/**
	 * Stays null until setClickListener succeeds; clickHandler calls it directly.
	 */
	BottomNavBarClickListener clickListener;

	/**
	 * Listeners are attached only when a listener is present, so an Activity that does not
	 * implement the interface leaves the buttons without click handlers.
	 */
	private void attachClickListeners() {
		if (clickListener == null)
			CommonLib.logPair("BottomNavBar", "Listener is null, skipping click listener setup");
		else {
			for (int i=0;i<3;i++) {
				buttons[i].setOnClickListener(clickHandler);
				firstButton.setOnClickListener(clickHandler);
			}
		}
	}

	public void setClickListener(Activity bottomNavBarClickListener)
	{
		try
		{
			// A ClassCastException here is caught and logged, leaving clickListener unchanged
			// before attachClickListeners checks it.
			clickListener = (BottomNavBarClickListener)bottomNavBarClickListener;
		}
		catch(Exception e)
		{
			CommonLib.logPair("BottomNavBar", "Activity should implement BottomNavBarClickListener!");
		}

		attachClickListeners();
	}

	/**
	 * The view tag is the route string set during binding, so the listener receives the route of
	 * the tapped button.
	 */
	private View.OnClickListener clickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// make activity handle click events
			clickListener.onNavButtonSelected((String)v.getTag());

		}
	};

	/**
	 * Call this function to get the overflow buttons, if any.
	 * @return ArrayList of overflow buttons. If there is no overflow, the ArrayList will be empty.
	 */
	public ArrayList<NavButton> getOverflowButtons() {
		// Returns the list from the last populateButtons call, so it reflects the entries beyond
		// the third at that time.
		return overflowButtons;
	}

	/**
	 * Binds a single button
	 * @param button NavButton element
	 */
	private void bindSingleButton(NavButton button) {
		// The multi-button row is hidden so only the wide button shows, with the bottom separator
		// in the accent colour.
		multipleContainer.setVisibility(GONE);
		firstButton.setVisibility(VISIBLE);
		container.setVisibility(VISIBLE);

		bottomSeparator.setBackgroundColor(accentColor);
		bottomSeparator.setVisibility(VISIBLE);

		firstIcon.setText(button.getIconResId());
		firstTitle.setText(button.getTitle());
		firstTitle.setTextColor(accentColor);
		firstIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));

	    // An Order entry is greyed out and its title replaced when the restaurant held by
	    // GlobalData has ordering disabled; this needs GlobalData to hold a restaurant.
	    if (button.getRoute().equals("Order") && !GlobalData.getInstance().getRestaurant().isOrderingEnabled())
        {
            firstIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_grey));
            firstTitle.setText(getResources().getString(R.string.closed_for_orders));
        }

		// This route tag is what clickHandler passes to the listener.
		firstButton.setTag(button.getRoute());

		// show/hide badge for check-in button
		if (button.getRoute().equals("Checkin"))
			firstBadge.setVisibility(VISIBLE);
		else
			firstBadge.setVisibility(GONE);

		ViewUtils.applyFadeTouchBackground(firstButton, 0xffffff, context);
	}

	/**
	 * Binds the button at the given position
	 * @param button NavButton element
	 */
	private void bindButton(int pos, NavButton button) {
		// Each bound slot is made visible; slots that are not bound keep the visibility they had
		// before.
		buttons[pos].setVisibility(VISIBLE);

		icons[pos].setText(button.getIconResId());
		titles[pos].setText(button.getTitle());
		titles[pos].setTextColor(accentColor);
		icons[pos].setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));

        if (button.getRoute().equals("Order") && !GlobalData.getInstance().getRestaurant().isOrderingEnabled())
        {
            icons[pos].setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_grey));
            titles[pos].setText(getResources().getString(R.string.closed_for_orders));
        }

		buttons[pos].setTag(button.getRoute());

		// show/hide badge for check-in button
		if (button.getRoute().equals("Checkin"))
			badges[pos].setVisibility(VISIBLE);
		else
			badges[pos].setVisibility(GONE);

		ViewUtils.applyFadeTouchBackground(buttons[pos], 0xffffff, context);

		// A separator is shown before the second and third slots, so two entries show one
		// separator and three show two.
		if (pos == 1) {
			separator1.setVisibility(VISIBLE);
			separator1.setBackgroundColor(accentColor);
		} else if (pos == 2) {
			separator2.setVisibility(VISIBLE);
			separator2.setBackgroundColor(accentColor);
		}
	}

	/**
	 * Sets the check-in badge to the number of checkins
	 * @param count Number of checkins
	 */
	public void setCheckinCount(int count) {
		// Only the first three entries have a visible slot. With a single entry, its badge is the
		// single-button badge, matching how populateButtons chose the layout. Index i works as the
		// badge index because entry i is bound to slot i.
		for (int i = 0; i < Math.min(navButtons.size(), 3); i++) {
			if (navButtons.get(i).getRoute().equals("Checkin")) {
				if (navButtons.size() == 1) {
					firstBadge.setText(String.valueOf(count));
					firstBadge.setVisibility(VISIBLE);
				}
				else {
                    badges[i].setText(String.valueOf(count));
					badges[i].setVisibility(VISIBLE);
                }
			}
		}
	}

	public void hideCheckinBadges() {
		// Hides the badge of each Checkin entry among the first three, choosing between the single
		// and multi-button badge as setCheckinCount does.
		for (int i = 0; i < Math.min(navButtons.size(), 3); i++) {
			if (navButtons.get(i).getRoute().equals("Checkin")) {
				if (navButtons.size() == 1) {
					firstBadge.setVisibility(GONE);
				}
				else {
					badges[i].setVisibility(GONE);
				}
			}
		}
	}

}
