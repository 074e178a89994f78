package com.zomato.ui.android.EmptyStates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.zomato.ui.android.Buttons.ZButton;
import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The library's controls built from the real resources: NoContentView inflates its layout
 * (ZImageView, ZTextView, IconFont) and fills it for the "no internet" preset; a ZButton of the
 * SUBMIT type takes its label from the resources.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryControlsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.support.v7.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void noInternetPresetAndSubmitButtonShowTheirTexts() {
        AttributeSet noInternet = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.nocontentview_type, "0").build();
        NoContentView emptyState = new NoContentView(context, noInternet);

        ZTextView message = (ZTextView) emptyState.findViewById(R.id.emptycases_no_content_text);
        assertEquals(context.getString(R.string.emptycases_no_internet), message.getText().toString());
        ZImageView image = (ZImageView) emptyState.findViewById(R.id.emptycase_no_content_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, emptyState.findViewById(R.id.emptycase_no_content_title).getVisibility());
        assertEquals(View.VISIBLE, emptyState.findViewById(R.id.refresh_button).getVisibility());

        AttributeSet submit = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zbutton_type, "1").build();
        ZButton button = new ZButton(context, submit);
        assertEquals(context.getString(R.string.zbutton_submit), button.getText().toString());
    }
}
