package com.library.zomato.ordering.order;

import static com.library.zomato.ordering.order.OrderingJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.ZMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.Store;

/** The Domino's variant of ordering, from the ordering search list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DominosJobTest {

    @Before
    public void initSdk() {
        new OrderingJobsTest().initSdk();
    }

    /** Job 3, Domino's: a location picked for the outlet opens its menu; the payment screen prices its cart, a valid coupon lowers the bill and removing it restores it, an invalid one is refused. */
    @Test
    public void dominosCartIsPricedWithItsCoupons() throws Exception {
        ZomatoOrderingHome home = OrderingJobsTest.startHome();
        final SearchRestaurants search = (SearchRestaurants) home.getSupportFragmentManager().getFragments().get(0);
        await(() -> search.mRestaurantAdapter != null && search.mRestaurantAdapter.getGroupCount() > 0
                && search.mRestaurantAdapter.getChildrenCount(0) > 1);
        for (int c = 0; c < search.mRestaurantAdapter.getChildrenCount(0); c++) {
            if (((RestaurantCompact) search.mRestaurantAdapter.getChild(0, c)).getIs_dominos() == 1)
                search.mRestaurantAdapter.getChildView(0, c, false, null, search.mRestaurantList).performClick();
        }
        Intent pickIntent = shadowOf(home).getNextStartedActivity();
        final ZFragmentContainerActivity pick = Robolectric.buildActivity(ZFragmentContainerActivity.class, pickIntent).setup().get();
        final DominosAddUserAddressFragment form = (DominosAddUserAddressFragment) pick.getFragmentManager().findFragmentById(R.id.fragment);
        await(() -> form.localityAdapter != null);
        form.mAddressSubzone.requestFocus();
        form.mAddressSubzone.setText("Mill"); // the drop-down narrows to the outlet's locality Mill Road
        await(() -> form.mAddressSubzone.isPopupShowing() && form.localityAdapter.getCount() == 1);
        form.mAddressSubzone.setListSelection(0);
        form.mAddressSubzone.performCompletion();
        assertEquals(12, form.mUserSelectedSubzone);
        form.mFlatNo.setText("Flat 3");
        form.mStreetNo.setText("5 Bell Street");
        form.mSaveBtn.performClick();
        await(pick::isFinishing);
        shadowOf(home).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        await(() -> !menu.mAllItems.isEmpty());
        for (ZMenuItem item : menu.mAllItems) if ("Margherita".equals(item.getName())) menu.saveItemInOrder(item, true);
        menu.updateCart();
        for (int i = 0; i < 3 && shadowOf(menu).peekNextStartedActivity() == null; i++) {
            menu.findViewById(R.id.proceed_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        final ZFragmentContainerActivity pay = Robolectric.buildActivity(ZFragmentContainerActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        await(() -> pay.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentDetailsFragment
                && pay.findViewById(R.id.cost_container).isShown());
        TextView total = (TextView) pay.findViewById(R.id.total_amount_container).findViewById(R.id.cost);
        assertEquals("Rs. 315", total.getText().toString()); // Margherita 300 + GST 5%

        EditText promo = (EditText) pay.findViewById(R.id.promo_text);
        promo.setText("SLICE99");
        pay.findViewById(R.id.apply_promo).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This code has expired", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        promo.setText("PIZZA20");
        pay.findViewById(R.id.apply_promo).performClick();
        await(() -> "Rs. 255".equals(total.getText().toString())); // 20% of the 300 subtotal off
        assertEquals(1, Store.list("dominos_coupon_lines").size());
        pay.findViewById(R.id.cancel_promo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "yes"
        await(() -> "Rs. 315".equals(total.getText().toString()) && Store.list("dominos_coupon_lines").isEmpty());
    }
}
