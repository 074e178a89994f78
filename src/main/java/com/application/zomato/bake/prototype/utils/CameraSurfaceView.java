/*
 * Shows a Camera preview on its surface and chooses the picture and preview sizes for it. The
 * camera arrives through the constructor or initializeSurface. surfaceChanged records the surface
 * width, stops the preview, applies a 90-degree orientation and the chosen sizes, then restarts
 * the preview. release drops the camera reference and sets previewPending, so the next
 * initializeSurface call does that same configuration itself rather than waiting for a surface
 * change. Both paths pick the smallest qualifying picture size, then a preview size of matching
 * aspect ratio from getOptimalPreviewSize.
 */
package com.application.zomato.bake.prototype.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.List;

/**
 * A SurfaceView that shows the preview of a Camera and picks the picture and preview sizes
 * used for it.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    SurfaceHolder holder;
    public Camera camera;
    /**
     * Width last reported by surfaceChanged. It stays 0 until then, which lets the non-square
     * check in the picture-size scan accept any size whose sides differ at all.
     */
    private int surfaceWidth=0;

    /**
     * Set only by release and cleared by initializeSurface. While it is false, initializeSurface
     * attaches the display but leaves sizing and starting the preview to surfaceChanged.
     */
    private boolean previewPending=false;

    public CameraSurfaceView(Context context, Camera camera) {
        super(context);
        CommonLib.logPair("CameraSurfaceView","constructor");

        this.camera=camera;
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /**
     * Layout-inflation constructor: camera stays null until initializeSurface supplies one, so
     * surfaceChanged only logs until then.
     */
    public CameraSurfaceView(Context context, AttributeSet set){
        super(context, set);
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Only forgets the reference; the Camera object itself is neither stopped nor released here.
     */
    public void release(){
        CommonLib.logPair("CameraSurfaceView","released");
        camera=null;
        previewPending=true;
    }

    public void initializeSurface(Camera camera)
    {
        CommonLib.logPair("CameraSurfaceView","initializeSurface");
        if (camera != null) {
            this.camera=camera;
            try {


                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(90);

                if(previewPending)
                {
                    previewPending=false;
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setRotation(90);

                    // Smallest area seen so far; starting at the maximum lets the first qualifying
                    // size win.
                    int size=Integer.MAX_VALUE;
                    // Fallback: if no supported size passes the filter, or the scan throws, the
                    // camera's current picture size is kept.
                    Camera.Size optimalPictureSize = (parameters.getPictureSize());

                    List<Camera.Size> picSizes=parameters.getSupportedPictureSizes();
                    try {
                        for (Camera.Size size1 : picSizes) {
                            // A size qualifies when its height exceeds CommonLib.connectTimeoutMs,
                            // its width exceeds CommonLib.readTimeoutMs, its area beats the best
                            // so far, and its sides differ by more than 3/20 of the surface width.
                            // Example: with surfaceWidth 1080 the gap must exceed 162, so
                            // 1600x1200 (gap 400) passes and 1200x1200 does not; strict less-than
                            // keeps the first of equal areas.
                            if (size1.height > CommonLib.connectTimeoutMs && size1.width > CommonLib.readTimeoutMs && size1.height * size1.width < size && Math.abs(size1.width-size1.height)>surfaceWidth*3/20) {
                                optimalPictureSize = size1;
                                size=size1.height*size1.width;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Crashlytics.logException(e);
                    }

                    CommonLib.logPair("Camera set Optimal picture size", optimalPictureSize.width + " , " + optimalPictureSize.height);
                    parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
                    // The double cast keeps the ratio fractional, e.g. 1600/1200 gives 1.333
                    // rather than 1.
                    Camera.Size optimalPreviewSize = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), optimalPictureSize.width / (double)optimalPictureSize.height);

                    if (optimalPreviewSize != null) {
                        parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
                    }
                    CommonLib.logPair("Camera set Optimal preview size", optimalPreviewSize.width + " , " + optimalPreviewSize.height);

                    camera.setParameters(parameters);
                    try {
                        camera.startPreview();
                    }catch (Exception e){e.printStackTrace();Crashlytics.logException(e);}
                }
            } catch (IOException exception) {
                exception.printStackTrace(System.out);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        CommonLib.logPair("CameraSurfaceView","surfaceCreated");
        if (camera==null)
        {
        CommonLib.logPair("CameraSurfaceView","surfaceCreated Null Case");
        }
    }

    public void surfaceChanged(final SurfaceHolder holder, int format, int w, int h) {

        surfaceWidth=w;

        if (holder.getSurface() == null){
            // preview surface does not exist
            return;
        }
        CommonLib.logPair("CameraSurfaceView","surfaceChaged");
        if (camera!=null) {
            // stop preview before making changes
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // ignore: tried to stop a non-existent preview
            }
            // Turns the on-screen preview to portrait; setRotation below instead sets the rotation
            // recorded for captured pictures.
            camera.setDisplayOrientation(90);
            // set preview size and make any resize, rotate or
            // reformatting changes here

            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90);

            int size=Integer.MAX_VALUE;
            Camera.Size optimalPictureSize = (parameters.getPictureSize());

            List<Camera.Size> picSizes=parameters.getSupportedPictureSizes();
            try {
                // Same filter as in initializeSurface, but here surfaceWidth holds the width just
                // reported.
                for (Camera.Size size1 : picSizes) {
                    if (size1.height > CommonLib.connectTimeoutMs && size1.width > CommonLib.readTimeoutMs && size1.height * size1.width < size && Math.abs(size1.width-size1.height)>surfaceWidth*3/20) {
                        optimalPictureSize = size1;
                        size=size1.height*size1.width;
                    }
                }
            }
            catch (Exception e)
            {
                Crashlytics.logException(e);
            }

            CommonLib.logPair("set Optimal picture size", optimalPictureSize.width + " , " + optimalPictureSize.height);
            parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);

            Camera.Size optimalPreviewSize = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), optimalPictureSize.width / (double)optimalPictureSize.height);

            if (optimalPreviewSize != null) {
                parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            }

            CommonLib.logPair("set Optimal preview size", optimalPreviewSize.width + " , " + optimalPreviewSize.height);

            camera.setParameters(parameters);

            // start preview with new settings
            try {

                camera.startPreview();
            }catch (Exception e){e.printStackTrace();Crashlytics.logException(e);}
        }else{
            CommonLib.logPair("CameraSurfaceView","surfaceChaged Null Case");
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * Picks the size whose height is nearest the smaller of CommonLib.errorCount and
     * CommonLib.counter, first among sizes within 0.05 of targetRatio, else among all sizes.
     * Returns null for a null or empty list.
     */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, double targetRatio) {
        final double ASPECT_TOLERANCE = 0.05;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = Math.min(CommonLib.errorCount,CommonLib.counter);

        // Try to find a size that matches the aspect ratio and is closest to the target height.
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // Example: for targetRatio 1.333, 1920x1080 (ratio 1.778) is skipped while 1280x960
            // (ratio 1.333) is kept.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // No size matches the aspect ratio; ignore the requirement.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }


}
