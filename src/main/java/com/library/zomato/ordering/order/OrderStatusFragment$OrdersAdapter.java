package com.library.zomato.ordering.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.RoundedImageView;
import com.library.zomato.ordering.views.TextViewRegular;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Binds each ZTab to one order-status card in the list shown by OrderStatusFragment: restaurant
 * image and delivery message, name and address, one tappable row per phone number, a contact link
 * and a details button. Sizes are derived from the fragment's screen width, mostly in steps of
 * width/40, so the card scales with the display. Taps are wired to the small listener classes in
 * this package, each holding this adapter so it can reach the fragment and items. Rows whose tab
 * has no usable id are rendered as an empty LinearLayout.
 */
class OrderStatusFragment$OrdersAdapter extends ArrayAdapter<ZTab> {

    /**
     * The same list passed to the ArrayAdapter constructor; getCount and getView read it directly
     * rather than through the superclass.
     */
    ArrayList<ZTab> items;

    final OrderStatusFragment fragment;

    public OrderStatusFragment$OrdersAdapter(OrderStatusFragment fragment,Context context, int textViewResourceId, ArrayList object) {
        super(context, textViewResourceId,object);
        this.fragment = fragment;
        items = object;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if(items == null || items.isEmpty())
            return 0;
        else
            return items.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ZTab row = items.get(position);
        View itemView;
        // A recycled view is reused only if it is a full card. The empty placeholders returned for
        // id-less rows have no restaurant_name, so they force a fresh inflate.
        if (convertView == null || convertView.findViewById(R.id.restaurant_name)==null) {
            itemView = fragment.inflater.inflate(R.layout.ordering_order_status_item, null);
        }
        else
            itemView = convertView;
        // A tab needs a non-blank id; otherwise a bare LinearLayout stands in for the row.
        if(row!=null && row.getId()!=null && (row.getId()).trim().length() > 0) {



            LinearLayout statusContainer = (LinearLayout) itemView.findViewById(R.id.order_status_container1);
            LinearLayout.LayoutParams statusContainerParams = (LinearLayout.LayoutParams) statusContainer.getLayoutParams();
            // width/40 is the basic gap used across the card; on a 1080 px wide screen it is 27
            // px.
            statusContainerParams.setMargins(fragment.width / 40, fragment.width / 40, fragment.width / 40, fragment.width / 40);

            //Initialize the rest image view
            //For making rounded rectangle bitmap
            RoundedImageView restImg = (RoundedImageView) itemView.findViewById(R.id.rest_image);
            // On a 1080 px screen the image is 1080 - 54 = 1026 px wide and 432 + 27 = 459 px
            // high. The same numbers are passed on as the target size for decoding.
            int imgWidth = fragment.width - fragment.width / 20;
            int imgHeight = fragment.width * 4 / 10 + fragment.width / 40;
            restImg.getLayoutParams().width = imgWidth;
            restImg.getLayoutParams().height = imgHeight;
            restImg.setLayoutWidth(imgWidth);
            restImg.setLayoutHeight(imgHeight);
            restImg.setOval(false);
            restImg.setType(1);

            TextView restName = (TextView) itemView.findViewById(R.id.restaurant_name);
            TextView restAddress = (TextView) itemView.findViewById(R.id.restaurant_address);
            TextView contactUs = (TextView) itemView.findViewById(R.id.contact_us);

            LinearLayout phoneContainer = (LinearLayout) itemView.findViewById(R.id.phone_container);
            Restaurant item = items.get(position).getRestaurant();
            //Reset status line margins
            LinearLayout.LayoutParams lpStatusLine1 = (LinearLayout.LayoutParams)itemView.findViewById(R.id.status_line1).getLayoutParams();
            lpStatusLine1.setMargins(0,0,0,0);
            LinearLayout.LayoutParams lpStatusLine2 = (LinearLayout.LayoutParams)itemView.findViewById(R.id.status_line2).getLayoutParams();
            lpStatusLine2.setMargins(fragment.width/40,0,fragment.width/40,0);
            LinearLayout.LayoutParams lpStatusLine3 = (LinearLayout.LayoutParams)itemView.findViewById(R.id.status_line3).getLayoutParams();
            lpStatusLine3.setMargins(fragment.width/40,0,fragment.width/40,0);
            LinearLayout.LayoutParams lpStatusLine4 = (LinearLayout.LayoutParams)itemView.findViewById(R.id.status_line4).getLayoutParams();
            lpStatusLine4.setMargins(fragment.width/40,0,fragment.width/40,0);
            // Only a restaurant with a positive id fills the card; otherwise the inflated or
            // recycled view is returned as it is.
            if (item != null && item.getId() > 0) {

                final int restId = item.getId();
                // The status strip appears only when the tab has a non-empty delivery message.
                if(row.getDeliveryMessage() != null && row.getDeliveryMessage().length() > 0) {

                        restImg.setVisibility(View.GONE);

                        String imageUrl;
                        // Source order is getObpUrl, then getFeaturedImage, then getThumbimage.
                        // The first two are taken only when non-empty; the last is taken as is.
                        if (item.getObpUrl() != null && item.getObpUrl().length() > 0) {
                            imageUrl = item.getObpUrl();
                        } else if (item.getFeaturedImage() != null && item.getFeaturedImage().length() > 0) {
                            imageUrl = item.getFeaturedImage();
                        } else {
                            imageUrl = item.getThumbimage();
                        }
                        // The fragment skips the load if this view already has a task for the same
                        // URL, and cancels a task for a different URL. This matters when cards are
                        // recycled.
                        fragment.setImageFromUrlOrDisk(imageUrl, restImg, "restaurant", imgWidth, imgHeight, true);
                        itemView.findViewById(R.id.order_status_container).setVisibility(View.VISIBLE);

                        TextView statusTv = (TextView)itemView.findViewById(R.id.order_status_text);
                        statusTv.setText(row.getDeliveryMessage());
                        itemView.findViewById(R.id.order_status_icon).setPadding(fragment.width/40,fragment.width/40,0,fragment.width/40);
                        itemView.findViewById(R.id.order_status_text).setPadding(fragment.width/40,fragment.width/40,fragment.width/40,fragment.width/40);

                } else {
                    itemView.findViewById(R.id.order_status_container).setVisibility(View.GONE);

                    restImg.setVisibility(View.GONE);
                }

                // The listener captures restId at bind time, so a tap opens the restaurant this
                // card was last bound to.
                itemView.findViewById(R.id.restaurant_container).setOnClickListener(new NavigateRestaurantClickListener(OrderStatusFragment$OrdersAdapter.this, restId));

                restName.setText(item.getName());
                restName.setPadding(fragment.width/40,fragment.width/40,fragment.width/20,fragment.width/80);

                restAddress.setText(item.getLocality() + ", " + item.getCity());
                restAddress.setPadding(fragment.width/40,0,fragment.width/20,fragment.width/40);

                // Numbers from an earlier bind are removed, also when this restaurant has none.
                phoneContainer.removeAllViews();
                // A null, blank or literal "NA" phone field all mean there are no numbers to show.
                if (item.getPhone() != null && item.getPhone().trim().length() > 0 && !item.getPhone().equals("NA")) {

                    //Set phone containers
                    String phones = item.getPhone();
                    // Numbers are separated by colons: "111:222" gives two rows, each with its own
                    // icon, text, call listener and a separator after it. StringTokenizer skips
                    // empty tokens, so "111::222" also gives two rows.
                    StringTokenizer phoneTokens = new StringTokenizer(phones,":");
                    while(phoneTokens.hasMoreTokens()) {
                        final String phoneNumber = phoneTokens.nextToken();
                        LinearLayout innerContainer = new LinearLayout(fragment.getActivity());
                        innerContainer.setBackgroundResource(R.drawable.ordersdk_zhl_lighter_button);
                        innerContainer.setGravity(Gravity.LEFT);
                        innerContainer.setPadding(fragment.width/40,fragment.width/40,fragment.width/20,fragment.width/40);
                        IconView phoneIcon = new IconView(fragment.getActivity());
                        phoneIcon.setText("p");
                        phoneIcon.setTextColor(fragment.getResources().getColor(R.color.ordersdk_submit_green));
                        phoneIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,fragment.getResources().getDimension(R.dimen.ordersdk_size16));
                        phoneIcon.setPadding(0,0,fragment.width/40,0);
                        innerContainer.addView(phoneIcon);

                        TextViewRegular phone = new TextViewRegular(fragment.getActivity());
                        phone.setText(phoneNumber);
                        phone.setTextColor(fragment.getResources().getColor(R.color.ordersdk_submit_green));
                        phone.setGravity(Gravity.LEFT);
                        phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.ordersdk_size16));
                        // Set letter spacing
                        if(ZUtil.isAndroidL()) {
                            // setLetterSpacing exists only from Android L (API 21), hence the
                            // version check.
                            phone.setLetterSpacing(0.07f);
                        }
                        innerContainer.addView(phone);
                        // Each row's listener holds its own number, so tapping a row opens the
                        // dialog for that number only.
                        innerContainer.setOnClickListener(new CallNumberClickListener(OrderStatusFragment$OrdersAdapter.this, phoneNumber));
                        phoneContainer.addView(innerContainer);
                        View separator = fragment.getSeparatorView(true);
                        phoneContainer.addView(separator);
                    }
                }

