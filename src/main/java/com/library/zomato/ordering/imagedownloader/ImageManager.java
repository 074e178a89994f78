/*
 * Loads images into ImageViews in the background and restarts interrupted loads once scrolling
 * settles. setImageFromUrl asks cancelPotentialWork whether the view's current GetImage task
 * already loads the same url. If it does not, the older task is cancelled and a new one is wrapped
 * in an AsyncDrawable on the view. Unless the bitmap is cached, the new task is started on the
 * image pool and tracked in getImageArray. When setScrollState gets 0, it waits 50 ms and then, on
 * the UI thread, re-runs tracked tasks that still match their view, or asks the listener to
 * refresh the adapter.
 */
package com.library.zomato.ordering.imagedownloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImageManager{
	/**
	 * One scheduler thread shared by every ImageManager instance, used only for the 50 ms delay in
	 * setScrollState.
	 */
	private static final ScheduledExecutorService SHARED_WORKER = Executors.newSingleThreadScheduledExecutor();
	private ScheduledExecutorService worker;
	OrderSDK orderSDK;
	ImageScrollListener imgScrollListener;
	/**
	 * Last value given to setScrollState; the delayed restart checks it again, so a scroll that
	 * resumes within 50 ms skips the restart.
	 */
	int mScrollState; 
	Activity mActivity;
	/**
	 * Tasks started by setImageFromUrl since the last restart pass; setScrollState rebuilds this
	 * list on the UI thread.
	 */
	public ArrayList<GetImage> getImageArray;
	ImageUtils imageUtils;
	
	public ImageManager(OrderSDK orderSDK,ImageScrollListener imgScrollListener,Activity mActivity){
		this.worker=SHARED_WORKER;
		this.getImageArray=new ArrayList<>();
		this.orderSDK=orderSDK;
		this.imgScrollListener=imgScrollListener;
		this.mActivity=mActivity;
		this.imageUtils = new ImageUtils();
	}
	
	public int getScrollState(){
		return mScrollState;
	}

	/**
	 * Returns false when the view's task already loads url, so the caller leaves it alone, and
	 * true when the view has no AsyncDrawable. A task for another url is cancelled: its url is
	 * copied to url2 only while url2 is still empty, and url is set to "", which is the mark the
	 * restart pass in setScrollState reads as cancelled.
	 */
	public boolean cancelPotentialWork(String url, ImageView imageView) {
		GetImage bitmapWorkerTask = imageUtils.getBitmapWorkerTask(imageView);
	    if (bitmapWorkerTask != null) {
	    	if (!bitmapWorkerTask.url.equals(url)) {
	            if(bitmapWorkerTask.url2.equals("")){
		            bitmapWorkerTask.url2 = new String(bitmapWorkerTask.url);
	            }
	        	bitmapWorkerTask.url = "";
	        	bitmapWorkerTask.cancel(true);
	        } else {
	        	// The same work is already in progress
	        	return false;
	        }
	    }
	    // No task associated with the ImageView, or an existing task was cancelled
	    return true;
	}
	
	/**
	 * The cache is keyed by getImprovisedUrl(url, type), not by url alone. On a hit, the cached
	 * bitmap becomes the placeholder and the new task is attached to the view but neither executed
	 * nor tracked. If the pool rejects the task, its whole pending queue is cleared, and the task
	 * is still tracked so the restart pass can try it again.
	 */
	public void setImageFromUrl(String url, Bitmap placeHolder, ImageView imageView, String type, int width,int height,boolean toBeRounded) {

	    if (cancelPotentialWork(url, imageView)) {
	    	if(orderSDK.cache.get(imageUtils.getImprovisedUrl(url, type))!=null){
	    		placeHolder = orderSDK.cache.get(imageUtils.getImprovisedUrl(url, type));
	    		imageView.setBackgroundResource(0);
	    	}
	        final GetImage task = new GetImage(url, imageView,width,height,true,toBeRounded,type,orderSDK,this);
            // The AsyncDrawable ties the task to the view; this is how getBitmapWorkerTask finds
            // it later.
            final AsyncDrawable drawable = new AsyncDrawable(orderSDK.getMainApplicationContext().getResources(), placeHolder, task);
            imageView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ordersdk_search_rest_images_background));
            imageView.setImageDrawable(drawable);
	        if(orderSDK.cache.get(imageUtils.getImprovisedUrl(url, type))==null){
		        try{
                    task.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE, new Void[] { });
		        }
		        catch(RejectedExecutionException rej){
                    ZUtil.sPoolWorkQueueImage.clear();
		        }
                getImageArray.add(task);
	        }
	    } else {
	    	// the same image is already being loaded; drop the placeholder background once a bitmap is shown
	        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
	        Bitmap bitmap2 = bitmapDrawable.getBitmap();
	        if(bitmap2!=null){
	        	imageView.setBackgroundResource(0 );
	        }
	    }
	}
	
	/**
	 * In the restart pass, a live task is re-run when its view's current task has url2 equal to
	 * its url, and a cancelled task (url "") is re-run for its own url2 under the same test. A
	 * live view that fails the test sets setAdapter. Tasks whose view is gone, or whose url and
	 * url2 are both empty, are dropped.
	 */
	public void setScrollState(int scrollState){
		mScrollState=scrollState;
		// 0 is the idle scroll state: restart the interrupted downloads shortly after scrolling stops
		if(scrollState == 0){
		    worker.schedule(new Runnable() {
            @Override
			    public void run() {
	            // Checked here and again on the UI thread, because the state can change during the
	            // delay.
	            if(mScrollState == 0){
				        mActivity.runOnUiThread(new Runnable() {
                      @Override
						    public void run() {
                          if(mScrollState == 0){
                              // New tasks go in at index 0, so the rebuilt list is in reverse
                              // order.
                              ArrayList <GetImage> uncompletedTaskList=new ArrayList<GetImage>();
                              boolean setAdapter=false;
                              for(GetImage g: getImageArray){
                                  if(!g.url.equals("")){
                                      if(g.imageViewReference!=null && g.imageViewReference.get()!=null){
                                          GetImage bitmapWorkerTask = imageUtils.getBitmapWorkerTask(g.imageViewReference.get());
                                          if(bitmapWorkerTask!=null && bitmapWorkerTask.url2.equals(g.url)){
                                              GetImage newTask = new GetImage(g.url, g.imageViewReference.get(), g.width, g.height, g.useDiskCache,g.toBeRounded,g.type, orderSDK, ImageManager.this);
                                              try {
										        	  newTask.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE,new Void[]{});
										          } catch (RejectedExecutionException e) {
                                                  ZUtil.sPoolWorkQueueImage.clear();
										          }
                                              uncompletedTaskList.add(0,newTask);
                                          }
                                          else{
                                              setAdapter=true;
                                          }
                                      }
                                  }
                                  else{
                                      if(!g.url2.equals("")){
                                          if(g.imageViewReference!=null && g.imageViewReference.get()!=null){
                                              GetImage bitmapWorkerTask = imageUtils.getBitmapWorkerTask(g.imageViewReference.get());
                                              if(bitmapWorkerTask!=null && bitmapWorkerTask.url2.equals(g.url2)){
                                                  GetImage newTask = new GetImage(g.url2, g.imageViewReference.get(), g.width, g.height, g.useDiskCache,g.toBeRounded,g.type, orderSDK, ImageManager.this);
                                                  try {
                                                  	newTask.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE,new Void[]{});
                                                  } catch (RejectedExecutionException e) {
                                                      ZUtil.sPoolWorkQueueImage.clear();
                                                  }
                                                  uncompletedTaskList.add(0,newTask);
                                              }
                                              else{
                                                  setAdapter=true;
                                              }
                                          }
                                      }
                                  }
                              }
                              // If any view failed the test, the list stays empty, dropping even
                              // the tasks just re-run. Example: two re-runs and one mismatch leave
                              // an empty list and one notifyDataSetForImages call.
                              getImageArray.clear();
                              if(setAdapter)
                                  imgScrollListener.notifyDataSetForImages();
                              else
                                  getImageArray.addAll(uncompletedTaskList);
                          }
						    }
					    });
	            }
			}
		}, 50, TimeUnit.MILLISECONDS);			
		}
	}
}
