/*
 * Shows a full-screen loyalty confirmation with a blurred drawable as its backdrop and a stamp
 * message built from the Loyalty object and restaurant name passed as intent extras. All paddings
 * and margins are set in code as fractions of the screen width read in onCreate, so they scale
 * with the device. The dismiss button leaves through AnimationUtil.slideEverything instead of
 * finishing the activity directly.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Loyalty;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZUtil;

public class LoyaltyComplete extends Activity {
    private SharedPreferences prefs;
    /**
     * Screen size in pixels, read once in onCreate and used for every padding, margin and bitmap
     * size computed there.
     */
    int                       width;
    int                       height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ordering_loyalty_complete);
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        prefs = OrderSDK.getInstance().getSharedPreferences();

        ImageView backgroundView = (ImageView) findViewById(R.id.loyalty_complete_background);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image bounds, so the sample size can be chosen
            // before any pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.tour_bg, options);
            // With the sample size known, the second decode loads real pixels in RGB_565, which
            // takes two bytes per pixel instead of four.
            options.inSampleSize = ZUtil.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                options.inPurgeable = true;
            }
            // The decoded image is scaled to half the screen in each dimension before blurring, so
            // a 1080x1920 screen gives a 540x960 bitmap and less work for fastBlur.
            Bitmap icon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tour_bg, options),
                    width / 2, height / 2, true);

            backgroundView.setImageBitmap(ZUtil.fastBlur(icon, 20));

        } catch (OutOfMemoryError outOfMemoryError) {
            // If decoding, scaling or blurring runs out of memory, the backdrop falls back to a
            // plain black background and a garbage collection is requested.
            backgroundView.setBackgroundColor(getResources().getColor(R.color.ordersdk_black));
            System.gc();
        }

        // Text padding is width/40 on every side and the margins below use width/20, which gives
        // 27 px and 54 px on a 1080 px wide screen.
        findViewById(R.id.header_text).setPadding(width / 40, width / 40, width / 40, width / 40);
        findViewById(R.id.stamp_text).setPadding(width / 40, width / 40, width / 40, width / 40);
        ((RelativeLayout.LayoutParams) findViewById(R.id.divider).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((RelativeLayout.LayoutParams) findViewById(R.id.dismiss_loyalty_container).getLayoutParams()).setMargins(width / 20, width / 20, width / 20, 0);
        findViewById(R.id.dismiss_loyalty_button).setPadding(0, width / 40, 0, width / 40);
        findViewById(R.id.dismiss_loyalty_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.slideEverything(LoyaltyComplete.this, false);
            }
        });

        // Without extras the stamp text keeps its layout default; when extras exist, the "loyalty"
        // entry is cast to Loyalty.
        Bundle loyaltyExtras = getIntent().getExtras();
        if (loyaltyExtras != null) {
            Loyalty loyal = (Loyalty) loyaltyExtras.getSerializable("loyalty");
            String resName = loyaltyExtras.getString("res_name");

            TextView mStampText = (TextView) findViewById(R.id.stamp_text);
            // The stamps_earned format string gets three arguments in this order: stamp count,
            // restaurant name, discount text.
            mStampText.setText(
                    getResources()
                            .getString(R.string.stamps_earned,
                                    loyal.getLoyaltyCount(),
                                    resName,
                                    loyal.getLoyaltyDiscountText())
            );
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
