/*
 * Downloads one image in the background, scaled down toward the requested width and height, and
 * can read and write a disk copy. User pictures get rounded corners. Every bitmap obtained is put
 * into the shared in-memory cache under the same key used on disk. It is then shown in the
 * ImageView if that view still exists and the task was not cancelled.
 */
package com.library.zomato.ordering.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.library.zomato.ordering.utils.LruCache;
import com.library.zomato.ordering.utils.ZUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

class ZomatoOrderingHome$GetImage extends AsyncTask<Object, Void, Bitmap>
{
	final ZomatoOrderingHome home;
	private int width, height;
	/**
	 * Held weakly so that a pending download does not keep a discarded view alive.
	 */
	private WeakReference<ImageView> imageViewReference;
	boolean useDiskCache;
	String url = "";
	String type;
	
	public ZomatoOrderingHome$GetImage(ZomatoOrderingHome home, String _url, ImageView imageView, int width, int height, boolean useDiskCache, String type) 
	{
		this.home = home;
		url = _url;
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.width = width;
		this.height = height;
		this.useDiskCache = useDiskCache;
		this.type = type;
	}
	
	@Override
	protected Bitmap doInBackground(Object... params) 
	{
		Bitmap bitmap = null;
		// The key joins the address and the type, so one address loaded under two types is cached
		// twice; for example "a.jpg" with type "user" gives "a.jpguser".
		String dataKey = this.url + type;
		
		try 
		{
			
			if(useDiskCache)
				bitmap = ZUtil.getBitmapFromDisk(dataKey,home.getApplicationContext());
			
			if(bitmap == null)
			{
				
				try 
				{					
				

					// First decode with inJustDecodeBounds=true to check dimensions
					final BitmapFactory.Options options = new BitmapFactory.Options();
					// This first pass reads only the image dimensions, which the sample-size
					// calculation needs, so the address is fetched twice.
					options.inJustDecodeBounds = true;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					InputStream boundsStream = (InputStream) new URL(url).getContent();
					try
					{
						BitmapFactory.decodeStream(boundsStream, null, options);
					}
					finally
					{
						boundsStream.close();
					}
					
					// Calculate inSampleSize
					options.inSampleSize = ZUtil.calculateInSampleSize(options, this.width, this.height);
		
					// Decode bitmap with inSampleSize set
					options.inJustDecodeBounds = false;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					// A fresh stream is opened because the bounds pass consumed and closed the
					// first one.
					InputStream imageStream = (InputStream) new URL(url).getContent();
					try
					{
						bitmap = BitmapFactory.decodeStream(imageStream, null, options);
					}
					finally
					{
						imageStream.close();
					}
					

					// Only a freshly downloaded bitmap is written; one loaded from disk is not
					// written back.
					if(useDiskCache)
						ZUtil.writeBitmapToDisk(dataKey, bitmap, home.getApplicationContext(), Bitmap.CompressFormat.JPEG);
				}
				catch(MalformedURLException mue)
				{
					mue.printStackTrace();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				catch(Error error)
				{
					
				}
			}
						
			// Both user types are rounded, with the requested width passed in, before caching, so
			// the memory cache holds the rounded version.
			if(bitmap !=null)
			{
				//creating a rounded corners bitmap if it is user
				if(type.equals("user_actionBar"))
					bitmap = ZUtil.getRoundedCornerBitmap(bitmap,width);
				else if(type.equals("user"))
					bitmap = ZUtil.getRoundedCornerBitmap(bitmap,width);
					
				// The cache is shared through home.orderSDK, so the put is synchronized on it.
				synchronized (home.orderSDK.cache) 
				{
					((LruCache) home.orderSDK.cache).put(dataKey, bitmap);
				}
			}
		}
		catch(Exception ex)
		{
			// return whatever bitmap was obtained so far
		}
		return bitmap;
	}	
		
	@Override
	protected void onPostExecute(Bitmap bitmap) 
	{
		// A cancelled task drops its result so it never sets the view.
		if(isCancelled()){
			bitmap = null;
        }
     
        /*
         * Checking if imageView is being pointed out
         */
     
        if (imageViewReference != null && bitmap != null){
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
	}
}
