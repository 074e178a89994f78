/*
 * Queries the Uber estimates endpoints for a pickup point on AsyncTask's thread pool and reports
 * the parsed products through the callback inherited from BaseTask. fetchTimeEstimates builds a
 * new list of UberDetails from the time response, one entry per distinct product id that has a
 * positive estimate. fetchPriceEstimates stores the caller's list in details, and the price task
 * later copies each matching price into those same objects and returns that list. Both tasks read
 * the context and coordinates from the outer instance, and only price requests use endLatLng.
 */
package com.zomato.android.book.uber;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.zomato.android.book.R;
import com.zomato.android.book.asyncs.BaseTask;
import com.zomato.android.book.network.HttpManager;
import com.zomato.android.book.utils.CommonLib;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUberInformation extends BaseTask {
	Context context;
	LatLng startLatLng;
	LatLng endLatLng;
	/**
	 * The list the price task updates in place and returns. fetchPriceEstimates sets it, and the
	 * task reads it from this instance when its background work runs, so a later call replaces
	 * what an earlier pending task will see.
	 */
	ArrayList<UberDetails> details;

	public GetUberInformation(final Context context, final LatLng startLatLng, final LatLng endLatLng) {
		this.context = context;
		this.startLatLng = startLatLng;
		this.endLatLng = endLatLng;
	}

	/**
	 * Method to asynchronously fetch time estimates for uber product type available around the pickup lat-long
	 */
	public void fetchTimeEstimates() {
		// Runs on the shared thread pool rather than AsyncTask's default serial executor, so this
		// request can overlap other tasks, including a price request.
		new UberGetTimeEstimates(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Method to asynchronously fetch price estimates for uber product types available around the pickup lat-long;
	 * the prices are merged into the given list of product details
	 */
	public void fetchPriceEstimates(final ArrayList<UberDetails> uberDetailsList) {
		// Must be assigned before the task starts, because the task reads details from this
		// instance instead of taking it as an argument.
		this.details = uberDetailsList;
		new UberGetPriceEstimates(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Task to fetch time estimates
	 */
	class UberGetTimeEstimates extends AsyncTask<Void, Void, Object> {
		int minEstimate = -1;
		final GetUberInformation information;

        UberGetTimeEstimates(GetUberInformation getUberInformation) {
            this.information = getUberInformation;
        }

        /**
         * Builds the time request from the pickup point only, reads the whole body, and keeps one
         * UberDetails per product id that has a positive estimate. Any exception ends parsing
         * early, and the entries already added are still returned.
         */
        protected Object doInBackground(Void... aVoid) {
			ArrayList<UberDetails> uberDetailList = new ArrayList<UberDetails>();

			try {
				String url = this.information.context.getString(R.string.uber_api_base_url) + "v1/estimates/time?server_token=YOUR_UBER_SERVER_TOKEN"
						+ "&start_latitude=" + this.information.startLatLng.latitude + "&start_longitude=" + this.information.startLatLng.longitude;
				// The regex replaces the token value up to the next ampersand, so
				// "server_token=x&start_latitude=1.0" is logged as
				// "server_token=***&start_latitude=1.0".
				CommonLib.logEvent("url", url.replaceAll("server_token=[^&]*", "server_token=***"));
				Request request = new Request.Builder().url(url).build();

				StringBuilder responseStrBuilder = new StringBuilder();
				// The resources close in reverse order (reader, then stream, then response), even
				// when reading throws.
				try (Response myResponse = HttpManager.executeOnFallbackClient(request);
						InputStream inputStream = CommonLib.getResponseStream(myResponse);
						BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
					String inputStr;
					// readLine strips line breaks, which the JSON parse below does not need.
					while ((inputStr = streamReader.readLine()) != null)
						responseStrBuilder.append(inputStr);
				}

				JSONObject temp = new JSONObject(responseStrBuilder.toString());
				// A missing or null "times" key leaves the list empty instead of throwing.
				if (!temp.isNull("times")) {
					JSONArray arr = temp.getJSONArray("times");

					for (int i = 0; i < arr.length(); i++) {
						JSONObject uberDetail = arr.getJSONObject(i);

						CommonLib.logEvent("DBug", uberDetail.toString());

						UberDetails det = new UberDetails();
						if (!uberDetail.isNull("product_id") && uberDetail.getString("product_id") != null) {
							det.setProductId(uberDetail.getString("product_id"));
						}
						if (!uberDetail.isNull("display_name") && uberDetail.getString("display_name") != null) {
							det.setDisplayName(uberDetail.getString("display_name"));
						}
						// Zero, negative or null estimates are not stored, so timeEstimate keeps
						// its default 0 and the filter below drops the entry.
						if(!uberDetail.isNull("estimate") && uberDetail.getInt("estimate") > 0) {
							det.setTimeEstimate(uberDetail.getInt("estimate"));
							if(this.minEstimate < 0 && det.getTimeEstimate() > 0) {
								this.minEstimate = det.getTimeEstimate();
							} else if (this.minEstimate > 0 && det.getTimeEstimate() > 0 && this.minEstimate > det.getTimeEstimate()) {
								this.minEstimate = det.getTimeEstimate();
							}
						}


						// Entries without a product id or without a positive estimate are skipped,
						// and for a repeated product id the first entry read is kept. For example,
						// two entries with id "a" and estimates 120 then 60 leave only the one
						// with 120.
						if(uberDetailList != null && det.getProductId() != null && det.getProductId().trim().length() > 0
								&& det.getTimeEstimate() > 0) {
							boolean updated = false;
							for (final UberDetails uberDetail1 : uberDetailList) {
								if (uberDetail1.getProductId().equals(det.getProductId())) {
									// Don't add
									updated = true;
									break;
								}
							}
							if (!updated) {
								uberDetailList.add(det);
							}
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return uberDetailList;
		}

		/**
		 * Runs on the main thread and passes the list, possibly empty, to the callback.
		 */
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			information.callback.onSuccessWithData(o);
		}
	}

	/**
	 * Task to fetch price estimates
	 */
	class UberGetPriceEstimates extends AsyncTask<Void, Void, Object> {
		final GetUberInformation information;

        UberGetPriceEstimates(GetUberInformation getUberInformation) {
            this.information = getUberInformation;
        }

        /**
         * Requests prices for the trip from the pickup point to endLatLng and copies each usable
         * price onto the first entry of details with the same product id. Priced products absent
         * from details are ignored, and a null details list is returned as null.
         */
        protected Object doInBackground(Void... aVoid) {

			try {
				String url = this.information.context.getString(R.string.uber_api_base_url) + "v1/estimates/price?server_token=YOUR_UBER_SERVER_TOKEN"
						+ "&start_latitude=" + this.information.startLatLng.latitude + "&start_longitude=" + this.information.startLatLng.longitude
						+ "&end_latitude=" + this.information.endLatLng.latitude + "&end_longitude=" + this.information.endLatLng.longitude;
				CommonLib.logEvent("url", url.replaceAll("server_token=[^&]*", "server_token=***"));
				Request request = new Request.Builder().url(url).build();

				StringBuilder responseStrBuilder = new StringBuilder();
				try (Response myResponse = HttpManager.executeOnFallbackClient(request);
						InputStream inputStream = CommonLib.getResponseStream(myResponse);
						BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
					String inputStr;
					while ((inputStr = streamReader.readLine()) != null)
						responseStrBuilder.append(inputStr);
				}

				JSONObject temp = new JSONObject(responseStrBuilder.toString());
				if (!temp.isNull("prices")) {
					JSONArray arr = temp.getJSONArray("prices");

					for (int i = 0; i < arr.length(); i++) {
						JSONObject uberDetail = arr.getJSONObject(i);

						CommonLib.logEvent("DBug", uberDetail.toString());

						UberDetails det = new UberDetails();
						if (!uberDetail.isNull("product_id") && uberDetail.getString("product_id") != null) {
							det.setProductId(uberDetail.getString("product_id"));
						}
						if (!uberDetail.isNull("display_name") && uberDetail.getString("display_name") != null) {
							det.setDisplayName(uberDetail.getString("display_name"));
						}
						// The price estimate is kept as the string the API returns and is not
						// parsed to a number.
						if (!uberDetail.isNull("estimate") && uberDetail.getString("estimate") != null) {
							det.setPriceEstimate(uberDetail.getString("estimate"));
						}

						// The merge is skipped for this entry when details is empty, the product
						// id is blank or the price string is empty.
						if(this.information.details != null && !this.information.details.isEmpty() && det.getProductId() != null && det.getProductId().trim().length() > 0
								&& det.getPriceEstimate() != null && det.getPriceEstimate().trim().length() > 0) {
							for(final UberDetails detail: this.information.details) {
								if(detail.getProductId().equals(det.getProductId())) {
									detail.setPriceEstimate(det.getPriceEstimate());
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns the same list object passed to fetchPriceEstimates, with prices filled in
			// where ids matched, so the callback and the caller share it.
			return this.information.details;
        }

        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            information.callback.onSuccessWithData(o);
        }
	}
}
