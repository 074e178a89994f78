/*
 * Shows the user's saved addresses and lets them add, edit or delete entries, keeping the list in
 * step with server results. onActivityCreated caches the activity, root view, preferences and
 * screen width, then starts GetAddressesTask, builds the list and adapter in fixSizes, and
 * registers for UploadManager callbacks. updateList then shows either the list or a no-data panel.
 * Added and edited addresses come back through onActivityResult and are merged into the adapter's
 * items. Deletions go through a confirmation dialog and are completed in uploadFinished. The
 * helper listener classes and the task read and write the package-private fields mGetView, user,
 * width, inflater and itemClicked directly.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TextViewRegular;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

public class UserAddressesFragment extends ZomatoFragment implements UploadManagerCallback {
    private ListView listView;
    private AddressesAdapter mAddressesAdapter;
    private OrderSDK zapp;
    /**
     * These references are null until onActivityCreated sets them, and the listeners and the task
     * dereference them without checks.
     */
    Activity mActivity;
    View mGetView;
    SharedPreferences prefs;
    /**
     * GetAddressesTask writes this on a background thread; updateList, deleteAddress and the
     * result handlers read it on the main thread.
     */
    User user;
    /**
     * The screen width in pixels; most margins and sizes in this screen are fractions of it.
     */
    int width;
    private Bundle mBundle;

    /**
     * These two codes tell onActivityResult whether the returned address is new or a replacement
     * for an edited one.
     */
    int REQUEST_CODE_ADD_ADDRESS = 111, REQUEST_CODE_EDIT_ADDRESS = 112;
    /**
     * These values double as the item ids of the context menu, which onContextItemSelected
     * compares against.
     */
    private int EDIT = 0, DELETE = 1;
    /**
     * Set by ItemLongClickListener before the context menu opens; it is 0 until a row is
     * long-pressed.
     */
    int itemClicked;
    int browserId;
    LayoutInflater inflater;

    public UserAddressesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ZUtil.ZLog("onCreateView", this.toString());
        View v = inflater.inflate(
                R.layout.ordering_user_addresses, container, false);
        // Kept so AddressesAdapter can inflate row views through the fragment.
        this.inflater = inflater;
        // A failure in analytics logging is only printed, so it never stops the view from being
        // created.
        try {
            ZTracker.logGAScreen(getActivity(), "Online Ordering-My Addresses");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBundle = getArguments();
        zapp = OrderSDK.getInstance();
        mActivity = getActivity();
        mGetView = getView();
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        browserId = prefs.getInt("uid", 0);
        // Every size set in fixSizes, in the adapter and in the footer hint is derived from this
        // width.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        setupActionBar();
        // The task starts before fixSizes creates the adapter, but onPostExecute is posted to the
        // main thread and only runs after this method returns, so the adapter exists by the time
        // updateList uses it.
        new GetAddressesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        fixSizes();

        // Registration lets uploadFinished receive delete results; onDestroyView removes it.
        UploadManager.addCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void fixSizes() {
        // With a width of 1080 px, the side padding is 54 px, the retry button is 154 px square
        // (1080/7 with integer division) and the add button is 162 px tall (1080*3/20).
        mGetView.findViewById(R.id.orders_no_data_text).setPadding(width / 20, 0, width / 20, width / 20);

        View retry = mGetView.findViewById(R.id.orders_no_data_retry_container);
        retry.getLayoutParams().height = width / 7;
        retry.getLayoutParams().width = width / 7;
        retry.setOnClickListener(new RetryClickListener(this));

        View addAddressButton = mGetView.findViewById(R.id.add_address_button);
        addAddressButton.getLayoutParams().height = width * 3 / 20;
        // The cast requires the add button's parent to be a LinearLayout.
        LinearLayout.LayoutParams addAddressParams = (LinearLayout.LayoutParams) addAddressButton.getLayoutParams();
        addAddressParams.setMargins(width / 20, width / 20, width / 20, width / 20);

        addAddressButton.setOnClickListener(new AddAddressClickListener(this));

        listView = (ListView) mGetView.findViewById(R.id.listview);
        this.registerForContextMenu(listView);
        // The adapter starts with an empty list; updateList later points it at the user's address
        // list.
        mAddressesAdapter = new AddressesAdapter(this, mActivity.getApplicationContext(), R.layout.ordering_user_address_snippet, new ArrayList<UserAddress>());
        listView.setAdapter(mAddressesAdapter);
    }

    /**
     * Returns without any prompt when the stored uid is not positive, when no user has loaded, or
     * when the user has no addresses; otherwise it shows a yes/no dialog.
     */
    final void deleteAddress(final int position) {
        int uid = prefs.getInt("uid", 0);
        if (uid <= 0 || user == null) {
            return;
        }

        if (user.getAddresses() == null || user.getAddresses().size() <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The "no" label sits on the positive button and "yes" on the negative one, so confirming
        // a delete means pressing the negative button.
        builder.setMessage(R.string.address_delete_ask)
                .setCancelable(true)
                .setPositiveButton(R.string.no, new CancelDeleteListener(this))
                .setNegativeButton(R.string.yes, new DeleteConfirmListener(this, position));
        builder.create().show();
    }

    private void setupActionBar() {
        ActionBar actionbar = ((ActionBarActivity) mActivity).getSupportActionBar();
        final SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.my_addresses));
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On devices where checkLgManufacturer is true the title is set as a plain string, and the
        // typeface span is dropped.
        if (ZUtil.checkLgManufacturer()) {
            actionbar.setTitle(s.toString());
        } else {
            actionbar.setTitle(s);
        }
        // Rebuilds the options menu, so onCreateOptionsMenu runs and shows the add action.
        mActivity.invalidateOptionsMenu();
    }

    /**
     * Used for a new address: it sends no address extra and uses REQUEST_CODE_ADD_ADDRESS, while
     * the overload below passes the address under "userAddress" and uses the edit code.
     */
    final void navigateToAddAddressFragment() {
        try {
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Add Address From Me Tab");
        } catch (Exception e) {
        }
        Intent intent = new Intent(mActivity, ZFragmentContainerActivity.class);
        intent.putExtra("AddAddressFragment", true);
        this.startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
    }

    final void navigateToAddAddressFragment(UserAddress address) {
        Intent intent = new Intent(mActivity, ZFragmentContainerActivity.class);
        intent.putExtra("AddAddressFragment", true);
        intent.putExtra("userAddress", address);
        this.startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With true, the adapter is pointed at the user's own address list object, so later removals
     * from items also change user's list. With false, a no-data panel is chosen: a retry button
     * when offline, an error message when user or its list is missing or non-empty, and the empty
     * state with an add button only when the list has exactly zero entries.
     */
    final void updateList(boolean sendNon0Val) {
        if (sendNon0Val) {
            mAddressesAdapter.items = user.getAddresses();
            mAddressesAdapter.notifyDataSetChanged();
            mGetView.findViewById(R.id.listview).setVisibility(View.VISIBLE);
            // The footer count check keeps the hint from being added again on a reload or after an
            // address is added.
            if(listView.getFooterViewsCount() < 1){
            TextViewRegular addressTip = new TextViewRegular(mActivity);
            addressTip.setText(getResources().getString(R.string.hold_to_edit_address));
            addressTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size13));
            addressTip.setTextColor(getResources().getColor(R.color.ordersdk_zhl_darkest));
            addressTip.setPadding(width / 20, width / 40, width / 40, width / 40);
            // Passing false makes the hint footer unselectable.
            listView.addFooterView(addressTip, null, false);}
            mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);
        } else {
            if (!ZUtil.isNetworkAvailable(mActivity.getApplicationContext())) {
                ((TextView) mGetView.findViewById(R.id.orders_no_data_text)).setText(getResources().getString(R.string.no_internet_message));
                mGetView.findViewById(R.id.orders_no_data_text_header).setVisibility(View.GONE);
                mGetView.findViewById(R.id.add_address_button).setVisibility(View.GONE);
                mGetView.findViewById(R.id.orders_no_data_retry_container).setVisibility(View.VISIBLE);
            } else {
                // For example, uploadFinished calls this with false after the last address is
                // deleted; the shared list then has size 0, so the empty state is shown rather
                // than the error text.
                if (user == null || user.getAddresses() == null || user.getAddresses().size() != 0) {
                    ((TextView) mGetView.findViewById(R.id.orders_no_data_text)).setText(getResources().getString(R.string.error_try_again));
                } else {
                    ((TextView) mGetView.findViewById(R.id.empty_icon_orders)).setText("\uE06F");
                    mGetView.findViewById(R.id.orders_no_data_text_header).setVisibility(View.VISIBLE);
                    mGetView.findViewById(R.id.add_address_button).setVisibility(View.VISIBLE);
                    ((TextView) mGetView.findViewById(R.id.orders_no_data_text)).setText(getResources().getString(R.string.no_addresses_message));
                    mGetView.findViewById(R.id.orders_no_data_retry_container).setVisibility(View.GONE);

                }
            }
            mGetView.findViewById(R.id.listview).setVisibility(View.GONE);
            mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {

        // Only the address list gets the Edit and Delete entries; their item ids are EDIT (0) and
        // DELETE (1).
        if (v.getId() == R.id.listview) {
            menu.add(0, EDIT, 0, getResources().getString(R.string.edit_text));
            menu.add(0, DELETE, 1, getResources().getString(R.string.delete_text));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int index = item.getItemId();
        // get(itemClicked) throws when user is null or the index is out of range; the exception is
        // only printed, and the selection is still reported as handled.
        try {
            if (index == EDIT) {
                navigateToAddAddressFragment(user.getAddresses().get(itemClicked));
            } else if (index == DELETE) {
                deleteAddress(itemClicked);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onFragmentResult(Bundle bundle) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new address is put at index 0 so it shows first. The user's list is synced, the hint
        // footer is added if it is missing, and if the list was hidden behind the empty state, the
        // list is shown and the panels are hidden.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("address")) {
                    if (bundle.getSerializable("address") instanceof UserAddress) {
                        UserAddress addedAddress = (UserAddress) bundle.getSerializable("address");
                        if (mAddressesAdapter != null && mAddressesAdapter.items != null) {
                            mAddressesAdapter.items.add(0, addedAddress);
                            if (user != null) {
                                user.setAddresses(mAddressesAdapter.items);
                            }
                            mAddressesAdapter.notifyDataSetChanged();
                            if(listView.getFooterViewsCount() < 1){
                            TextViewRegular addressTip = new TextViewRegular(mActivity);
                            addressTip.setText(getResources().getString(R.string.hold_to_edit_address));
                            addressTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size13));
                            addressTip.setTextColor(getResources().getColor(R.color.ordersdk_zhl_darkest));
                            addressTip.setPadding(width / 20, width / 40, width / 40, width / 40);
                            listView.addFooterView(addressTip, null, false);}
                            if (mGetView.findViewById(R.id.listview).getVisibility() != View.VISIBLE) {
                                mGetView.findViewById(R.id.listview).setVisibility(View.VISIBLE);
                                mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
                                mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_EDIT_ADDRESS && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("address")) {
                    if (bundle.getSerializable("address") instanceof UserAddress) {
                        UserAddress addedAddress = (UserAddress) bundle.getSerializable("address");
                        // The edited address is put at the front, then the old entry whose id
                        // equals addressToBeRemovedId is removed; a value of 0 or an absent key
                        // skips the removal.
                        int addressToBeRemovedId = 0;
                        if (bundle.containsKey("addressToBeRemovedId")) {
                            addressToBeRemovedId = bundle.getInt("addressToBeRemovedId", 0);
                        }
                        if (mAddressesAdapter != null && mAddressesAdapter.items != null) {
                            mAddressesAdapter.items.add(0, addedAddress);
                            if (addressToBeRemovedId > 0) {
                                for (UserAddress address : mAddressesAdapter.items) {
                                    if (address.getId() == addressToBeRemovedId) {
                                        mAddressesAdapter.items.remove(address);
                                        // The loop must stop right after remove, because
                                        // continuing a for-each over a list changed inside it
                                        // throws ConcurrentModificationException.
                                        break;
                                    }
                                }
                            }
                            mAddressesAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this flag, onCreateOptionsMenu is never called and the add action does not
        // appear.
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_address, menu);
        menu.findItem(R.id.action_add).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean returnVal = true;
        int id = item.getItemId();
        if (id == R.id.action_add) {
            navigateToAddAddressFragment();
        } else if (id == android.R.id.home) {
            // The home item is reported handled, and onBackPressed's false result is not used.
            this.onBackPressed();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    @Override
    public void onDestroyView() {
        // Deregistering stops later upload results from touching views that are being torn down.
        // listView is null when onActivityCreated never ran, which the check guards against.
        UploadManager.removeCallback(this);
        if (listView != null)
            unregisterForContextMenu(listView);
        super.onDestroyView();
    }

    @Override
    public void uploadStarted(int start, int arg1, String arg2, Object arg3) {

    }

    /**
     * The spinner is hidden after every finished upload, whether or not it succeeded.
     */
    @Override
    public void uploadFinished(int exec, int id, int code, Object arg3,
                               int arg4, boolean status, String errorMessage) {
        try {
            mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            if (status) {
                switch (exec) {
                    // address deletion: code carries the id of the deleted address
                    case 1801:
                        // The entry whose id equals code is removed, and the loop breaks right
                        // away for the same ConcurrentModificationException reason as in
                        // onActivityResult. updateList then receives false once the list is empty;
                        // for example, deleting the only address shows the empty state.
                        for (UserAddress address : mAddressesAdapter.items) {
                            if (address.getId() == code) {
                                mAddressesAdapter.items.remove(address);
                                if (user != null) {
                                    user.setAddresses(mAddressesAdapter.items);
                                }
                                updateList(mAddressesAdapter.items.size() > 0);
                                break;
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /** Retry after a failed load: shows the spinner, hides the no-data panel and loads the addresses again. */
    static class RetryClickListener implements View.OnClickListener {
        final UserAddressesFragment fragment;

        RetryClickListener(UserAddressesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
            fragment.mGetView.findViewById(R.id.orders_no_data_container).setVisibility(View.GONE);
            // A new task is created on every retry because an AsyncTask instance can execute only
            // once.
            new GetAddressesTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** The add button opens the add-address screen. */
    static class AddAddressClickListener implements View.OnClickListener {
        final UserAddressesFragment fragment;

        AddAddressClickListener(UserAddressesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.navigateToAddAddressFragment();
        }
    }
}