                // The link text is the lead-in string, one space and the contact string; only the
                // contact part is underlined.
                String contactStr = fragment.getResources().getString(R.string.contact_zomato_text) +" "+ fragment.getResources().getString(R.string.contact_zomato);
                SpannableStringBuilder str = new SpannableStringBuilder(contactStr);
                try{
                    // The span runs from the first occurrence of the contact string to its end.
                    // With a 6-character lead-in and a 7-character contact string, it covers
                    // indices 7 to 14.
                    str.setSpan(new UnderlineSpan(), contactStr.indexOf(fragment.getResources().getString(R.string.contact_zomato)), contactStr.indexOf(fragment.getResources().getString(R.string.contact_zomato))+fragment.getResources().getString(R.string.contact_zomato).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contactUs.setText(str, TextView.BufferType.SPANNABLE);
                }
                catch(Exception ex){
                    ex.printStackTrace();
                    // If building the span throws, the same text is shown without the underline.
                    contactUs.setText(contactStr);
                }
                contactUs.setPadding(fragment.width/40,fragment.width/40,fragment.width/20,fragment.width/40);
                // Passes the position rather than the tab, so the listener reads the tab id from
                // items when tapped.
                contactUs.setOnClickListener(new ContactZomatoClickListener(OrderStatusFragment$OrdersAdapter.this,position));

                itemView.findViewById(R.id.view_order_details).setPadding(fragment.width/40,0,0,0);

                //Set proceed icon proper margins
                RelativeLayout.LayoutParams lpProceed = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.proceed_icon).getLayoutParams();
                lpProceed.setMargins(0,0,fragment.width/40,0);

                //Set padding of view order details container
                itemView.findViewById(R.id.view_order_details_container).setPadding(0,fragment.width / 40 + fragment.width / 80,0,fragment.width/40 + fragment.width / 80);
                // The details button opens the tab held in row for this bind.
                itemView.findViewById(R.id.view_order_details_container).setOnClickListener(new OpenTabClickListener(OrderStatusFragment$OrdersAdapter.this,row));



            }
        }
        else {
            // A fresh empty view occupies this list position without showing anything for the tab.
            convertView = new LinearLayout(fragment.mActivity);
            return convertView;
        }
        return itemView;
    }

}
