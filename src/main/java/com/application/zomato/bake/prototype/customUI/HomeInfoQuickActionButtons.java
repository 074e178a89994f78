/*
 * Shows up to three quick-action buttons built from a list of NavButton entries. The "Order" route
 * reflects whether the current restaurant accepts orders, and the "Checkin" route carries a count
 * badge. setUpQAButtons sets texts, tags and visibility and records buttonCount. setClickListener
 * then casts the activity to BottomNavBarClickListener and wires each used container to one shared
 * QuickActionClickListener, which forwards the container's tag as the route. Because
 * setupClickListeners loops over buttonCount and reads tags, setUpQAButtons must run first;
 * otherwise no container gets a listener.
 */
package com.application.zomato.bake.prototype.customUI;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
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
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.util.ArrayList;

public class HomeInfoQuickActionButtons extends LinearLayout {

  private ZTextView[] buttonTexts;

  /**
   * Parallel arrays of size 3. Slot i of buttonContainers, buttonTexts and badges all belong to
   * the same button.
   */
  private LinearLayout[] buttonContainers;
  private LinearLayout buttonsContainer;

  private TextView[] badges;

  /**
   * Kept from the last setUpQAButtons call so that the checkin badge methods can find the Checkin
   * slots. It starts empty, so those methods do nothing before setup.
   */
  private ArrayList<NavButton> navButtons;


  private Context context;

  /**
   * Set to min(list size, 3), so 5 entries give 3 and 2 entries give 2. It stays 0 until
   * setUpQAButtons runs.
   */
  private int buttonCount;

  private Restaurant restaurant;

  /**
   * Package-private so that QuickActionClickListener can read it on each click. It stays null when
   * the activity cast in setClickListener fails.
   */
  BottomNavBarClickListener clickListener;

  public HomeInfoQuickActionButtons(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public HomeInfoQuickActionButtons(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public HomeInfoQuickActionButtons(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  public HomeInfoQuickActionButtons(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    initViews();
  }

  public void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.home_info_quick_action_button_snippet, this, true);

    buttonsContainer = (LinearLayout)findViewById(R.id.home_info_qa_buttons_container);

    buttonContainers = new LinearLayout[3];
    buttonTexts = new ZTextView[3];
    badges = new TextView[3];

    buttonContainers[0] = (LinearLayout)findViewById(R.id.button1_container);
    buttonContainers[1] =  (LinearLayout)findViewById(R.id.button2_container);
    buttonContainers[2] =  (LinearLayout)findViewById(R.id.button3_container);

    buttonTexts[0] = (ZTextView) findViewById(R.id.button1_text);
    buttonTexts[1] = (ZTextView) findViewById(R.id.button2_text);
    buttonTexts[2] = (ZTextView) findViewById(R.id.button3_text);

    badges[0] = (TextView) findViewById(R.id.button1_badge);
    badges[1] = (TextView) findViewById(R.id.button2_badge);
    badges[2] = (TextView) findViewById(R.id.button3_badge);


    navButtons = new ArrayList<>();
  }

  /**
   * With no listener it only logs. Otherwise every used slot gets the shared listener, slot 0 gets
   * a rounded accent background and the others get a rounded white one. Slots tagged "null" get
   * the listener but skip the background, which keeps the grey closed-orders background.
   */
  private void setupClickListeners() {

    if (clickListener==null) {
      CommonLib.logPair("BottomNavBar", "Listener is null, skipping click listener setup");
    } else {

      for (int i=0; i<buttonCount; i++) {
        buttonContainers[i].setOnClickListener(buttonClickListener);

        if (i==0) {
          //add solid background
          if (!buttonContainers[0].getTag().equals("null")) {
            ViewUtils.applyRoundedBackground(buttonContainers[0], ContextCompat.getColor(getContext(), R.color.color_accent), 1.0F, true,
                getContext(), getResources().getDimension(R.dimen.size4), 0, 0);
          }
        } else {
          if (!buttonContainers[i].getTag().equals("null")) {
            ViewUtils.applyRoundedBackground(buttonContainers[i], ContextCompat.getColor(getContext(), R.color.color_white), 1.0F, true,
                getContext(), getResources().getDimension(R.dimen.size4), 0, 0);
          }
        }

      }

    }

  }

  public void setClickListener(Activity activity) {
    try {
      // The cast throws ClassCastException when the activity does not implement the interface. The
      // catch only logs and leaves clickListener unchanged, so on a first call setupClickListeners
      // then logs and skips wiring.
      clickListener = (BottomNavBarClickListener) activity;
    } catch (Exception e) {
      CommonLib.logPair("BottomNavBar", "Activity should implement BottomNavBarClickListener!");
    }

    setupClickListeners();
  }

  public void setUpQAButtons(ArrayList<NavButton> navButtons) {

    // Read from the global singleton on every call. The Order branch calls methods on it, so the
    // restaurant must be loaded before an Order route is passed in.
    restaurant = GlobalData.getInstance().getRestaurant();

    this.navButtons = navButtons;

    buttonCount = Math.min(navButtons.size(), 3);

    for (int i=0; i<buttonCount; i++) {

      NavButton button = navButtons.get(i);

      if (button.getRoute().equals("Order")) {

        //order button

        if (!restaurant.isAcceptingOrders()) {
          //closed for orders
          buttonTexts[i].setText(getResources().getString(R.string.closed_for_orders));
          // The string "null" is a marker that setupClickListeners checks so it does not replace
          // the grey background set on the next line.
          buttonContainers[i].setTag("null");
          buttonContainers[i].setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_mid_grey));
        } else {

          //orders not closed

          if (restaurant.isOnlineOrderingEnabled()) {

            buttonTexts[i].setText(button.getTitle());

          } else if (restaurant.isDeliveryEnabled()) {
            buttonTexts[i].setText(button.getTitle());
          }

          // The route tag is set both when online ordering is enabled and when delivery is
          // enabled. If neither flag is true, the tag is still set but the slot's text keeps
          // whatever it showed before.
          buttonContainers[i].setTag(button.getRoute());

        }


      } else {
        //non order button
        buttonTexts[i].setText(button.getTitle());
        buttonContainers[i].setTag(button.getRoute());
      }

      buttonContainers[i].setVisibility(VISIBLE);
      // The third button sits inside an extra round container that has to be shown and hidden
      // together with it.
      if (i==2) {
        findViewById(R.id.button3_round_container).setVisibility(VISIBLE);
      }

      //badges
      if (button.getRoute().equals("Checkin")) {
        //checkin button
        badges[i].setVisibility(VISIBLE);
      } else {
        badges[i].setVisibility(GONE);
      }

    }

