/*
 * A fixed five-slot photo row. setupLayout sizes the row from the screen width and inflates
 * photo_row_layout into itself. bindViews then caches each slot's container, image and heart, plus
 * the fifth slot's overflow count and overlay, in a SingleRowViewHolder while sizing every slot
 * image to an itemSize square. The constructors read zphotorow_haslike before setupLayout, and
 * itemSize must be computed before bindViews reads it. listener and viewHolder are
 * package-private, and PhotoRowImageClickListener reads them to report a click on the first image.
 */
package com.zomato.ui.android.CollectionViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;

public class ZPhotoRow extends RelativeLayout {

    OnGridPhotoClickListener listener;
    SingleRowViewHolder viewHolder;
    /**
     * Pixel edge of each square slot; stays 0 until setupLayout computes it.
     */
    int itemSize = 0;
    private boolean hasLike = true;

    public ZPhotoRow(Context context) {
        super(context);
        setupLayout();
    }

    public ZPhotoRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
        setupLayout();
    }

    public ZPhotoRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
        setupLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZPhotoRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(attrs);
        setupLayout();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZPhotoRow);

        hasLike = typedArray.getBoolean(R.styleable.ZPhotoRow_zphotorow_haslike, true);
        typedArray.recycle();
    }

    private void setupLayout() {
        // Screen width less two side paddings and eight tiny paddings, split five ways: 1080 px
        // with 16 px sides and 4 px tiny gives (1080 - 32 - 32) / 5 = 203.2, cast to 203.
        itemSize = (int) ((ViewUtils.getScreenWidth(getContext()) - 2 * getResources().getDimension(R.dimen.padding_side)
                -  8 * getResources().getDimension(R.dimen.padding_tiny)) / 5);
        // The row's height equals the padded width, 1080 - 32 = 1048 px in the same example, not
        // the slot size.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) (ViewUtils.getScreenWidth(getContext()) - 2 * getResources().getDimension(R.dimen.padding_side))
                );
        setLayoutParams(params);

        // Attaching to this view keeps the layout's params, and the findViewById calls in
        // bindViews need the children attached first.
        LayoutInflater.from(getContext()).inflate(R.layout.photo_row_layout, this, true);
        bindViews();
    }

    private void bindViews() {
        viewHolder = new SingleRowViewHolder();
        viewHolder.item1 = findViewById(R.id.item_1);
        viewHolder.item2 = findViewById(R.id.item_2);
        viewHolder.item3 = findViewById(R.id.item_3);
        viewHolder.item4 = findViewById(R.id.item_4);
        viewHolder.item5 = findViewById(R.id.item_5);

        viewHolder.image1 = (ImageView) viewHolder.item1.findViewById(R.id.item_1_image);
        // Container and image get the same width, and the image the same height, making each slot
        // a square of itemSize.
        viewHolder.item1.getLayoutParams().width = itemSize;
        viewHolder.image1.getLayoutParams().width = itemSize;
        viewHolder.image1.getLayoutParams().height = itemSize;

        viewHolder.image2 = (ImageView) viewHolder.item2.findViewById(R.id.item_2_image);
        viewHolder.item2.getLayoutParams().width = itemSize;
        viewHolder.image2.getLayoutParams().width = itemSize;
        viewHolder.image2.getLayoutParams().height = itemSize;

        viewHolder.image3 = (ImageView) viewHolder.item3.findViewById(R.id.item_3_image);
        viewHolder.item3.getLayoutParams().width = itemSize;
        viewHolder.image3.getLayoutParams().width = itemSize;
        viewHolder.image3.getLayoutParams().height = itemSize;

        viewHolder.image4 = (ImageView) viewHolder.item4.findViewById(R.id.item_4_image);
        viewHolder.item4.getLayoutParams().width = itemSize;
        viewHolder.image4.getLayoutParams().width = itemSize;
        viewHolder.image4.getLayoutParams().height = itemSize;

        viewHolder.image5 = (ImageView) viewHolder.item5.findViewById(R.id.item_5_image);
        viewHolder.item5.getLayoutParams().width = itemSize;
        viewHolder.image5.getLayoutParams().width = itemSize;
        viewHolder.image5.getLayoutParams().height = itemSize;

        viewHolder.like1 = (IconFont) viewHolder.item1.findViewById(R.id.item_1_like);
        viewHolder.like2 = (IconFont) viewHolder.item2.findViewById(R.id.item_2_like);
        viewHolder.like3 = (IconFont) viewHolder.item3.findViewById(R.id.item_3_like);
        viewHolder.like4 = (IconFont) viewHolder.item4.findViewById(R.id.item_4_like);
        viewHolder.like5 = (IconFont) viewHolder.item5.findViewById(R.id.item_5_like);

        // Only the fifth slot carries the overflow count and its overlay.
        viewHolder.overflowCount = (ZTextView) viewHolder.item5.findViewById(R.id.overflow_count);

        viewHolder.overflowOverlay = (ImageView) viewHolder.item5.findViewById(R.id.overflow_overlay);
        // Only the overlay's height is forced; its width comes from the layout.
        viewHolder.overflowOverlay.getLayoutParams().height = itemSize;
    }

    public void setHasLike(boolean hasLike){
        // Only stores the flag; views already built are not changed by this call.
        this.hasLike = hasLike;
    }

    public void setOnImageClickListener(OnGridPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cache of the five slots' views, filled once per row by bindViews.
     */
    class SingleRowViewHolder {
        View item1;
        View item2;
        View item3;
        View item4;
        View item5;

        ImageView image1;
        IconFont like1;

        ImageView image2;
        IconFont like2;

        ImageView image3;
        IconFont like3;

        ImageView image4;
        IconFont like4;

        ImageView image5;
        IconFont like5;

        ZTextView overflowCount;

        ImageView overflowOverlay;

    }

}
