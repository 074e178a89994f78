/*
 * Binds menu items to snippet rows for a searchable menu list, showing each item's name, veg
 * marker, price, description, cart count and add button. getCount and getView both read
 * `filtered`, which starts as a shallow copy of `objects`, so whatever later changes `filtered`
 * decides which rows appear. getFilter hands this adapter to a MenuSearchFilter created on first
 * use. The `mListIsRightShifted` flag carries over between getView calls: once any row has shown a
 * veg marker, later rows without one keep an invisible marker so their names stay aligned.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

class DeliveryMenuActivity$MenuSearchAdapter
  extends ArrayAdapter<ZMenuItem>
{
  /**
   * Null until the first getFilter call, then reused for the adapter's lifetime.
   */
  private Filter filter;
  final DeliveryMenuActivity activity;
  /**
   * Set to true the first time a row shows a veg marker; nothing in this class sets it back to
   * false.
   */
  boolean mListIsRightShifted = false;
  
  public ArrayList<ZMenuItem> objects;
  public ArrayList<ZMenuItem> filtered;
        
  public DeliveryMenuActivity$MenuSearchAdapter(DeliveryMenuActivity activity,
      Context context, int resource, ArrayList objects)
  {
    super(context, resource, objects);
    this.activity = activity;
    this.objects = objects;
    // ArrayList.clone copies only the list, so both lists share the same ZMenuItem objects and
    // quantity changes on an item show in either.
    this.filtered = (ArrayList) this.objects.clone();
  }
  
  @Override
  public int getCount()
  {
    // The count comes from `filtered`, not from the list given to the superclass, and is 0 when
    // `filtered` is null.
    if (this.filtered != null) {
      return this.filtered.size();
    }
    return 0;
  }
  
  @Override
  public View getView(int position, View ret, ViewGroup parent)
  {
      ZMenuItem item = this.filtered.get(position);
      // A null item, a blank name or a minimum price that is not above zero (NaN included, because
      // of the negated test) gets an empty placeholder View instead of a snippet.
      if ((item == null) || (item.getName() == null) || (item.getName().trim().length() <= 0) || !(item.getMinPrice() > 0.0D))
      {
          ret = new View(this.activity);
      } else {
          // A recycled view is reused only if it is a snippet row; a placeholder from the branch
          // above lacks the container, so it is re-inflated.
          if ((ret == null) || (ret.findViewById(R.id.delivery_menu_item_container) == null)) {
              ret = this.activity.mInflater.inflate(R.layout.ordering_delivery_menu_item_snippet, parent, false);
              TextView inflatedPrice = (TextView)ret.findViewById(R.id.delivery_menu_item_price);
              // Keeps the layout's own price colours on the view so that single-price rows can
              // restore them after an "onwards" row has recoloured the recycled view.
              inflatedPrice.setTag(R.id.delivery_menu_item_price, inflatedPrice.getTextColors());
          }

          // Spacing scales with the activity width; for width 1080 the left padding is 1080/20 =
          // 54 and the bottom padding 1080/40 = 27.
          ret.findViewById(R.id.delivery_menu_item_container).setPadding(this.activity.width / 20, 0, 0, this.activity.width / 40);
          ret.findViewById(R.id.delivery_menu_item_group_seperator).setVisibility(View.GONE);

          TextView nameView = (TextView)ret.findViewById(R.id.delivery_menu_item_name);
          TextView priceView = (TextView)ret.findViewById(R.id.delivery_menu_item_price);
          TextView descriptionView = (TextView)ret.findViewById(R.id.delivery_menu_item_description);
          TextView addView = (TextView)ret.findViewById(R.id.delivery_menu_item_add_new);
          TextView quantityView = (TextView)ret.findViewById(R.id.delivery_menu_item_quantity);
          descriptionView.setPadding(0, this.activity.width / 180, this.activity.width / 40, 0);
          priceView.setPadding(0, this.activity.width / 160, 0, 0);
          ((RelativeLayout.LayoutParams)addView.getLayoutParams()).topMargin = (this.activity.width / 30);
          ((RelativeLayout.LayoutParams)addView.getLayoutParams()).rightMargin = (this.activity.width / 30);
          nameView.setPadding(0, this.activity.width / 40, this.activity.width / 40, 0);

        SpannableStringBuilder nameText = new SpannableStringBuilder(item.getName());
        boolean hasVegTag = false;
        // Tag "1" colours the veg/non-veg icon green, tag "2" red
        if ((item.getTagIds() != null) && (item.getTagIds().trim().length() > 0))
        {
          // Tags are compared untrimmed, so " 1" matches neither case; for "1,2" the first match
          // wins and the marker is green.
          String[] tags = item.getTagIds().split(",");
          if (tags != null)
          {
            int k = tags.length;
            for (int j = 0; j < k; j++)
            {
              String tag = tags[j];
              if (tag.equals("1"))
              {
                  ((TextView)ret.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)).setTextColor(this.activity.getResources().getColor(R.color.ordersdk_submit_green));
                hasVegTag = true;
                break;
              }
              if (tag.equals("2"))
              {
                  ((TextView)ret.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon)).setTextColor(this.activity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                hasVegTag = true;
                break;
              }
            }
          }
        }
        // Three cases: show the marker, keep an invisible spacer once any row has shifted, or
        // remove it entirely.
        if (hasVegTag)
        {
          ret.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.VISIBLE);
          ret.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setPadding(0, this.activity.width / 40, this.activity.width / 40, 0);
          this.mListIsRightShifted = true;
        }
        else if (this.mListIsRightShifted)
        {
          ret.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.INVISIBLE);
          ret.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setPadding(0, 0, this.activity.width / 40, 0);
        }
        else
        {
          ret.findViewById(R.id.delivery_menu_item_name_veg_or_non_veg_icon).setVisibility(View.GONE);
        }

        nameView.setText(nameText);
        // For a price range, e.g. min 100 and max 150, only the minimum is shown through the
        // price_onwards string, in a fixed colour.
        if (item.getMaxPrice() > item.getMinPrice())
        {
          priceView.setText(this.activity.getResources().getString(R.string.price_onwards, new Object[] { ZUtil.getPriceString(this.activity.deliveryMenuInfo.getCurrency(), Double.valueOf(item.getMinPrice()), this.activity.deliveryMenuInfo.isCurrencySuffix()) }));
          priceView.setTextColor(this.activity.getResources().getColor(R.color.ordersdk_zdhl3));
        }
        else
        {
          priceView.setText(ZUtil.getPriceString(this.activity.deliveryMenuInfo.getCurrency(), Double.valueOf(item.getMinPrice()), this.activity.deliveryMenuInfo.isCurrencySuffix()));
          // Restores the colours saved at inflation.
          priceView.setTextColor((ColorStateList)priceView.getTag(R.id.delivery_menu_item_price));
        }
        if ((item.getDesc() != null) && (item.getDesc().trim().length() > 0))
        {
          descriptionView.setText(item.getDesc());
          descriptionView.setVisibility(View.VISIBLE);
        }
        else
        {
          descriptionView.setVisibility(View.GONE);
        }
        if (item.getQuantity() > 0)
        {
          // The bounce runs only when this recycled view last showed the same item id with a
          // different count, so a change of item in a reused view does not animate.
          if ((quantityView.getText().toString().trim().length() > 0) && 
            (Integer.parseInt(quantityView.getText().toString()) != item.getQuantity()) && 
            (quantityView.getTag(R.id.item_id_for_view) != null) && (((Integer)quantityView.getTag(R.id.item_id_for_view)).intValue() == item.getId())) {
            this.activity.animLib.subtleBounceAnimation(quantityView);
          }
          quantityView.setText(this.activity.getResources().getString(R.string.n_in_cart, new Object[] { Integer.valueOf(item.getQuantity()) }));
          quantityView.setVisibility(View.VISIBLE);
        }
        else
        {
          quantityView.setVisibility(View.INVISIBLE);
        }
        // Tagged even when the quantity is zero, so the next bind of this view knows which item it
        // last showed.
        quantityView.setTag(R.id.item_id_for_view, Integer.valueOf(item.getId()));
        // When the activity is not delivering now, the add button is greyed, the row is not
        // clickable and taps go to ClosedRestaurantClickListener.
        if (!this.activity.mIsDeliveringNow)
        {
          addView.setTextColor(this.activity.getResources().getColor(R.color.ordersdk_zdhl5));
          addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_grey);
          ret.setClickable(false);
          addView.setOnClickListener(new ClosedRestaurantClickListener(this));
        }
        else
        {
          // An item already in the cart gets a filled green button, otherwise an outlined one.
          if (item.getQuantity() > 0)
          {
            addView.setTextColor(this.activity.getResources().getColor(R.color.ordersdk_white));
            addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_fill_green);
          }
          else
          {
            addView.setTextColor(this.activity.getResources().getColorStateList(R.color.ordersdk_green_font_color_feedback));
            addView.setBackgroundResource(R.drawable.ordersdk_additem_round_corner_borders_green);
          }
          // Items with groups show the customization marker, and the row is clickable with its
          // click forwarded through ForwardClickListener, which is given addView.
          if ((item.getGroups() != null) && (!item.getGroups().isEmpty()))
          {
            ret.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.VISIBLE);
            ret.findViewById(R.id.delivery_menu_item_customization).setPadding(0, this.activity.width / 160, 0, 0);
            ret.setClickable(true);
            addView.setOnClickListener(new ItemSelectionClickListener(this, item));
            ret.setOnClickListener(new ForwardClickListener(this, addView));
          }
          else
          {
            // Without groups the row itself is not clickable and only the add button handles taps.
            ret.findViewById(R.id.delivery_menu_item_customization).setVisibility(View.GONE);
            ret.setClickable(false);
            addView.setOnClickListener(new AddItemClickListener(this, item));
          }
        }
      }
      return ret;
  }
  
  /**
   * Returns the same MenuSearchFilter on every call after the first.
   */
  @Override
  public Filter getFilter()
  {
    if (this.filter == null) {
      this.filter = new MenuSearchFilter(this);
    }
    return this.filter;
  }
}
