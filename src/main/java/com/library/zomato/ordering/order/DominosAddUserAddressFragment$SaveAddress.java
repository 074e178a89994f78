/*
 * Builds one address string from the task's arguments and the fragment's chosen sub-locality, then
 * posts it with the fragment's subzone fields off the main thread. The XML reply is reduced to a
 * three-slot array of status, message and address id. On the main thread a usable id becomes a
 * UserAddress sent to the host activity, and anything else shows a toast. savedAddress carries the
 * sent text from the background step to onPostExecute.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.library.zomato.ordering.R;

import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.utils.ZUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;

/**
 * Saves a Domino's address through uploaduseraddress.xml. Takes flat, street, sub-locality and
 * city in that order; the picked locality is the delivery subzone. On success the saved address
 * goes back to the container as an ADD_ADDRESS result.
 */
class DominosAddUserAddressFragment$SaveAddress extends AsyncTask<String, Void, String[]> {

    final DominosAddUserAddressFragment fragment;
    /** The address text as sent, kept for the saved address handed back. */
    String savedAddress = "";

    DominosAddUserAddressFragment$SaveAddress(DominosAddUserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String[] doInBackground(String... args) {
        // Slot 0 is status, slot 1 is message and slot 2 is address id. Any exception leaves this
        // default, so onPostExecute sees a failure with no message.
        String[] status = new String[]{"failed", "", ""};
        try {
            String url = OrderSDK.getInstance().getApi_server() + "uploaduseraddress.xml?" + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
            // A non-empty sub-locality picked on the fragment overrides args[2].
            String subLocality = fragment.mUserSelectedSubLocality != null && fragment.mUserSelectedSubLocality.length() > 0
                    ? fragment.mUserSelectedSubLocality : args[2];
            // Empty sub-locality and city parts are skipped. For example, "12", "Main St", "" and
            // "Pune" give "12, Main St, Pune".
            String address = args[0] + ", " + args[1] + (subLocality.length() > 0 ? ", " + subLocality : "") + (args[3].length() > 0 ? ", " + args[3] : "");
            savedAddress = address;
            FormBody body = new FormBody.Builder()
                    .add("address", address)
                    .add("alias", "")
                    .add("address_special_instructions", "")
                    .add("delivery_subzone_id", fragment.mUserSelectedSubzone + "")
                    .add("delivery_subzone_name", fragment.mUserSelectedSubzoneName)
                    .add("dominos_sub_locality_id", fragment.mUserSubLocality + "")
                    .build();
            InputStream in = ZUtil.getStream(PostWrapper.getPostResponse(url, body, fragment.getActivity()));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder().parse(in);
            Element root = doc.getDocumentElement();
            // A reply without a status element makes item(0) null, and the exception is caught
            // here, so the result stays "failed". Message and address_id are optional.
            status[0] = root.getElementsByTagName("status").item(0).getTextContent();
            if (root.getElementsByTagName("message").getLength() > 0)
                status[1] = root.getElementsByTagName("message").item(0).getTextContent();
            if (root.getElementsByTagName("address_id").getLength() > 0)
                status[2] = root.getElementsByTagName("address_id").item(0).getTextContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(String[] result) {
        // A fragment that is no longer attached gets no keyboard, toast or result handling.
        if (!fragment.isAdded()) return;
        // The id must be non-blank because it is parsed as an int below.
        if ("success".equalsIgnoreCase(result[0]) && result[2].trim().length() > 0) {
            ZUtil.hideKeyBoard(fragment.mActivity, fragment.getView());
            UserAddress address = new UserAddress();
            address.setAddressText(savedAddress);
            address.setId(Integer.parseInt(result[2].trim()));
            address.setDeliverySubzoneId(fragment.mUserSelectedSubzone);
            address.setDeliverySubzoneName(fragment.mUserSelectedSubzoneName);
            // The host must be a ZFragmentContainerActivity, because the call after this bundle
            // casts to it.
            Bundle data = new Bundle();
            data.putString("action", "ADD_ADDRESS");
            data.putSerializable("address", address);
            data.putInt("res_id", fragment.res_id);
            ((ZFragmentContainerActivity) fragment.getActivity()).onFragmentResult(data);
        } else {
            // The server's message is shown when present, and the generic retry text otherwise.
            Toast.makeText(fragment.mActivity, result[1].length() > 0 ? result[1] : fragment.mActivity.getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
