/*
 * Uploads a check-in for the restaurant held in GlobalData as a multipart form, optionally with a
 * caption and a PNG photo from the ZUploadObject, and parses the XML reply. The worker reads the
 * restaurant on the UI thread in onPreExecute and posts in doInBackground. handleResult then runs
 * on the UI thread, shows a toast and calls the callback directly rather than through the handler.
 * Results travel as a three-slot array of status, message and parsed check-in. Both the worker and
 * parseResponse start from a failed array that holds the could_not_connect message and an empty
 * Restaurant, so any failure keeps that default.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.parsers.CheckInParser;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.upload.ZUploadObject;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.library.zomato.ordering.api.XMLParser;
import com.restwla.app.R;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.io.File;
import java.io.InputStream;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PostCheckIn extends ZBaseTask {

    @Inject
    PostWrapper postWrapper;
    SharedPreferences preferences;
    Context context;
    ZUploadObject uploadObject;
    int resId;

    /**
     * The context is passed straight to Injector to find an ActivityComponent, unlike the other
     * tasks that look up BakeComponent from the application context.
     */
    public PostCheckIn(Context context, ZUploadObject uploadObject) {
        this.context = context;
        this.uploadObject = uploadObject;
        preferences = PreferencesManager.getPreferences();
        ActivityComponent activityComponent = Injector.getService(context, ActivityComponent.class);
        activityComponent.inject(this);
    }

    public void submit(ZAsyncCallback callback) {
        this.callback = callback;
        new PostCheckInAsync(this).execute();
    }

    private static class PostCheckInAsync extends AsyncTask<Void, Void, Object[]> {
        final PostCheckIn checkIn;
        Restaurant restaurant;

        PostCheckInAsync(PostCheckIn checkIn) {
            this.checkIn = checkIn;
        }

        @Override
        protected void onPreExecute() {
            // The restaurant is read on the UI thread before the background work starts; if it is
            // null, the upload is skipped and the default failed array is returned.
            restaurant = GlobalData.getInstance().getRestaurant();
        }

        @Override
        protected Object[] doInBackground(Void... arg0) {
            return uploadCheckIn(arg0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            handleResult(result);
        }

        protected void handleResult(Object[] result) {
            // Only the exact strings "failed" and "success" trigger anything; any other status, or
            // "success" with a null third slot, shows nothing and calls no callback. A failed
            // reply with no message element shows an empty toast, because parseResponse sets the
            // message to "".
            if (result != null && result[0] != null && result[0].equals("failed")) {
                Toast.makeText(checkIn.context, (String) result[1], Toast.LENGTH_SHORT).show();
                checkIn.callback.onError(new ZError(2));
            }
            if (result != null && result[0] != null && result[0].equals("success")) {
                if (result[2] != null) {
                    Toast.makeText(checkIn.context, R.string.checkin_successful, Toast.LENGTH_SHORT).show();
                    checkIn.callback.onSuccess(new ZResult(result[2]));
                }
            }
        }

        protected Object[] uploadCheckIn(Void... arg0) {
            Object[] response = new Object[]{"failed", checkIn.context.getResources().getString(R.string.could_not_connect), new Restaurant()};

            if (restaurant != null) {
                try {
                    String url;
                    MultipartBody.Builder mpEntity = new MultipartBody.Builder();
                    mpEntity.setType(MultipartBody.FORM);

                    // The id is stored on the task as well as being sent in the form.
                    checkIn.resId = restaurant.getId();
                    mpEntity.addFormDataPart("res_id", String.valueOf(checkIn.resId));
                    if (checkIn.uploadObject.caption != null) {
                        mpEntity.addFormDataPart("caption", checkIn.uploadObject.caption);
                    }

                    // The position sent as the user's is the restaurant's own latitude and
                    // longitude.
                    mpEntity.addFormDataPart("user_lat", "" + restaurant.getLatitude());
                    mpEntity.addFormDataPart("user_lon", "" + restaurant.getLongitude());

                    if(checkIn.uploadObject.filePath != null) {
                        File myFile =  new File(checkIn.uploadObject.filePath);
                        // The part uses the full file path as its filename and is always labelled
                        // image/png.
                        mpEntity.addFormDataPart("photo", checkIn.uploadObject.filePath, RequestBody.create(MediaType.parse("image/png"), myFile));
                    }

                    // The common query built from the context is appended after "checkin.xml?".
                    url = CommonLib.apiUrl + "checkin.xml?" + CommonLib.buildCommonQuery(checkIn.context);

                    Response responseRaw = checkIn.postWrapper.postRequest(url, mpEntity.build());
                    response = parseResponse(responseRaw, checkIn.context);
                    // parseResponse catches its own errors, so an exception on this path comes
                    // from building or sending the request and leaves the default failed array in
                    // place.
                    responseRaw.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    }

    /**
     * Public and static so any check-in reply can be parsed. It returns the text of the first
     * status element, the first text of the first message element (or "" if there is none), and
     * the CheckInParser result for the first checkin element that has children, or else the
     * default empty Restaurant.
     */
    public static Object[] parseResponse(Response response, Context context) {
        Object[] result = new Object[]{"failed", context.getResources().getString(R.string.could_not_connect), new Restaurant()};
        String defaultFailureMessage = context.getResources().getString(R.string.could_not_connect);
        try {
            InputStream stream = CommonLib.getResponseStream(response);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Reject DOCTYPE declarations so no external entities are resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // If the factory rejects that feature, this fallback stops entity references from
                // being expanded instead.
                factory.setExpandEntityReferences(false);
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(stream);
            XMLParser.printXMLString(doc);
            // A missing status element or an empty status throws here, before any slot is written,
            // so the whole default failed array is returned.
            String status = ((Element) doc.getElementsByTagName("status").item(0)).getFirstChild().getNodeValue();
            String errorMessage = "";
            Element elementError = (Element) doc.getElementsByTagName("message").item(0);
            if (elementError != null) {
                if (elementError.hasChildNodes()) {
                    Node child = elementError.getFirstChild();
                    errorMessage = child.getNodeValue();
                }
            }
            Element element = (Element) doc.getElementsByTagName("checkin").item(0);

            if (element != null) {
                if (element.hasChildNodes()) {
                    result[2] = CheckInParser.parseCheckIn(element);
                }
            }
            // Status and message are written last, so if CheckInParser throws, the failed default
            // is kept even when the reply said success.
            result[0] = status;
            result[1] = errorMessage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