    // Hides the unused slots and removes their listeners, so calling with 1 button after 3 leaves
    // slots 1 and 2 hidden and not clickable.
    for (int i=buttonCount; i<3; i++) {
      buttonContainers[i].setVisibility(GONE);
      buttonContainers[i].setOnClickListener(null);
      if (i==2) {
        findViewById(R.id.button3_round_container).setVisibility(GONE);
      }
    }

    // The second row is hidden only for exactly one button. With zero buttons the whole container
    // is hidden below instead.
    if (buttonCount==1) {
      findViewById(R.id.qa_row2).setVisibility(GONE);
    } else {
      findViewById(R.id.qa_row2).setVisibility(VISIBLE);
    }

    if (buttonCount==0) {
      buttonsContainer.setVisibility(GONE);
    } else {
      buttonsContainer.setVisibility(VISIBLE);
    }

  }

  /**
   * Sets the count text on every Checkin slot among the first three stored buttons and makes it
   * visible. For example, count 4 shows "4".
   */
  public void setCheckinCount(int count) {
    for (int i=0; i<Math.min(navButtons.size(), 3); i++) {
      if (navButtons.get(i).getRoute().equals("Checkin")) {
        badges[i].setText(String.valueOf(count));
        badges[i].setVisibility(VISIBLE);
      }
    }
  }

  public void hideCheckinBadges() {
    for (int i=0; i<Math.min(navButtons.size(), 3); i++) {
      if (navButtons.get(i).getRoute().equals("Checkin")) {
        badges[i].setVisibility(GONE);
      }
    }
  }


  /**
   * Field initializers run before the constructor body, so this single listener exists whenever
   * setupClickListeners attaches it. It tells buttons apart only by their tags.
   */
  private View.OnClickListener buttonClickListener = new QuickActionClickListener(this);



}
