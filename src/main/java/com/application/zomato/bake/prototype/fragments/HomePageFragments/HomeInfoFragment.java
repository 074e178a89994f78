/*
 * Builds a restaurant home screen with a banner pager, pager dots and a title overlay, the
 * address, a directions link, tappable phone numbers, an open or closed badge, the first timing
 * row and quick-action buttons. onCreateView inflates the layout and asks GlobalData to load the
 * restaurant. Its callback then runs initViews, which finds the view fields, and after that
 * bindRestaurant, which fills them from the shared Restaurant. The host context must implement
 * both listener interfaces, which receive directions requests and menu clicks. setNavButtons binds
 * again with qa_update true, so the one-time "see more" cell is not added twice.
 */
package com.application.zomato.bake.prototype.fragments.HomePageFragments;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.adapters.HomePagerAdapter;
import com.application.zomato.bake.prototype.customUI.HomeInfoQuickActionButtons;
import com.application.zomato.bake.prototype.customUI.PagerDots;
import com.application.zomato.bake.prototype.customUI.SafeViewPager;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.NavButton;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.fragments.InformationFragment;
import com.application.zomato.bake.prototype.listeners.NavigationBarClickListener;
import com.application.zomato.bake.prototype.listeners.PagerListeners.FullBannerHomePagerListener;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.utils.CommonActionsUtils;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.app.R;
import com.zomato.ui.android.CustomViews.ZCustomLabelCell;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.AllDayTiming;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

import java.util.ArrayList;

