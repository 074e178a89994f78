/*
 * Submits the address form in the background and, on success, returns the updated address to the
 * hosting activity. The three string arguments are, in order, the address text, alias and special
 * instructions. The subzone and any existing address id are read from the fragment's fields. The
 * XML reply is reduced to a status, a message and an address id. onPostExecute reads these to
 * either update mUserAddress and call onFragmentResult, or show an error toast.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class SaveAddress extends AsyncTask<String, Void, String[]> {

    /**
     * Kept so onPostExecute can copy the submitted values into the local address.
     */
    String[] savedParams;
    final AddUserAddressFragment fragment;

    SaveAddress(AddUserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String[] doInBackground(String... args) {
        // Slots hold the status, the message and the returned address id; because the status
        // starts as "failed", any exception below leads to the error toast.
        String[] status = new String[]{"failed", "", ""};
        savedParams = args;
        try {
            String url = OrderSDK.getInstance().getApi_server() + "uploaduseraddress.xml?" + ZUtil.getVersionString(fragment.mActivity.getApplicationContext());

            FormBody.Builder bodyBuilder = new FormBody.Builder()
                    .add("address", args[0])
                    .add("alias", args[1])
                    .add("address_special_instructions", args[2])
                    .add("delivery_subzone_id", fragment.mUserSelectedSubzone + "")
                    .add("delivery_subzone_name", (fragment.mAddressFullName != null && fragment.mAddressFullName.length() > 0) ? fragment.mAddressFullName : fragment.mUserSelectedSubzoneName);
            // An address_id is sent only for an existing address with a positive id, so a new
            // address is posted without one.
            if (fragment.mUserAddress != null && fragment.mUserAddress.getId() > 0)
                bodyBuilder.add("address_id", fragment.mUserAddress.getId() + "");

            okhttp3.Response responseXml = PostWrapper.getPostResponse(url, bodyBuilder.build(), fragment.getActivity());
            InputStream s = ZUtil.getStream(responseXml);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // DOCTYPE declarations are rejected where the parser supports this feature; where
                // it does not, parsing continues with entity expansion turned off.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // feature not supported by this parser
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder obj = factory.newDocumentBuilder();
            Document doc = obj.parse(s);

            XMLParser.printXMLString(doc);
            Element docElement = doc.getDocumentElement();
            // A reply without a status element throws here; the exception is caught and the status
            // stays "failed".
            status[0] = docElement.getElementsByTagName("status").item(0).getFirstChild().getNodeValue();
            Element tmp = (Element) docElement.getElementsByTagName("message").item(0);
            if (tmp != null && tmp.hasChildNodes())
                status[1] = tmp.getFirstChild().getNodeValue();

            if (docElement.getElementsByTagName("address_id") != null) {
                tmp = (Element) docElement.getElementsByTagName("address_id").item(0);
                if (tmp != null && tmp.hasChildNodes())
                    status[2] = tmp.getFirstChild().getNodeValue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public void onPostExecute(String[] status) {
        // Success needs the "success" status and a non-blank returned id; isAdded keeps a detached
        // fragment from touching views.
        if (fragment.isAdded() && status[0].equals("success") && status.length > 2 && status[2] != null
                && status[2].trim().length() > 0) {

            ZUtil.hideKeyBoard(fragment.mActivity, fragment.getView());

            try {
                JSONObject obj;
                obj = new JSONObject();
                obj.put("Address Region",
                        fragment.mUserSelectedSubzoneName);
                obj.put("Address Region Id",
                        fragment.mUserSelectedSubzone);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle data = new Bundle();
            data.putString("action", "ADD_ADDRESS");

            // When an existing address was edited, its old id is passed so the receiver can drop
            // that entry.
            if (fragment.mUserAddress != null && fragment.mUserAddress.getId() > 0)
                data.putInt("addressToBeRemovedId", fragment.mUserAddress.getId());
            if (savedParams != null && savedParams.length > 2) {

                // update the local address with the submitted values and the returned id
                fragment.mUserAddress.setAddressText(savedParams[0]);
                fragment.mUserAddress.setAlias(savedParams[1]);
                fragment.mUserAddress.setSpecialInstructions(savedParams[2]);
                // The id assigned in the server's reply replaces the local one, so a new address
                // gets its server id.
                fragment.mUserAddress.setId(Integer.parseInt(status[2]));
                fragment.mUserAddress.setDeliverySubzoneId(fragment.mUserSelectedSubzone);
                fragment.mUserAddress.setDeliverySubzoneName(fragment.mAddressFullName != null
                        && fragment.mAddressFullName.length() > 0 ? fragment.mAddressFullName
                        : fragment.mUserSelectedSubzoneName);
                // The delivery flag set by LocationClickListener is stored only when the form was
                // opened from a restaurant.
                if (fragment.fromRestaurant) {
                    fragment.mUserAddress.setRestaurantDelivers(fragment.restaurantDelivers);
                }
            }

            data.putSerializable("address", fragment.mUserAddress);

            ((ZFragmentContainerActivity) fragment.getActivity()).onFragmentResult(data);
        } else if (fragment.isAdded()) {
            // Shown for a failed status or a missing id, but only while the fragment is still
            // attached.
            Toast.makeText(fragment.mActivity, fragment.mActivity.getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
