/*
 * Fills a ListView with the user's saved delivery addresses and wires each row's edit, delete and
 * long-press handlers back to the owning UserAddressesFragment. Row views are inflated with the
 * fragment's stored inflater. An address without a positive id or without an alias keeps its slot
 * but its row is hidden. The fragment swaps in a new list by assigning the items field and calling
 * notifyDataSetChanged, so getCount and getView read items rather than the list first given to the
 * superclass.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.UserAddress;

import java.util.ArrayList;

class AddressesAdapter extends ArrayAdapter<UserAddress> {
        ArrayList<UserAddress> items;
        final UserAddressesFragment fragment;
        public AddressesAdapter(final UserAddressesFragment frag, Context context, int resource, ArrayList items) {
            super(context, resource, items);
            fragment = frag;
            this.items = items;
        }

        @Override
        public int getCount() {
            return ((items != null && !items.isEmpty())) ? items.size() : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UserAddress address = items.get(position);
            // A recycled view that lacks the address_alias child is not an address row, so a fresh
            // snippet is inflated instead of reusing it.
            if (convertView == null || (convertView.findViewById(R.id.address_alias) == null)) {
                convertView = fragment.inflater.inflate(R.layout.ordering_user_address_snippet, null);
            }
            if (address != null && address.getId() > 0 && address.getAlias() != null) {
                    // A recycled row may have been hidden by the else branch for an earlier
                    // invalid address, so visibility must be restored here.
                    if (convertView.getVisibility() != View.VISIBLE) {
                        convertView.setVisibility(View.VISIBLE);
                    }

                    // Padding on every side is one twentieth of the screen width; for example, a
                    // width of 1080 px gives 54 px.
                    convertView.setPadding(fragment.width / 20, fragment.width / 20, fragment.width / 20, fragment.width / 20);

                    TextView alias = (TextView) convertView.findViewById(R.id.address_alias);
                    TextView aliasText = (TextView) convertView.findViewById(R.id.address_text);

                    View editButton = convertView.findViewById(R.id.address_edit);
                    View deleteButton = convertView.findViewById(R.id.address_delete);
                    // The inline buttons stay hidden, and editing or deleting is reached through
                    // the long-press context menu; the listeners set below still attach to these
                    // hidden views.
                    editButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);

                    alias.setText(address.getAlias());
                    String addressString = address.getAddressText();

                    // Blank or whitespace-only parts are skipped; for example, text "12 Main St",
                    // subzone "North" and pincode "110001" display as "12 Main St, North 110001".
                    if (address.getDeliverySubzoneName() != null && address.getDeliverySubzoneName().trim().length() > 0)
                        addressString = addressString + ", " + address.getDeliverySubzoneName();

                    if (address.getPincode() != null && address.getPincode().trim().length() > 0)
                        addressString = addressString + " " + address.getPincode();

                    aliasText.setText(addressString);
                    convertView.setBackgroundResource(R.color.ordersdk_zhl_lighter);
                    editButton.setOnClickListener(new EditAddressClickListener(this, address));
                    deleteButton.setOnClickListener(new DeleteAddressClickListener(this, position));
                    // The long-press records this row's position in the fragment, which the
                    // context-menu actions later use as their target.
                    convertView.setOnLongClickListener(new ItemLongClickListener(this, position));
            } else {
                // Hidden rows still count in getCount, so an invalid entry takes a position but
                // shows nothing.
                convertView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
