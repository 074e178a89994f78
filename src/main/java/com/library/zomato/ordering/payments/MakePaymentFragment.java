package com.library.zomato.ordering.payments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;

/**
 * Pays for the order by net banking with the bank picked in NetBankingFragment: shows the bank
 * and places the order (its values come with the parameters) through UploadManager; the
 * reply (2100) opens the bank's page from NetBankingFragment.
 */
public class MakePaymentFragment extends Fragment {

    public static final String TAG = "MakePaymentFragment";

    private Bundle parameters = new Bundle();

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_make_payment, container, false);
        final ZBank bank = (ZBank) parameters.getSerializable("selected_bank");
        ((TextView) view.findViewById(R.id.make_payment_bank)).setText(bank != null ? bank.getName() : "");
        view.findViewById(R.id.make_payment_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle order = new Bundle(parameters);
                order.putString("payment_method_type", PaymentMethodsCollection.PAYMENT_CATEGORY_NETBANKING);
                if (bank != null)
                    order.putString("payment_method_id", "" + bank.getId());
                v.setEnabled(false);
                UploadManager.makeOnlineOrder(getActivity(), order);
            }
        });
        return view;
    }
}
