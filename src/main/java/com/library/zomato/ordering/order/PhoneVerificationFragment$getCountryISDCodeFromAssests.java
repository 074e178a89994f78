/*
 * Background task that reads a gzip-compressed country list from the app assets and finds the ISD
 * code for one country id. doInBackground runs off the UI thread and only fills fields.
 * onPostExecute then writes the code and a flag drawable sized from the screen width into the
 * fragment's country-code view.
 */
package com.library.zomato.ordering.order;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.data.ZCountryISDCode;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

class PhoneVerificationFragment$getCountryISDCodeFromAssests extends AsyncTask<Integer, Void, Void>
{
	int countryId;
	int requiredCountryISDCode;
	ArrayList<ZCountryISDCode> countries;
	final PhoneVerificationFragment fragment;

	PhoneVerificationFragment$getCountryISDCodeFromAssests(final PhoneVerificationFragment fragment) {
		this.countries = new ArrayList<ZCountryISDCode>();
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(final Integer... array) {
		this.countryId = array[0];
		InputStream open = null;
		GZIPInputStream gzipInputStream = null;
		try {
			final AssetManager assets = this.fragment.mActivity.getAssets();
			open = assets.open( "countries_isd_codes.xml");
			gzipInputStream = new GZIPInputStream( open);
			this.countries = XMLParser.parseCountries( gzipInputStream);
			for (final ZCountryISDCode zCountryISDCode : this.countries) {
				// The first matching entry wins; if none matches or reading fails,
				// requiredCountryISDCode stays 0.
				if (this.countryId == zCountryISDCode.getCountryId()) {
					this.requiredCountryISDCode = zCountryISDCode.getIsdCode();
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the gzip wrapper still
			// lets the asset stream be closed.
			try {
				if (gzipInputStream != null) gzipInputStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				if (open != null) open.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void o) {
		super.onPostExecute( o);
		// Only a positive code replaces the text; otherwise the "+code" that fillInfo set from the
		// arguments stays.
		if (this.requiredCountryISDCode > 0) this.fragment.mCountryCode.setText("+" + this.requiredCountryISDCode);
		final Drawable countryFlag = ZUtil.getCountryFlag( this.fragment.mActivity.getApplicationContext(), this.countryId);
		if (countryFlag != null) {
			// The flag's size and padding come from the screen width; with width 1080 the bounds
			// are 81 by 54 pixels and the padding is 13 (1080/80 rounded down).
			countryFlag.setBounds(0, 0, 3 * this.fragment.width / 40, this.fragment.width / 20);
			this.fragment.mCountryCode.setCompoundDrawables( countryFlag, null, null, null);
			this.fragment.mCountryCode.setCompoundDrawablePadding( this.fragment.width / 80);
		} else {
			// Clearing the drawables removes a flag left from an earlier country when the new id
			// has none.
			this.fragment.mCountryCode.setCompoundDrawablePadding( 0);
			this.fragment.mCountryCode.setCompoundDrawables( null, null, null, null);
		}
	}
}
