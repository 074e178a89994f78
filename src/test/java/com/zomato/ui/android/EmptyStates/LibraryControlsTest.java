/*
 * Robolectric tests that build the library's views from its real resources in a context themed
 * with AppCompat Light and check what they show. Each test builds a view, either from an attribute
 * set made with Robolectric.buildAttributeSet or with a plain constructor. It then drives the view
 * by binding a model, measuring, laying out and drawing it, clicking its children or setting an
 * image. Finally it asserts the text, visibility or drawable of children found by id. The tests
 * share only the context field and can run in any order.
 */
package com.zomato.ui.android.EmptyStates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zomato.ui.android.Buttons.ZButton;
import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.Snippets.ReviewSnippet;
import com.zomato.ui.android.Snippets.ReviewSnippetForList;
import com.zomato.ui.android.Snippets.CheckInSnippetDetails;
import com.zomato.ui.android.Snippets.CheckinSnippet;
import com.zomato.ui.android.StickyExpandableListView.StickyHeaderExpandableListView;
import com.zomato.ui.android.StickyExpandableListView.StickyHeaderWrapperExpandableListAdapter;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.restaurantModals.Review;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The library's controls built from the real resources: NoContentView inflates its layout
 * (ZImageView, ZTextView, IconFont) and fills it for the "no internet" preset; a ZButton of the
 * SUBMIT type takes its label from the resources.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryControlsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own theme wrapper
     * over the Robolectric application, and the views inflated here resolve theme attributes
     * against AppCompat Light.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.support.v7.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void noInternetPresetAndSubmitButtonShowTheirTexts() {
        // The value "0" is given as a string and parsed by the view when it reads its attributes.
        // The assertions below fix what type 0 must give: the no-internet text, a visible image
        // with a drawable, a hidden title and a visible refresh button.
        AttributeSet noInternet = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.nocontentview_type, "0").build();
        NoContentView emptyState = new NoContentView(context, noInternet);

        // The casts throw ClassCastException, failing the test, if the layout puts another view
        // class at these ids.
        ZTextView message = (ZTextView) emptyState.findViewById(R.id.emptycases_no_content_text);
        // The expected text is read from the resources with getString, so the check follows
        // whatever the string resource holds rather than a literal.
        assertEquals(context.getString(R.string.emptycases_no_internet), message.getText().toString());
        ZImageView image = (ZImageView) emptyState.findViewById(R.id.emptycase_no_content_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, emptyState.findViewById(R.id.emptycase_no_content_title).getVisibility());
        assertEquals(View.VISIBLE, emptyState.findViewById(R.id.refresh_button).getVisibility());

        // As with the text above, the expected button label is read from resources, so only the
        // link between type "1" and the zbutton_submit string is tested.
        AttributeSet submit = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zbutton_type, "1").build();
        ZButton button = new ZButton(context, submit);
        assertEquals(context.getString(R.string.zbutton_submit), button.getText().toString());
    }

    /** A review snippet told to hide the review's photos hides them, and keeps its like and comment bar. */
    @Test
    public void reviewSnippetHidesPhotosWhenAsked() {
        // Only the photos attribute is under test. The user and restaurant snippets are hidden as
        // well, and the same attribute set is reused for ReviewSnippetForList at the end.
        AttributeSet noPhotos = Robolectric.buildAttributeSet().addAttribute(R.attr.setReviewPhotosInvisible, "true")
                .addAttribute(R.attr.setUserSnippetInvisible, "true").addAttribute(R.attr.setRestaurantSnippetInvisible, "true").build();
        ReviewSnippet snippet = new ReviewSnippet(context, noPhotos);
        Review review = new Review();
        review.setReviewText("Good bread");
        // The review gets one photo so that its photo list is not empty; a GONE photo strip then
        // comes from the attribute, not from having nothing to show.
        review.setPhotos(new ArrayList<>(Collections.singletonList(new ZPhotoDetails())));
        ReviewDetails details = new ReviewDetails();
        details.setReview(review);
        snippet.bind(details, null);
        assertEquals(View.GONE, snippet.findViewById(R.id.review_photos).getVisibility());
        assertEquals(View.VISIBLE, snippet.findViewById(R.id.social_snippet).getVisibility());
        // The list variant is checked straight after construction, without binding, only for a
        // visible social bar.
        assertEquals(View.VISIBLE, new ReviewSnippetForList(context, noPhotos).findViewById(R.id.social_snippet).getVisibility());
    }

    /** The pinned header of a sticky list is bound again when the data of the group at the top changes. */
    @Test
    public void stickyListRebindsItsPinnedHeader() throws Exception {
        // The anonymous adapter can capture only an effectively final local, so the title lives in
        // a one-element array that the test changes later.
        final String[] group = {"Upcoming"};
        BaseExpandableListAdapter rows = new BaseExpandableListAdapter() {
            // One group with 40 children. Once the group is expanded, flat position 0 is the group
            // row and positions 1 to 40 are children, so setSelection(10) puts child 9 at the top
            // and leaves the group's own row above the window.
            public int getGroupCount() { return 1; }
            public int getChildrenCount(int g) { return 40; }
            public Object getGroup(int g) { return group[0]; }
            public Object getChild(int g, int c) { return c; }
            public long getGroupId(int g) { return g; }
            public long getChildId(int g, int c) { return c; }
            public boolean hasStableIds() { return false; }
            public boolean isChildSelectable(int g, int c) { return true; }
            // The title is set from group[0] on every call, so the pinned header shows "Previous"
            // only if the list asks for the group view again after the data changes.
            public View getGroupView(int g, boolean expanded, View convertView, ViewGroup parent) {
                TextView title = convertView == null ? new TextView(context) : (TextView) convertView;
                title.setLayoutParams(new AbsListView.LayoutParams(360, 48));
                title.setText(group[0]);
                return title;
            }
            public View getChildView(int g, int c, boolean last, View convertView, ViewGroup parent) {
                TextView row = new TextView(context);
                row.setText("Booking " + c);
                return row;
            }
        };
        StickyHeaderExpandableListView list = new StickyHeaderExpandableListView(context);
        list.setAdapter(new StickyHeaderWrapperExpandableListAdapter(rows));
        // Without expanding, the flat list holds only the group row, and setSelection(10) would
        // have no child row to reach.
        list.expandGroup(0);
        list.setSelection(10);
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        // Each pass is a measure, layout and draw at an exact 360x640 onto the same bitmap-backed
        // canvas. The first pass gives the list a pinned header built while the title is
        // "Upcoming".
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        list.draw(canvas);
        // The title changes before notifyDataSetChanged, so the second pass can only show
        // "Previous" if the header was bound again.
        group[0] = "Previous";
        rows.notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        list.draw(canvas);
        // getDeclaredField looks only at the list's own class, not its superclasses. A missing
        // field throws NoSuchFieldException, which fails the test through its throws clause.
        Field pinned = list.getClass().getDeclaredField("stickyHeader");
        pinned.setAccessible(true);
        assertEquals("Previous", ((TextView) pinned.get(list)).getText().toString());
    }

    /** A check-in snippet hands its user and restaurant settings to those parts; its details can be cleared to no check-in. */
    @Test
    public void checkinSnippetReachesItsParts() {
        CheckinSnippet snippet = new CheckinSnippet(context);
        // Lambdas cannot assign captured locals, so the clicked views go into an array: slot 0 for
        // the user snippet and slot 1 for the restaurant snippet.
        final View[] tapped = new View[2];
        snippet.setUserSnippetOnClickListener(v -> tapped[0] = v);
        snippet.setRestaurantSnippetClickListener(v -> tapped[1] = v);
        // Nothing asserts these two settings; the test only needs the calls to complete without
        // throwing.
        snippet.setFollowForUserSnippet(true);
        snippet.setWishlistRestaurant(true);
        // performClick on the children found by id runs whatever listener each child holds. A
        // non-null slot shows that the snippet handed the listener set above to that child.
        snippet.findViewById(R.id.checkin_snippet_user_snippet).performClick();
        snippet.findViewById(R.id.checkin_snippet_restaurant_snippet).performClick();
        assertNotNull(tapped[0]);
        assertNotNull(tapped[1]);
        ((CheckInSnippetDetails) snippet.findViewById(R.id.snippet_checkin_checkindetails)).setCheckIn(null, null);
    }

    /** A shape drawable, which decodes to no bitmap, is still shown by a ZImageView. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the real decoder, which gives no bitmap for a shape
    public void imageViewShowsAShapeResource() {
        // The view is built with its plain constructor; the test passes only if the drawable kept
        // from the resource is the GradientDrawable itself rather than anything made from a
        // bitmap.
        ZImageView image = new ZImageView(context);
        image.setImageResource(R.drawable.square_background);
        assertTrue(image.getDrawable() instanceof GradientDrawable);
    }
}
