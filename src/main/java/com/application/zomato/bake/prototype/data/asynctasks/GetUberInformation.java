/*
 * Gets ride pickup-time estimates for a start point, and price estimates for a start and end
 * point, from a service whose base URL comes from a string resource, and returns UberDetails lists
 * through the task callback. The two calls are meant to run in order: loadTimeEstimates builds a
 * list with one entry per product from the time reply, and the caller passes that list into
 * loadPriceEstimates, which copies each price string onto the entry with the same product id and
 * returns that same list. Both workers run on the thread-pool executor and read the context,
 * coordinates, callback and handler from the owning task. When offline they post error code 0;
 * when they end with no entries they post -1.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.models.UberDetails;
import com.restwla.z822e5e89.R;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUberInformation extends ZBaseTask {

    @Inject
    RequestWrapper requestWrapper;
    @Inject
    PostWrapper postWrapper;

    Context context;
    LatLng origin;
    LatLng destination;
    ArrayList<UberDetails> uberDetails;

    /**
     * Both workers read origin, and only the price worker reads destination, so both points must
     * be set before loadPriceEstimates; the constructor also injects both wrappers through the
     * application's BakeComponent.
     */
    public GetUberInformation(Context context, LatLng origin, LatLng destination) {
        this.context = context;
        this.origin = origin;
        this.destination = destination;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    /**
     * This overwrites any earlier callback on the shared task, and workers read the field when
     * they post, so two loads running at once on one instance both report to the later callback.
     */
    public void loadTimeEstimates(ZAsyncCallback callback) {
        this.callback = callback;
        new UberGetTimeEstimates(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The list is kept on the task and updated in place by the price worker; a null or empty list
     * skips all matching and ends in error -1.
     */
    public void loadPriceEstimates(ZAsyncCallback callback, ArrayList<UberDetails> uberDetails) {
        this.callback = callback;
        this.uberDetails = uberDetails;
        new UberGetPriceEstimates(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class UberGetTimeEstimates extends AsyncTask<Void, Void, Void> {
        final GetUberInformation information;
        int minEstimate = -1;

        UberGetTimeEstimates(GetUberInformation information) {
            this.information = information;
        }

        protected Void doInBackground(Void... arg) {
            if (CommonLib.isOffline(information.context)) {
                ZError zError = new ZError(0);
                if (!information.isCancelled())
                    ZAsyncCallbackHelper.postCallback(information.handler, information.callback, false, null, zError);
            } else {
                // The list is local, so when an exception is thrown part-way through the loop, the
                // entries added before it are still reported; only an empty list becomes error -1.
                ArrayList<UberDetails> uberDetails = new ArrayList<>();
                Response openResponse = null;
                try {
                    String url = information.context.getString(R.string.uber_api_base_url) + "v1/estimates/time?server_token=YOUR_UBER_SERVER_TOKEN&start_latitude=" + information.origin.latitude + "&start_longitude=" + information.origin.longitude;
                    // Only the part before '?' is logged, which keeps the query string and the
                    // coordinates out of the log.
                    CommonLib.logPair("url", url.substring(0, url.indexOf('?')));

                    Response response = information.requestWrapper.getWithDefaultClient(url);
                    // openResponse keeps a handle outside the try body so the catch block can
                    // close the body if a later step throws.
                    openResponse = response;
                    InputStream responseStream = CommonLib.getResponseStream(response);
                    // The whole reply is read line by line into one string; readLine drops line
                    // breaks, which JSON parsing does not need.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(result.toString());

                    // A missing or null "times" key leaves the list empty, which becomes error -1
                    // below.
                    if (!jsonObject.isNull("times")) {
                        JSONArray timesJSONArray = jsonObject.getJSONArray("times");
                        for (int i = 0; i < timesJSONArray.length(); i++) {
                            JSONObject obj = timesJSONArray.getJSONObject(i);
                            CommonLib.logPair("DBug", obj.toString());
                            UberDetails details = new UberDetails();

                            // product_id fills productId and display_name fills the estimate
                            // field; an absent or null key leaves that field unset.
                            if (!obj.isNull("product_id") && obj.getString("product_id") != null)
                                details.setProductId(obj.getString("product_id"));
                            if (!obj.isNull("display_name") && obj.getString("display_name") != null)
                                details.setEstimate(obj.getString("display_name"));
                            // Only a positive estimate is written into capacity, and an entry
                            // whose capacity is not positive fails the check below and is not
                            // added.
                            if (!obj.isNull("estimate") && obj.getInt("estimate") > 0) {
                                details.setCapacity(obj.getInt("estimate"));
                                // Track the shortest pickup time seen so far
                                if (minEstimate < 0 && details.getCapacity() > 0)
                                    minEstimate = details.getCapacity();
                                else if (minEstimate > 0 && details.getCapacity() > 0 && minEstimate > details.getCapacity())
                                    minEstimate = details.getCapacity();
                            }
                            // Keep only the first entry for each product
                            if (uberDetails != null && details.getProductId() != null && details.getProductId().trim().length() > 0 && details.getCapacity() > 0) {
                                // For times entries with product ids A, B, A, the list ends as [A,
                                // B]: the second A equals an existing id and is skipped, so the
                                // first A's estimate is kept.
                                boolean isThere = false;
                                for (UberDetails detail : uberDetails)
                                    if (detail.getProductId().equals(details.getProductId())) {
                                        isThere = true;
                                        break;
                                    }
                                if (!isThere)
                                    uberDetails.add(details);
                            }
                        }
                    }
                    // This close runs only on the normal path; on failure the catch block closes
                    // the body instead.
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (openResponse != null && openResponse.body() != null)
                        openResponse.body().close();
                }

                // A cancelled task posts nothing here, although the list has already been built.
                if (!information.isCancelled()) {
                    if (uberDetails == null || uberDetails.size() == 0) {
                        ZError zError = new ZError(-1);
                        ZAsyncCallbackHelper.postCallback(information.handler, information.callback, false, null, zError);
                    } else {
                        ZResult response = new ZResult(uberDetails);
                        ZAsyncCallbackHelper.postCallback(information.handler, information.callback, true, response, null);
                    }
                }
            }
            return null;
        }
    }

    private static class UberGetPriceEstimates extends AsyncTask<Void, Void, Void> {
        final GetUberInformation information;

        UberGetPriceEstimates(GetUberInformation information) {
            this.information = information;
        }

        protected Void doInBackground(Void... arg) {
            if (CommonLib.isOffline(information.context)) {
                ZError zError = new ZError(0);
                if (!information.isCancelled())
                    ZAsyncCallbackHelper.postCallback(information.handler, information.callback, false, null, zError);
            } else {
                Response openResponse = null;
                try {
                    // The end coordinates are appended here; the time request does not send them.
                    String url = information.context.getString(R.string.uber_api_base_url) + "v1/estimates/price?server_token=YOUR_UBER_SERVER_TOKEN&start_latitude=" + information.origin.latitude + "&start_longitude=" + information.origin.longitude +
                            "&end_latitude=" + information.destination.latitude + "&end_longitude=" + information.destination.longitude;
                    CommonLib.logPair("url", url.substring(0, url.indexOf('?')));

                    Response response = information.requestWrapper.getWithDefaultClient(url);
                    openResponse = response;

                    InputStream responseStream = CommonLib.getResponseStream(response);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A missing "prices" key leaves the passed list unchanged, and that list is
                    // still reported as success if it is non-empty.
                    if (!jsonObject.isNull("prices")) {
                        JSONArray itemsJSONArray = jsonObject.getJSONArray("prices");
                        for (int i = 0; i < itemsJSONArray.length(); i++) {
                            JSONObject obj = itemsJSONArray.getJSONObject(i);
                            CommonLib.logPair("DBug", obj.toString());
                            UberDetails details = new UberDetails();

                            if (!obj.isNull("product_id") && obj.getString("product_id") != null)
                                details.setProductId(obj.getString("product_id"));
                            if (!obj.isNull("display_name") && obj.getString("display_name") != null)
                                details.setEstimate(obj.getString("display_name"));
                            // The price estimate string is stored in the name field; an entry with
                            // no product id or a blank estimate is ignored when matching.
                            if (!obj.isNull("estimate") && obj.getString("estimate") != null)
                                details.setName(obj.getString("estimate"));

                            // Copy the price onto the matching product from the time estimates
                            if (information.uberDetails != null && !information.uberDetails.isEmpty() && details.getProductId() != null && details.getProductId().trim().length() > 0 && details.getName() != null && details.getName().trim().length() > 0) {
                                // This is a linear search for each price entry: the first list
                                // item with an equal product id gets the price, and prices for
                                // products not in the list are dropped. For example, with list [A,
                                // B] and prices for B and C, only B gains a name.
                                for (UberDetails item : information.uberDetails) {
                                    // item.getProductId() is non-null when the list came from the
                                    // time worker, because that worker adds only entries with a
                                    // non-blank id.
                                    if (item.getProductId().equals(details.getProductId())) {
                                        item.setName(details.getName());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (openResponse != null && openResponse.body() != null)
                        openResponse.body().close();
                }

                // Success returns the caller's own list as updated so far, including when the
                // request threw before any price was copied.
                if (!information.isCancelled()) {
                    if (information.uberDetails == null || information.uberDetails.size() == 0) {
                        ZError zError = new ZError(-1);
                        ZAsyncCallbackHelper.postCallback(information.handler, information.callback, false, null, zError);
                    } else {
                        ZResult response = new ZResult(information.uberDetails);
                        ZAsyncCallbackHelper.postCallback(information.handler, information.callback, true, response, null);
                    }
                }
            }
            return null;
        }
    }
}
