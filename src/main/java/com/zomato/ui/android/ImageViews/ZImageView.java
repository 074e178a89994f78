/*
 * Image view that sizes itself and rounds bitmap corners according to a type chosen in XML. The
 * constructors map the XML integer to a type, then applySizeForType turns that type into pixel
 * width, height and corner radius. onMeasure uses those fields to force a fixed size, or to cap
 * the width for EMPTY_CASE. Every bitmap passes through applyRoundedCorners before display.
 */
package com.zomato.ui.android.ImageViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zomato.ui.android.R;

public class ZImageView extends ImageView {

    public enum ZImageViewType {
        DEFAULT, RESTAURANT_SMALL, RESTAURANT_NORMAL, RESTAURANT_BIG,USER, USER_SMALL, EMPTY_CASE
    }

    private ZImageViewType imageViewType = ZImageViewType.DEFAULT;
    /**
     * Pixel values truncated to int and filled only by applySizeForType; a field that a type
     * leaves untouched stays 0, so only RESTAURANT_SMALL, RESTAURANT_BIG and USER_SMALL get a
     * nonzero corner radius.
     */
    private int width, height, cornerRadius;

    public ZImageView(Context context) {
        super(context);
        applySizeForType();
    }

    public ZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applySizeForType();
    }

    public ZImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        applySizeForType();
    }

    public ZImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        applySizeForType();
    }

    private void applySizeForType(){
        // In the layout editor no dimensions are loaded, so width, height and the radius stay 0.
        if(isInEditMode())
            return;

        if(imageViewType == ZImageViewType.RESTAURANT_SMALL) {
            setScaleType(ScaleType.FIT_XY);
            width = (int) getResources().getDimension(R.dimen.zimageview_restaurant_small_width);
            height = (int) getResources().getDimension(R.dimen.zimageview_restaurant_small_height);
            cornerRadius = (int) getResources().getDimension(R.dimen.zimageview_restaurant_normal_corner_radius);
        }
        else if(imageViewType == ZImageViewType.RESTAURANT_NORMAL) {
            setScaleType(ScaleType.FIT_XY);
            width = (int) getResources().getDimension(R.dimen.zimageview_restaurant_normal_width);
            height = (int) getResources().getDimension(R.dimen.zimageview_restaurant_normal_height);
        }
        else if(imageViewType == ZImageViewType.RESTAURANT_BIG) {
            setScaleType(ScaleType.FIT_XY);
            width = (int) getResources().getDimension(R.dimen.zimageview_restaurant_big_width);
            height = (int) getResources().getDimension(R.dimen.zimageview_restaurant_big_height);
            cornerRadius = (int) getResources().getDimension(R.dimen.zimageview_restaurant_normal_corner_radius);
        }
        else if(imageViewType == ZImageViewType.USER) {
            setScaleType(ScaleType.FIT_XY);
            width = (int) getResources().getDimension(R.dimen.zimageview_user_width);
            height = (int) getResources().getDimension(R.dimen.zimageview_user_height);
        }
        else if(imageViewType == ZImageViewType.USER_SMALL) {
            setScaleType(ScaleType.FIT_XY);
            width = (int) getResources().getDimension(R.dimen.zimageview_user_small_width);
            height = (int) getResources().getDimension(R.dimen.zimageview_user_small_height);
            // USER_SMALL uses twice its width as the radius; for example, a 40 px width gives 80.
            cornerRadius = (int) getResources().getDimension(R.dimen.zimageview_user_small_width) * 2;
        }
        else if(imageViewType == ZImageViewType.EMPTY_CASE){
            setScaleType(ScaleType.FIT_CENTER);
            // EMPTY_CASE sets only a maximum width; its height comes from the image's aspect ratio
            // in onMeasure.
            width = (int) getResources().getDimension(R.dimen.image_emptycase_size);
        }
    }

    @Override
    protected void onMeasure(int wMSpec, int hMSpec) {
        super.onMeasure(wMSpec, hMSpec);

        // Every type except DEFAULT and EMPTY_CASE replaces the measured size with the fixed width
        // and height, whatever the parent's measure specs were.
        if(imageViewType != ZImageViewType.DEFAULT && imageViewType != ZImageViewType.EMPTY_CASE)
            setMeasuredDimension(width, height);
        else if(imageViewType == ZImageViewType.EMPTY_CASE){
            // Capping the width while adjustViewBounds is on makes the height follow the
            // drawable's aspect ratio.
            setMaxWidth(width);
            setAdjustViewBounds(true);
            requestLayout();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ZImageView);

        // XML codes: 0 USER, 1 RESTAURANT_BIG, 2 RESTAURANT_NORMAL, 3 RESTAURANT_SMALL, 4
        // USER_SMALL, 6 EMPTY_CASE. Any other value, including 5 or a missing attribute (-1),
        // gives DEFAULT.
        int type = arr.getInt(R.styleable.ZImageView_image_type, -1);
        if (type == 0) {
            setImageViewType(ZImageViewType.USER);
        }
        else if (type == 1) {
            setImageViewType(ZImageViewType.RESTAURANT_BIG);
        }
        else if (type == 2) {
            setImageViewType(ZImageViewType.RESTAURANT_NORMAL);
        }
        else if (type == 3) {
            setImageViewType(ZImageViewType.RESTAURANT_SMALL);
        }
        else if (type == 4) {
            setImageViewType(ZImageViewType.USER_SMALL);
        }
        else if (type == 6){
            setImageViewType(ZImageViewType.EMPTY_CASE);
        }
        else {
            setImageViewType(ZImageViewType.DEFAULT);
        }
        arr.recycle();
    }

    public ZImageViewType getImageViewType() {
        return imageViewType;
    }

    /**
     * Only stores the type; sizes are not recomputed, so a later change keeps the dimensions
     * loaded at construction.
     */
    public void setImageViewType(ZImageViewType type) {
        this.imageViewType = type;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(applyRoundedCorners(bm));
    }

    @Override
    public void setImageResource(int resId) {
        // Decoding to a bitmap routes resources through setImageBitmap, so they also get rounded
        // corners. A vector or shape drawable decodes to null and is set as it is.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap == null) super.setImageResource(resId);
        else setImageBitmap(bitmap);
    }

    /**
     * Returns the bitmap unchanged for USER and RESTAURANT_NORMAL and for null input. Other types
     * get a new ARGB_8888 copy, so with radius 0, as for DEFAULT, the result is a plain full-size
     * copy; an RGB_565 bitmap from NoContentView comes back in ARGB_8888.
     */
    public Bitmap applyRoundedCorners(Bitmap bitmap) {
        if(imageViewType == ZImageViewType.USER || imageViewType == ZImageViewType.RESTAURANT_NORMAL)
            return bitmap;

        float radius = cornerRadius;
        if(bitmap == null)
            return bitmap;

        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // The output starts fully transparent, so the area outside the rounded rectangle stays
            // transparent.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // SRC_IN keeps source pixels only where the rounded-rectangle mask is already drawn,
            // which cuts the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }
        catch(OutOfMemoryError oe) {
            oe.printStackTrace();
            return bitmap;
        }
        catch(Exception e){
            e.printStackTrace();
            return bitmap;
        }
    }
}
