/*
 * Adapts the wallet response to a two-section expandable list: section 0 holds a single balance
 * row, and section 1 holds one row per transaction, or one "no history" row when there are none.
 * Counts and rows are read live from the wrapper held here, so when LoadMoreWallet swaps in a
 * longer transaction list and calls notifyDataSetChanged, the new rows appear. All paddings are
 * fractions of the fragment's screen width.
 */
package com.library.zomato.ordering.order;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.data.ZomatoWalletWrapper;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;
import com.library.zomato.ordering.views.TextViewBold;
import com.library.zomato.ordering.views.TextViewRegular;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class ZWalletFragment$ZwalletAdapter
  extends BaseExpandableListAdapter
{
  final ZWalletFragment fragment;
  /**
   * Captured once from the wrapper at construction; the balance colour check reads this field.
   */
  ZWallet zomatoWallet;
  ZomatoWalletWrapper zomatoWalletWrapper;
  StickyHeaderExpandableListView zwalletListView;
  
  public ZWalletFragment$ZwalletAdapter(ZWalletFragment fragment, ZomatoWalletWrapper zomatoWalletWrapper, StickyHeaderExpandableListView zwalletListView)
  {
    this.fragment = fragment;
    this.zomatoWalletWrapper = zomatoWalletWrapper;
    this.zomatoWallet = zomatoWalletWrapper.getZomatowallet();
    this.zwalletListView = zwalletListView;
  }
  
  public int getGroupCount()
  {
    // Fixed at two sections: credits and transaction history.
    return 2;
  }
  
  public int getChildrenCount(int groupPosition)
  {
    // Section 0 always has one row; section 1 also reports one row when the history is empty,
    // which getChildView turns into the no-transaction message, so 0 transactions give 1 row and 7
    // give 7.
    if ((groupPosition == 0) || (this.zomatoWalletWrapper.getZWalletTransactionList().size() == 0)) {
      return 1;
    }
    return this.zomatoWalletWrapper.getZWalletTransactionList().size();
  }
  
  public Object getGroup(int groupPosition)
  {
    // Sections carry no data object; header text is chosen from the position in getGroupView.
    return null;
  }
  
  public Object getChild(int groupPosition, int childPosition)
  {
    return groupPosition == 0 ? null : this.zomatoWalletWrapper.getZWalletTransactionList().get(childPosition);
  }
  
  public long getGroupId(int groupPosition)
  {
    return groupPosition;
  }
  
  public long getChildId(int groupPosition, int childPosition)
  {
    // Ids repeat across sections and hasStableIds reports false, so the list does not rely on
    // them.
    return childPosition;
  }
  
  public boolean hasStableIds()
  {
    return false;
  }
  
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    View v = convertView;
    // Header views are reused through convertView because every header uses the same layout.
    if (v == null)
    {
      LayoutInflater vi = this.fragment.inflater;
      v = vi.inflate(R.layout.ordering_section_header_layout, parent, false);
    }
    TextViewRegular tv = (TextViewRegular)v.findViewById(R.id.section_header);
    // On a 1080 px wide screen this gives 54 px at the sides, 81 px on top and 27 px below.
    tv.setPadding(this.fragment.width / 20, this.fragment.width * 3 / 40, this.fragment.width / 20, this.fragment.width / 40);
    if (groupPosition == 0) {
      tv.setText(this.fragment.getActivity().getResources().getString(R.string.zomato_credits).toUpperCase());
    } else if (groupPosition == 1) {
      tv.setText(this.fragment.getActivity().getResources().getString(R.string.zwallet_transaction_history));
    }
    return v;
  }
  
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    // Every child view is inflated fresh, ignoring convertView, so a row never inherits another
    // row's layout or hidden state.
    if ((groupPosition == 0) && (childPosition == 0))
    {
      convertView = this.fragment.inflater.inflate(R.layout.ordering_zwallet_amount_display, null);
      
      TextViewRegular zPlus = (TextViewRegular)convertView.findViewById(R.id.zwallet_amount_display_text);
      // The default balance text is used when the wallet is missing or its display text is null or
      // only whitespace.
      if ((this.zomatoWalletWrapper.getZomatowallet() == null) || (this.zomatoWalletWrapper.getZomatowallet().getBalanceDisplay() == null) || (this.zomatoWalletWrapper.getZomatowallet().getBalanceDisplay().trim().length() <= 0)) {
        zPlus.setText(this.fragment.mActivity.getResources().getString(R.string.zwallet_default_balance));
      } else {
        zPlus.setText(this.zomatoWallet.getBalanceDisplay());
      }
      // The balance turns red when there is no wallet, the balance is zero or below, or the
      // history is empty.
      if ((this.zomatoWallet == null) || (this.zomatoWallet.getBalance() <= 0.0F) || (this.zomatoWalletWrapper.getZWalletTransactionList().size() <= 0)) {
        zPlus.setTextColor(this.fragment.mActivity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
      }
      zPlus.setPadding(this.fragment.width / 20, this.fragment.width / 40, this.fragment.width / 20, this.fragment.width / 40);
    }
    else if (this.zomatoWalletWrapper.getZWalletTransactionList().size() > 0)
    {
      convertView = this.fragment.inflater.inflate(R.layout.ordering_transaction_list_item, null);
      
      TextViewBold transactionListItemAmountLabel = (TextViewBold)convertView.findViewById(R.id.transaction_list_item_amount_label);
      TextViewRegular transactionListItemExtraData = (TextViewRegular)convertView.findViewById(R.id.transaction_list_item_extra_data);
      TextViewRegular transactionListItemDate = (TextViewRegular)convertView.findViewById(R.id.transaction_list_item_date_text);
      IconView transactionListItemIcon = (IconView)convertView.findViewById(R.id.transaction_list_item_date_icon);
      transactionListItemDate.setPadding(this.fragment.width / 80, this.fragment.width / 40, 0, this.fragment.width / 80);
      transactionListItemIcon.setPadding(0, this.fragment.width / 40, 0, this.fragment.width / 80);
      RelativeLayout transactionListItemDateContainer = (RelativeLayout)convertView.findViewById(R.id.transaction_list_item_date_container);
      RelativeLayout transactionListItemAmountContainer = (RelativeLayout)convertView.findViewById(R.id.transaction_list_item_amount_container);
      transactionListItemAmountContainer.setPadding(this.fragment.width / 20, this.fragment.width / 40, this.fragment.width / 20, this.fragment.width / 40);
      transactionListItemDateContainer.setPadding(this.fragment.width / 20, 0, this.fragment.width / 20, 0);
      transactionListItemAmountLabel.setText(this.zomatoWalletWrapper.getZWalletTransactionList().get(childPosition).getDisplay_amount());
      // The transaction type is compared with a string resource; a match is shown in red, any
      // other type in green.
      if (this.zomatoWalletWrapper.getZWalletTransactionList().get(childPosition).getTransaction_type().equals(this.fragment.mActivity.getResources().getString(R.string.zwallet_transaction_purchase))) {
        transactionListItemAmountLabel.setTextColor(this.fragment.mActivity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
      } else {
        transactionListItemAmountLabel.setTextColor(this.fragment.mActivity.getResources().getColor(R.color.ordersdk_submit_green));
      }
      transactionListItemExtraData.setPadding(this.fragment.width / 20, 0, this.fragment.width / 20, this.fragment.width / 40);
      // An empty display text hides the extra line.
      if (this.zomatoWalletWrapper.getZWalletTransactionList().get(childPosition).getDisplay_text().equals("")) {
        transactionListItemExtraData.setVisibility(View.GONE);
      } else {
        transactionListItemExtraData.setText(this.zomatoWalletWrapper.getZWalletTransactionList().get(childPosition).getDisplay_text());
      }
      Calendar transactionCal = Calendar.getInstance(Locale.getDefault());
      // added_on is parsed as seconds and scaled to milliseconds, so "60" becomes 60000 ms; a
      // non-numeric value throws NumberFormatException.
      transactionCal.setTimeInMillis(Long.parseLong(this.zomatoWalletWrapper.getZWalletTransactionList().get(childPosition).getAdded_on()) * 1000L);
      SimpleDateFormat formatter = new SimpleDateFormat("MMM dd", Locale.getDefault());
      // Transactions from today show the localized "today" text; others show month and day in the
      // default locale.
      if (DateUtils.isToday(transactionCal.getTimeInMillis())) {
        transactionListItemDate.setText(this.fragment.getResources().getString(R.string.today));
      } else {
        transactionListItemDate.setText(formatter.format(transactionCal.getTime()));
      }
    }
    else
    {
      // Reached only in the history section when the transaction list is empty.
      convertView = this.fragment.inflater.inflate(R.layout.ordering_no_transaction_layout, null);
      
      TextView textView = (TextView)convertView.findViewById(R.id.textView);
      textView.setText(this.fragment.mActivity.getResources().getString(R.string.no_transaction_history));
      textView.setPadding(this.fragment.width / 20, this.fragment.width / 20, this.fragment.width / 20, this.fragment.width / 20);
    }
    return convertView;
  }
  
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    // No row reacts to selection.
    return false;
  }
}
