/*
 * Removes a saved address on the server and tells listeners with callback type 1801.
 * doInBackground parses the id string and posts it as a form field. The status and optional
 * message from the XML reply then replace the preset failure pair. onPostExecute shows the message
 * for any status other than success, and passes the id in several callback slots.
 */
package com.library.zomato.ordering.api;

import android.os.AsyncTask;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class DeleteAddress extends AsyncTask<String, Void, String[]> {
    int addressId;


    @Override
    protected String[] doInBackground(String... param) {
        // This is the preset failure with a generic error message. A parse, network or XML error
        // leaves it as is.
        String[] result = new String[]{"failed", UploadManager.context.getResources().getString(R.string.err_occurred), ""};
        InputStream in = null;

        try {
            // The id is parsed inside the try, so a non-numeric id yields the preset failure and
            // addressId stays 0 for the callback.
            addressId = Integer.parseInt(param[0]);
            String api_call = OrderSDK.getInstance().getApi_server() + "removeuseraddress.xml?" + ZUtil.getVersionString(UploadManager.context);
            RequestBody requestBody;
            final FormBody.Builder postBuilder = new FormBody.Builder();
            postBuilder.add("address_id", "" + addressId);
            requestBody = postBuilder.build();
            in = ZUtil.getStream(PostWrapper.getPostResponse(api_call, requestBody, UploadManager.context));
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = doc.getDocumentElement();
            Element statusNode = (Element) root.getElementsByTagName("status").item(0);
            // The status is the first child of the first status element, e.g.
            // <status>success</status> gives "success".
            result[0] = statusNode.getFirstChild().getNodeValue();
            Element messageNode = (Element) root.getElementsByTagName("message").item(0);
            if ((messageNode != null) && messageNode.hasChildNodes())
                result[1] = messageNode.getFirstChild().getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on both the success and failure
            // paths.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(String[] result) {
        // The toast treats any status other than "success" as an error. The callback below reports
        // false only for "failed", so any other non-success status both shows a toast and reports
        // true.
        if (!result[0].equals("success") && result.length > 1)
            Toast.makeText(UploadManager.context, result[1], Toast.LENGTH_SHORT).show();

        for (UploadManagerCallback mCallback : UploadManager.callbacks)
            mCallback.uploadFinished(1801, UploadManager.prefs.getInt("uid", 0), addressId, result[0], addressId, !result[0].equals("failed"), addressId + "");

    }
}
