/*
 * Sends the user's star rating for a tab to the server as a form POST and parses the XML reply.
 * doInBackground takes the rating, the tab id and the feedback fields straight from the fragment,
 * so the fragment's tab must already be set. The click handler that starts this task is installed
 * by setupViews, which itself needs the tab, and the handler fills the feedback fields before
 * starting the task.
 */
package com.library.zomato.ordering.order;

import android.os.AsyncTask;

import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class RateOrderFragment$SubmitRating extends AsyncTask<Void, Void, Boolean> {
    final RateOrderFragment fragment;

    RateOrderFragment$SubmitRating(RateOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        FormBody.Builder params = new FormBody.Builder()
                .add("rating", fragment.mRatingValue + "")
                .add("tab_id", fragment.mTab.getId());

        // Feedback fields are sent only with ratings of 1 to 3. For example, a rating of 3 sends
        // rating, tab_id, feedback_text, its numeric id from getMessageId and other_text, while a
        // rating of 4 or 5 sends only rating and tab_id.
        if(fragment.mRatingValue < 4){
            params.add("feedback_text", fragment.feedbackText)
                    .add("feedback_text_id",fragment.getMessageId(fragment.feedbackText)+"")
                    .add("other_text", fragment.otherFeedbackText);
        }

        InputStream iStream = null;
        okhttp3.Response response = null;
        try {
            response = PostWrapper.getPostResponse(OrderSDK.getInstance()
                    .getApi_server() + "rate_order.xml?" + ZUtil.getVersionString(fragment.mActivity),
                    params.build(), fragment.mActivity);

            iStream = ZUtil.getStream(response);
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Entity references in the reply stay as reference nodes in the DOM instead of being
            // replaced by their text.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document doc = builder.parse(iStream);
            Element rootElement = doc.getDocumentElement();
            XMLParser.printXMLString(doc);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream and the response are both released whether parsing succeeded or threw.
            try {
                if (iStream != null) {
                    iStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null && response.body() != null) {
                response.close();
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (fragment.isAdded()) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("Rating (stars)", fragment.mRatingValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
