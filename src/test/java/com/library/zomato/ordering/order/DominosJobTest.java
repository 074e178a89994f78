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

import standin.StandInServer;
import standin.Store;

/** The Domino's variant of ordering, from the ordering search list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DominosJobTest {

    @Before
    public void initSdk() {
        new OrderingJobsTest().initSdk();
        StandInServer.reset(); // orders and coupon lines of the test before
    }

    /** Domino's: a location picked for the outlet opens its menu; the payment screen prices its cart, a valid coupon lowers the bill and removing it restores it, an invalid one is refused. */
    @Test
    public void dominosCartIsPricedWithItsCoupons() throws Exception {
        final ZFragmentContainerActivity pay = payment(menu("Domino's Pizza - Old Market"), "Margherita");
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
        assertEquals(false, pay.isFinishing());
        // Back with a coupon on asks too; "yes" takes it off and leaves the screen, where the cross stayed.
        promo.setText("PIZZA20");
        pay.findViewById(R.id.apply_promo).performClick();
        await(() -> "Rs. 255".equals(total.getText().toString()));
        pay.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> pay.isFinishing() && Store.list("dominos_coupon_lines").isEmpty());
    }

    /** Domino's: a second outlet tapped on the ordering home shows its own name and dishes, and the order goes to it. */
    @Test
    public void eachOutletOpensAndOrdersItsOwnMenu() throws Exception {
        Store.map(Store.restaurant(302240).get("_delivery")).put("has_pickup_mode", 0); // delivery only: no mode chooser before payment
        MenuActivity menu = menu("Domino's Pizza - Mill Road");
        assertEquals("Domino's Pizza - Mill Road", ((TextView) menu.findViewById(R.id.restaurant_name)).getText().toString());
        final ZFragmentContainerActivity pay = payment(menu, "Peppy paneer");
        assertEquals("Rs. 378", total(pay)); // Peppy paneer 360 + GST 5%
        pay.findViewById(R.id.cash_on_delivery_container).performClick();
        pay.findViewById(R.id.action_button).performClick();
        await(pay::isFinishing);
        assertEquals(302240, Store.i(Store.list("tabs").get(0).get("res_id")));
    }

    /** Domino's: a coupon whose minimum the priced cart does not meet is refused, one it meets is applied, and the order stores the total shown. */
    @Test
    public void couponMinimumIsCheckedAgainstTheCartAndTheShownTotalIsStored() throws Exception {
        final ZFragmentContainerActivity pay = payment(menu("Domino's Pizza - Old Market"), "Margherita", "Farmhouse");
        assertEquals("Rs. 756", total(pay)); // 300 + 420 + GST 5%
        EditText promo = (EditText) pay.findViewById(R.id.promo_text);
        promo.setText("PARTY200"); // Rs. 200 off orders of 1000
        pay.findViewById(R.id.apply_promo).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This code needs an order of at least 1000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        promo.setText("FEAST100"); // Rs. 100 off orders of 600
        pay.findViewById(R.id.apply_promo).performClick();
        await(() -> "Rs. 656".equals(total(pay)));
        pay.findViewById(R.id.cash_on_delivery_container).performClick();
        pay.findViewById(R.id.action_button).performClick();
        await(pay::isFinishing);
        assertEquals(656, Store.d(Store.list("tabs").get(0).get("total_cost")), 0.001);
    }

    static String total(ZFragmentContainerActivity pay) {
        return ((TextView) pay.findViewById(R.id.total_amount_container).findViewById(R.id.cost)).getText().toString();
    }

    /** Taps the Domino's outlet of this name on the ordering home, picks Mill Road for it and returns the menu it opens. */
    static MenuActivity menu(String outlet) throws Exception {
        ZomatoOrderingHome home = OrderingJobsTest.startHome();
        final SearchRestaurants search = OrderingJobsTest.awaitResults(home);
        if (!OrderingJobsTest.names(search).contains(outlet)) search.footerView.performClick(); // on the next page
        await(() -> OrderingJobsTest.names(search).contains(outlet));
        for (int g = 0; g < search.mRestaurantAdapter.getGroupCount(); g++) {
            for (int c = 0; c < search.mRestaurantAdapter.getChildrenCount(g); c++) {
                if (outlet.equals(((RestaurantCompact) search.mRestaurantAdapter.getChild(g, c)).getName()))
                    search.mRestaurantAdapter.getChildView(g, c, false, null, search.mRestaurantList).performClick();
            }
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
        return menu;
    }

    /** Puts these dishes in the menu's cart and proceeds to the payment screen, once it shows the priced bill. */
    static ZFragmentContainerActivity payment(MenuActivity menu, String... dishes) throws Exception {
        for (ZMenuItem item : menu.mAllItems) if (java.util.Arrays.asList(dishes).contains(item.getName())) menu.saveItemInOrder(item, true);
        menu.updateCart();
        for (int i = 0; i < 3 && shadowOf(menu).peekNextStartedActivity() == null; i++) {
            menu.findViewById(R.id.proceed_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        final ZFragmentContainerActivity pay = Robolectric.buildActivity(ZFragmentContainerActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        await(() -> pay.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentDetailsFragment
                && pay.findViewById(R.id.cost_container).isShown());
        return pay;
    }
}