public class HomeInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView. The load callback checks it for null before touching any view.
     */
    View rootView;
    Restaurant restaurant;
    private SafeViewPager coverPager;
    private PagerDots pagerDots;

    private View coverView;
    private LinearLayout houseLayout;
    private View directionsView;
    private ImageView coverPlaceholder;

    private InformationFragment.OnInformationFragmentListener informationListener;
    NavigationBarClickListener navigationListener;

    /**
     * Starts empty and only seeds the first adapter in initViews. bindRestaurant replaces it with
     * the restaurant's own list.
     */
    private ArrayList<WhitelabelBanner> banners;
    private HomePagerAdapter pagerAdapter;
    /**
     * Kept so a later bind can detach the previous listener before attaching a new one. Otherwise
     * each rebind would add another page-change handler to the pager.
     */
    private FullBannerHomePagerListener bannerPageListener;

    private ZTextView titleView;
    private ZTextView subtitleView;

    /**
     * Comes from the "qa_buttons" argument or from setNavButtons. It is handed to quickActions on
     * every bind and may still be null if neither source supplied it.
     */
    private ArrayList<NavButton> navButtons;

    private HomeInfoQuickActionButtons quickActions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are required. A context missing either one fails at attach time rather
        // than on a later click.
        if (!(context instanceof NavigationBarClickListener) ||
                !(context instanceof InformationFragment.OnInformationFragmentListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement NavigationBarClickListener or OnInformationFragmentListener");
        } else {
            informationListener = (InformationFragment.OnInformationFragmentListener) context;
            navigationListener = (NavigationBarClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // This is an unchecked cast, so the value stored under "qa_buttons" must be an ArrayList
        // of NavButton. When the key is absent, navButtons stays as it was.
        if (args != null && args.containsKey("qa_buttons")) {
            navButtons = (ArrayList<NavButton>) args.get("qa_buttons");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.home_info_fragment, container, false);
        loadRestaurant();
        return rootView;
    }

    private void loadRestaurant() {
        // The callback may arrive after the view has been created or destroyed. Every view setup
        // therefore waits for it.
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                // Returns early if the fragment was detached or has no inflated view, because
                // initViews needs getResources and rootView.
                if (!isAdded() || rootView == null) {
                    return;
                }
                restaurant = GlobalData.getInstance().getRestaurant();
                initViews();
                bindRestaurant(restaurant,false);
            }
        });
    }

    /**
     * Must run before bindRestaurant, because it assigns every view field that bindRestaurant and
     * the quick-action methods use.
     */
    final void initViews() {
        coverView = rootView.findViewById(R.id.restaurant_cover_house);
        // getDimension returns pixels as a float. The cast truncates, so 200.7 becomes 200.
        int dimen = (int) getResources().getDimension(R.dimen.home_top_header_height200);
        coverView.getLayoutParams().height = dimen;
        // Passing the same params back requests a new layout, so the changed height takes effect.
        coverView.setLayoutParams(coverView.getLayoutParams());
        houseLayout = (LinearLayout) rootView.findViewById(R.id.house);
        coverPlaceholder = (ImageView) rootView.findViewById(R.id.home_cover_image_placeholder);
        banners = new ArrayList<>();
        coverPager = (SafeViewPager) rootView.findViewById(R.id.home_cover_image);
        // Keeps two pages on each side of the current one alive, so nearby banners are not rebuilt
        // while swiping.
        coverPager.setOffscreenPageLimit(2);
        pagerDots = (PagerDots) rootView.findViewById(R.id.home_info_pager_dots);
        titleView = (ZTextView) rootView.findViewById(R.id.full_banner_title);
        subtitleView = (ZTextView) rootView.findViewById(R.id.full_banner_subtitle);
        // A placeholder adapter over the empty list. bindRestaurant swaps in one over the real
        // banners.
        pagerAdapter = new HomePagerAdapter(banners, pagerDots,getActivity());
        coverPager.setAdapter(pagerAdapter);
        quickActions = (HomeInfoQuickActionButtons) rootView.findViewById(R.id.home_info_quick_action_buttons);
    }

    /**
     * Reads the restaurant directly from GlobalData without waiting. It is valid only after the
     * load callback has run initViews, since bindRestaurant uses the view fields.
     */
    public void setNavButtons(ArrayList<NavButton> buttons) {
        navButtons = buttons;
        restaurant = GlobalData.getInstance().getRestaurant();
        bindRestaurant(restaurant,true);
    }

    private void setupQuickActions() {
        // Passes the current navButtons to the quick-action view and sets the activity as its
        // click listener.
        quickActions.setUpQAButtons(navButtons);
        quickActions.setClickListener(getActivity());
    }

    public void setCheckinCount(int count) {
        quickActions.setCheckinCount(count);
    }

    public void refreshQuickActions() {
        quickActions.hideCheckinBadges();
    }

    /**
     * qa_update is false only on the first bind from the load callback. In that case the "see
     * more" cell and separator are added once; true skips them.
     */
    final void bindRestaurant(Restaurant restaurant,boolean qa_update) {
        setupQuickActions();

        banners = restaurant.getWhitelabelBanners();
        // With no banners, the pager and dots are hidden and the placeholder image stays visible.
        // With banners, the placeholder is hidden and the pager is shown.
        if(banners.size() == 0) {
            coverPager.setVisibility(View.GONE);
            pagerDots.setVisibility(View.GONE);
        } else {
            coverPlaceholder.setVisibility(View.GONE);
            coverPager.setVisibility(View.VISIBLE);
        }
        // Dots are rebuilt for the current count, so an empty list gives zero dots.
        pagerDots.createDots(banners.size());
        pagerDots.highlightDot(0);
        // A new adapter is needed because banners now refers to a different list than the one the
        // old adapter holds.
        pagerAdapter = new HomePagerAdapter(banners,pagerDots, getActivity());
        coverPager.setAdapter(pagerAdapter);
        View overlay = rootView.findViewById(R.id.home_header_overlay);
        if (bannerPageListener != null) {
            coverPager.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new FullBannerHomePagerListener(titleView, subtitleView, pagerDots, banners, overlay,getContext());
        coverPager.addOnPageChangeListener(bannerPageListener);
        // Called by hand so that the title, subtitle and dots show the first banner at once. The
        // listener otherwise reacts only to page changes.
        bannerPageListener.onPageSelected(0);

        ((ZTextView) rootView.findViewById(R.id.info_address)).setText(restaurant.getAddress());

        directionsView = rootView.findViewById(R.id.get_directions);
        directionsView.setOnClickListener(this);
        // A location of 0,0 counts as none. The click listener set just above is then cleared, and
        // the link text is hidden.
        if (restaurant.getLatitude() == 0 && restaurant.getLongitude() == 0) {
            rootView.findViewById(R.id.get_directions_text).setVisibility(View.GONE);
            directionsView.setOnClickListener(null);
        }

        // Display phone numbers of the restaurant
        if (restaurant.getPhone() != null && restaurant.getPhone().length() > 0) {
            // Exactly one number switches the heading to the singular string. Otherwise the
            // layout's own text remains.
            if (restaurant.getPhoneNumbers().length == 1) {
                ((ZTextView) rootView.findViewById(R.id.info_title_phone_numbers)).setText(R.string.info_title_phone_numbers_singular);
            }
            rootView.findViewById(R.id.info_title_phone_numbers).setVisibility(View.VISIBLE);
            LinearLayout phone_nums_layout = (LinearLayout) rootView.findViewById(R.id.phone_number_container);
            if (phone_nums_layout.getChildCount() > 0) {
                // Clears the rows from an earlier bind.
                phone_nums_layout.removeAllViews(); //to avoid duplication if refreshed
            }
            for (int i = 0; i < restaurant.getPhoneNumbers().length; i++) {
                LinearLayout phone_container = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.phone_ztextview, null);
                ZTextView phone_number = (ZTextView) phone_container.findViewById(R.id.info_phone_numbers);
                // Spaces are removed before display, so "011 2345 678" shows as "0112345678".
                phone_number.setText(restaurant.getPhoneNumbers()[i].replace(" ", ""));
                // Copied into a final local so each row's listener dials its own number.
                final String phone = phone_number.getText().toString();
                phone_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dials only when the call permission check passes. launchDirections
                        // places the call and shows a toast if it fails.
                        if(PermissionChecks.checkCallPermission(getActivity())) {
                            launchDirections(phone);
                        }
                    }
                });
                phone_nums_layout.addView(phone_container);
            }
        } else {
            // With no phone string, both the heading container and the number container are
            // hidden.
            rootView.findViewById(R.id.info_title_phone_container).setVisibility(View.GONE);
            rootView.findViewById(R.id.phone_number_container).setVisibility(View.GONE);
        }

        //Set the hours
        int weekDay = ViewUtils.getCurrentDayOfWeek();
        // Entries whose getOpenTime text is contained in today's full day name move to the front.
        // Each later match is inserted at index 0, so with two matches the last one comes first.
        // Example: for "Monday", an entry reading "Mon" moves to the front.
        String fullDay = ViewUtils.getDayName(true, weekDay);
        ArrayList<AllDayTiming> original = restaurant.getAllDayTimings();
        ArrayList<AllDayTiming> reordered_list = new ArrayList<>();
        for (int i = 0; i < original.size(); i++) {
            if (fullDay.toLowerCase().contains(original.get(i).getOpenTime().toLowerCase())) {
                reordered_list.add(0, original.get(i));
            } else {
                reordered_list.add(original.get(i));
            }
        }

        // Sets the badge from isOpenNow first. The status check below can still override it to
        // closed.
        if (!restaurant.isOpenNow()) {
            ((ZTextView) rootView.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
            ((ZTextView) rootView.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(ContextCompat.getColor(getContext(), R.color.color_dark_yellow));
        } else {
            ((ZTextView) rootView.findViewById(R.id.info_opening_hours_badge)).setText(R.string.open_now);
            ((ZTextView) rootView.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(ContextCompat.getColor(getContext(), R.color.color_green));
        }

        // Any status other than 1 or 13, or a temporary or permanent closure, forces the closed
        // text and the yellow colour, whatever isOpenNow said.
        if ((restaurant.getStatus() != 1 && restaurant.getStatus() != 13) || restaurant.isTemporarilyClosed() || restaurant.isPermanentlyClosed()) {
            ((ZTextView) rootView.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
            ((ZTextView) rootView.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(ContextCompat.getColor(getContext(), R.color.color_dark_yellow));
        }

        // Shows only the first reordered entry, which is today's row when one matched. With no
        // timings, both cells are hidden.
        if (reordered_list.size() > 0) {
            ((TextView) rootView.findViewById(R.id.opening_hours_day_1)).setText(reordered_list.get(0).getOpenTime());
            ((TextView) rootView.findViewById(R.id.opening_hours_time_1)).setText(reordered_list.get(0).getCloseTime());
        } else {
            rootView.findViewById(R.id.opening_hours_day_1).setVisibility(View.GONE);
            rootView.findViewById(R.id.opening_hours_time_1).setVisibility(View.GONE);
        }

        // Skipped when qa_update is true, because these views are appended to the house layout and
        // rebinding would add a second copy.
        if (!qa_update) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.house);
            ZCustomLabelCell see_all_timings = new ZCustomLabelCell(getContext());
            see_all_timings.setBackgroundType(ZCustomLabelCell.ZCustomLabelBackground.LIGHT);
            see_all_timings.setSeperatorType(ZCustomLabelCell.ZCustomLabelSeparator.LEFT_INDENT);
            see_all_timings.setSeperatorBgType(ZSeparator.BackgroundType.DARK);
            see_all_timings.setTitleString(getString(R.string.see_more));
            see_all_timings.setSize(ZCustomLabelCell.ZCustomLabelCellSize.MINI);
            see_all_timings.setShowProceed(true);
            see_all_timings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "See more" opens the menu through the host, not through the expanded timings
                    // view.
                    navigationListener.onMenuClick();
                }
            });
            // Called after all the setters, so the cell builds itself with the chosen style, title
            // and size.
            see_all_timings.initView();
            layout.addView(see_all_timings);
            ZSeparator separator = new ZSeparator(getContext(), ZSeparator.IndentType.LEFT_SIDE_INDENT, ZSeparator.BackgroundType.DARK, false);
            separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            separator.setBackgroundType(ZSeparator.BackgroundType.LIGHT);
            separator.setIndentType(ZSeparator.IndentType.LEFT_SIDE_INDENT);
            layout.addView(separator);
        }

        // With no logged-in user, the check-in badges are hidden. Otherwise the restaurant's
        // check-in count is shown.
        if (UserManager.getUser() == null) {
            refreshQuickActions();
        } else {
            setCheckinCount(restaurant.getCheckinCount());
        }
    }

    /**
     * Strips spaces and asks CommonActionsUtils to call the number. A false result shows a short
     * error toast.
     */
    private void launchDirections(String number) {
        String phone_stripped = number.replace(" ","");
        if(!CommonActionsUtils.callNumber(phone_stripped,true,getContext())) {
            Toast.makeText(getContext(), R.string.error_cannot_complete_this_operation, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the timings block in houseLayout with the full or short hours view. houseLayout
     * must have a LayoutTransition and at least four children, because the new view is inserted at
     * index 4.
     */
    private void setTimingsExpanded(boolean expanded) {
        View child_to_remove;
        View timings = houseLayout.findViewById(R.id.timings_house);
        // Zero start delays and null appear and disappear animators make the swap immediate. The
        // change animations keep their own animators.
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.APPEARING, 0);
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.DISAPPEARING, 0);
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        houseLayout.getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

        houseLayout.getLayoutTransition().setAnimator(LayoutTransition.APPEARING, null);
        houseLayout.getLayoutTransition().setAnimator(LayoutTransition.DISAPPEARING, null);

        child_to_remove = timings;
        if (child_to_remove != null) {
            // Removes the view found by the timings_house id, if there is one, before the new one
            // is inserted.
            houseLayout.removeView(child_to_remove);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int weekDay = ViewUtils.getCurrentDayOfWeek();
        String fullDay = ViewUtils.getDayName(true, weekDay);
        ArrayList<AllDayTiming> original = restaurant.getAllDayTimings();
        ArrayList<AllDayTiming> reordered_list = new ArrayList<>();
        // Uses the same reordering as bindRestaurant, so today's entry comes first in both views.
        for (int i = 0; i < original.size(); i++) {
            if (fullDay.toLowerCase().contains(original.get(i).getOpenTime().toLowerCase())) {
                reordered_list.add(0, original.get(i));
            } else {
                reordered_list.add(original.get(i));
            }
        }
        // The colours are resolved once and shared by both branches.
        int dark_yellow = ContextCompat.getColor(getContext(), R.color.color_dark_yellow);
        int green = ContextCompat.getColor(getContext(), R.color.color_green);
        // The expanded layout reads entries 0 to 6, so it needs at least seven timings.
        if (expanded) {
            View full_listview = inflater.inflate(R.layout.item_opening_hours_max, houseLayout, false);
            ((ViewGroup.MarginLayoutParams) full_listview.getLayoutParams()).setMargins(getResources().getDimensionPixelOffset(R.dimen.padding_material_default), 0, 0, 0);

            if (!restaurant.isOpenNow()) {
                ((ZTextView) full_listview.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView) full_listview.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(dark_yellow);
            } else {
                ((ZTextView) full_listview.findViewById(R.id.info_opening_hours_badge)).setText(R.string.open_now);
                ((ZTextView) full_listview.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(green);
            }

            if ((restaurant.getStatus() != 1 && restaurant.getStatus() != 13) || restaurant.isTemporarilyClosed() || restaurant.isPermanentlyClosed()) {
                ((ZTextView) full_listview.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView) full_listview.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(dark_yellow);
            }
            // Inserted at index 4 so the hours keep their place among the house layout's children.
            houseLayout.addView(full_listview, 4);
            // "View less" collapses back to the short view through onClick.
            full_listview.findViewById(R.id.view_less_timings).setOnClickListener(this);
            ((TextView) full_listview.findViewById(R.id.opening_hours_day_1)).setText(reordered_list.get(0).getOpenTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_time_1)).setText(reordered_list.get(0).getCloseTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_day_2)).setText(reordered_list.get(1).getOpenTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_time_2)).setText(reordered_list.get(1).getCloseTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_day_3)).setText(reordered_list.get(2).getOpenTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_time_3)).setText(reordered_list.get(2).getCloseTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_day_4)).setText(reordered_list.get(3).getOpenTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_time_4)).setText(reordered_list.get(3).getCloseTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_day_5)).setText(reordered_list.get(4).getOpenTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_time_5)).setText(reordered_list.get(4).getCloseTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_day_6)).setText(reordered_list.get(5).getOpenTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_time_6)).setText(reordered_list.get(5).getCloseTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_day_7)).setText(reordered_list.get(6).getOpenTime());
            ((TextView) full_listview.findViewById(R.id.opening_hours_time_7)).setText(reordered_list.get(6).getCloseTime());
        } else {
            // The short view shows only the first reordered entry, so it needs at least one
            // timing.
            View min_listview = inflater.inflate(R.layout.item_opening_hours_min, houseLayout, false);
            ((ViewGroup.MarginLayoutParams) min_listview.getLayoutParams()).setMargins(getResources().getDimensionPixelOffset(R.dimen.padding_material_default), 0, 0, 0);

            if (!restaurant.isOpenNow()) {
                ((ZTextView) min_listview.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView) min_listview.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(dark_yellow);
            } else {
                ((ZTextView) min_listview.findViewById(R.id.info_opening_hours_badge)).setText(R.string.open_now);
                ((ZTextView) min_listview.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(green);
            }

            if ((restaurant.getStatus() != 1 && restaurant.getStatus() != 13) || restaurant.isTemporarilyClosed() || restaurant.isPermanentlyClosed()) {
                ((ZTextView) min_listview.findViewById(R.id.info_opening_hours_badge)).setText(R.string.closed_now);
                ((ZTextView) min_listview.findViewById(R.id.info_opening_hours_badge)).setBadgeColor(dark_yellow);
            }
            houseLayout.addView(min_listview, 4);
            // "View all" in the short view goes to onClick, which opens the menu rather than
            // expanding the timings here.
            min_listview.findViewById(R.id.view_all_timings).setOnClickListener(this);
            ((TextView) min_listview.findViewById(R.id.opening_hours_day_1)).setText(reordered_list.get(0).getOpenTime());
            ((TextView) min_listview.findViewById(R.id.opening_hours_time_1)).setText(reordered_list.get(0).getCloseTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_directions:
                // Checks run in order and short-circuit. The location permission is checked only
                // when Play services are available, and the host is notified only if all three
                // hold.
                if (CommonLib.checkPlayServices(getActivity()) &&
                        PermissionChecks.checkLocationPermission(getActivity()) && informationListener != null) {
                    informationListener.onDirectionsRequested();
                }
                break;
            // Collapses the expanded hours view.
            case R.id.view_less_timings:
                setTimingsExpanded(false);
                break;
            // Routes to the host's menu screen.
            case R.id.view_all_timings:
                navigationListener.onMenuClick();
                break;
        }
    }
}
