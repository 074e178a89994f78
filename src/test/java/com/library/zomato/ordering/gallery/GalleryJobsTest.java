/*
 * Exercises the photo gallery, its comments-and-likes screen and the caption editor under
 * Robolectric at xxhdpi. Each is started as the menu, a user page, a notification or a link would
 * start it, and results are checked both in the activities' own fields and in the server's HTTP
 * replies. Each test runs as user 101 with a seeded token. api() rewrites the configured base URL
 * to the port StandInServer listens on, and both the SDK and the OkHttp helpers use it. Gallery
 * and comment data load on AsyncTask's pool, so tests wait on conditions rather than counting
 * steps, and drain() lets any load still running finish after each test.
 */
package com.library.zomato.ordering.gallery;

import static com.library.zomato.ordering.orders.OrderTabsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.order.DeliveryMenuActivity;
import com.library.zomato.ordering.order.OrderingJobsTest;
import com.library.zomato.ordering.views.TagEditTextRegular;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import standin.StandInServer;

/** The photo gallery, its comments and its likers, run from their entries against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class GalleryJobsTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before initSdk first uses api().
        StandInServer.start();
    }

    @Before
    public void initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        prefs.edit().putInt("uid", 101).putString("access_token", "seed-token-asha").commit();
        // api() is passed instead of the raw resource, so the SDK uses the server's actual port.
        OrderingJobsTest.initSdk(prefs, api());
    }

    /** A gallery page still loading would finish in the next test's set-up, without its application. */
    @After
    public void drain() throws Exception {
        // THREAD_POOL_EXECUTOR is declared as an Executor; the cast gives access to the active
        // count and the queue.
        final java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both checks are needed: a task can be queued but not yet running, and then the active
        // count alone reads 0.
        await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Idling the main looper runs the result callbacks that finished tasks posted, so none are
        // left for the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dish photo on the menu opens the gallery, which pages through the restaurant's photos. */
    @Test
    public void menuPhotoOpensGalleryThatPagesThroughDishPhotos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryMenuActivity.class).putExtra("res_id", 9001);
        final DeliveryMenuActivity menu = Robolectric.buildActivity(DeliveryMenuActivity.class, intent).setup().get();
        // The dish photo gets its click listener only after the menu has loaded, so clicking
        // earlier would do nothing.
        await(() -> menu.findViewById(R.id.rest_image1).hasOnClickListeners());
        menu.findViewById(R.id.rest_image1).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(ZGallery.class.getName(), opened.getComponent().getClassName());

        final ZGallery gallery = Robolectric.buildActivity(ZGallery.class, opened).setup().get();
        final TextView caption = (TextView) gallery.findViewById(R.id.pic_caption);
        // The first caption shows once the first page has loaded; only then is the pager moved to
        // page 1.
        await(() -> caption.getText().toString().equals("Fresh out of the oven"));
        gallery.pager.setCurrentItem(1);
        await(() -> caption.getText().toString().equals("Crumb shot"));
    }

    /** A user's photos page with caption, owner, time and counts. */
    @Test
    public void userPhotosPageWithCaptionOwnerTimeAndCounts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZGallery.class)
                .putExtra("source", "user_page").putExtra("user_id", 102).putExtra("total_photo_count", 2);
        final ZGallery gallery = Robolectric.buildActivity(ZGallery.class, intent).setup().get();
        await(() -> text(gallery, R.id.pic_caption).equals("Brunch on the deck"));
        assertTrue(text(gallery, R.id.gallery_image_info).startsWith("Ben Okafor"));
        assertTrue(text(gallery, R.id.gallery_image_time_stamp).length() > 0);
        gallery.pager.setCurrentItem(1);
        await(() -> text(gallery, R.id.pic_caption).equals("Crumb shot"));
        // The counts use the singular "like" for 1 and the plural "Comments" for 4.
        assertEquals("1 like · 4 Comments", text(gallery, R.id.gallery_likes_comments));
        // The message argument shows the actual text if the check fails; this photo's info ends
        // with the outlet where it was taken.
        assertTrue(text(gallery, R.id.gallery_image_info), text(gallery, R.id.gallery_image_info).endsWith("Hearth and Crumb - Old Market")); // where this one was taken
    }

    /** The caption's links open their targets in the consumer app: the photographer's profile and the outlet where the photo was taken. */
    @Test
    public void captionLinksOpenTheUserAndTheOutlet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZGallery.class)
                .putExtra("source", "user_page").putExtra("user_id", 102).putExtra("total_photo_count", 2);
        final ZGallery gallery = Robolectric.buildActivity(ZGallery.class, intent).setup().get();
        gallery.pager.setCurrentItem(1);
        await(() -> text(gallery, R.id.pic_caption).equals("Crumb shot"));
        TextView info = (TextView) gallery.findViewById(R.id.gallery_image_info);
        // The caption info carries clickable spans: the first opens the photographer, the last
        // opens the outlet.
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class);
        links[0].onClick(info);
        assertEquals("zomato://u/102", shadowOf(gallery).getNextStartedActivity().getDataString());
        links[links.length - 1].onClick(info);
        assertEquals("zomato://r/9001", shadowOf(gallery).getNextStartedActivity().getDataString());
        // Following the links starts other activities but leaves the gallery open.
        assertFalse(gallery.isFinishing());
    }

    /** The owner likes and unlikes a photo, edits its caption and deletes it; another's photo is shared. */
    @Test
    public void ownPhotoIsLikedRecaptionedAndDeleted() throws Exception {
        // A new upload gives the test a photo it owns, with no likes, which it can delete without
        // touching the seeded photos.
        final String id = uploadOwnPhoto();
        final ZGallery gallery = openPhoto(id);
        gallery.findViewById(R.id.gallery_tab_thanks_icon).performClick();
        // A single-photo gallery keeps its one photo at index 0; one click likes it and sets its
        // count to 1, a second click reverses both.
        await(() -> gallery.zPhotoDetails.get(0).isLikedByUser() && gallery.zPhotoDetails.get(0).getLikesCount() == 1);
        gallery.findViewById(R.id.gallery_tab_thanks_icon).performClick();
        await(() -> !gallery.zPhotoDetails.get(0).isLikedByUser() && gallery.zPhotoDetails.get(0).getLikesCount() == 0);

        gallery.findViewById(R.id.zphoto_tab_tag_icon).performClick();
        // The tag icon starts FillDetails, built here from the recorded intent; saving there
        // updates the caption shown in this gallery.
        FillDetails fill = Robolectric.buildActivity(FillDetails.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        ((TextView) fill.findViewById(R.id.fill_details_caption)).setText("Dark rye loaf");
        fill.findViewById(R.id.fill_details_save).performClick();
        await(() -> text(gallery, R.id.pic_caption).equals("Dark rye loaf"));

        gallery.findViewById(R.id.zphoto_tab_dotdotdot_icon).performClick();
        // The owner's menu asks for confirmation; the positive button deletes the photo.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !gallery.zPhotoDetails.get(0).isExists());
        // Afterwards the server answers for this id with "No such photo".
        assertTrue(get("photo.xml/" + id).contains("No such photo"));
    }

    /** One's own photo opens as the owner's upload, with the owner's tag and delete actions. */
    @Test
    public void ownPhotoOpensWithItsOwnerActions() throws Exception {
        final ZGallery gallery = openPhoto("701");
        // Photo 701 belongs to user 101, so its info is the by_user string and the owner's menu
        // icon is shown.
        await(() -> gallery.getString(R.string.by_user, "Asha Rao").equals(text(gallery, R.id.gallery_image_info)));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.zphoto_tab_dotdotdot_icon).getVisibility());
    }

    /** Sharing another user's photo sends its link with the restaurant's name. */
    @Test
    public void othersPhotoIsShared() throws Exception {
        ZGallery gallery = openPhoto("703");
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.zphoto_tab_share_icon).getVisibility());
        gallery.findViewById(R.id.zphoto_tab_share_icon).performClick();
        // The started activity is a chooser; the share intent itself is in its EXTRA_INTENT extra.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text names the restaurant and ends with the photo's /pv/703 link.
        assertTrue(text, text.contains("Hearth and Crumb") && text.endsWith("/pv/703"));
    }

    /** The comments open from the gallery, load the older one, take a comment (not an empty one), are liked, edited and deleted. */
    @Test
    public void commentsLoadMorePostLikeEditAndDelete() throws Exception {
        final ZPhotoCommentsLikes screen = openComments("703");
        final ArrayList<ZComment> comments = screen.zPhoto.getComments();
        // The screen first shows 3 of the photo's comments, with a load-more header above them.
        assertEquals(3, comments.size());
        screen.mListview.findViewWithTag("load_more_header").performClick();
        // While the older comment loads, the header's text reads loading_comments.
        assertEquals(screen.getString(R.string.loading_comments), ((TextView) screen.mListview.findViewWithTag("text_view")).getText().toString());
        await(() -> comments.size() == 4 && screen.mListview.findViewWithTag("load_more_header") == null);
        // The older comment is inserted at index 0, and the header is removed once nothing more
        // remains.
        assertEquals("Baked this morning", comments.get(0).getText());

        TagEditTextRegular box = (TagEditTextRegular) screen.findViewById(R.id.comment_new_text);
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A comment of only spaces is not posted: the count stays at 4 with no wait.
        assertEquals(4, comments.size());
        box.setText("Two loaves please");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The wait also requires a positive id on the new entry, not just the list size.
        await(() -> comments.size() == 5 && comments.get(4).getId() > 0);
        assertTrue(get("photocomments.xml?photo_id=703").contains("Two loaves please"));

        row(screen, 1).findViewById(R.id.like_button).performClick();
        // The second comment already had one liker; liking it makes 2, and tapping the count lists
        // both users.
        await(() -> comments.get(1).isLiked() && comments.get(1).getLikers() == 2);
        row(screen, 1).findViewById(R.id.comment_like_count_container).performClick();
        await(() -> screen.mUserAdapter != null && screen.mUserAdapter.getCount() == 2);

        pickFromCommentMenu(screen, 4, R.id.edit_comment);
        TagEditTextRegular edit = (TagEditTextRegular) screen.findViewById(R.id.view_edit_comment_text);
        edit.setText("Three loaves please");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "Three loaves please".equals(comments.get(4).getText()));

        pickFromCommentMenu(screen, 4, R.id.delete_comment);
        // In the delete confirmation, the negative button carries out the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> comments.size() == 4 && !get("photocomments.xml?photo_id=703").contains("loaves please"));
        // The header's count follows the list back to 4.
        assertEquals(screen.getString(R.string.n_comments, 4), ((TextView) screen.findViewById(R.id.comment_popup_header)).getText().toString());
    }

    /** "@" and a friend's first letters suggest him; the picked name is posted as a tag and listed by name, also when reloaded; the comment is then edited, keeping its tag, and deleted. */
    @Test
    public void commentMentionsFriendPickedFromSuggestionsThenEditedAndDeleted() throws Exception {
        // Photo 701 starts with no comments, so the posted comment is the only one.
        final ZPhotoCommentsLikes screen = openComments("701");
        final TagEditTextRegular box = (TagEditTextRegular) screen.findViewById(R.id.comment_new_text);
        // The focus listener is set once the screen has loaded; focusing earlier would show no
        // suggestions.
        await(() -> box.getOnFocusChangeListener() != null);
        box.requestFocus();
        box.append("Thanks");
        // tag_at starts a mention, and "Be" is then typed at the cursor. The suggestion for user
        // 102 is the view tagged TagEditTextRegular102.
        screen.findViewById(R.id.tag_at).performClick();
        box.getText().insert(box.getSelectionStart(), "Be");
        View ben = screen.findViewById(R.id.tag_container).findViewWithTag("TagEditTextRegular102");
        assertEquals(View.VISIBLE, ben.getVisibility());
        ben.performClick();
        // Picking the suggestion puts the full name, followed by a space, in place of the typed
        // mention.
        assertTrue(box.getText().toString().endsWith("Ben Okafor "));
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> screen.zPhoto.getComments().size() == 1 && screen.zPhoto.getComments().get(0).getId() > 0);
        assertEquals("Thanks Ben Okafor", ((TextView) row(screen, 0).findViewById(R.id.comments_text)).getText().toString());
        // The server stores the mention as {uid:102}, and the list shows it back as the name.
        assertTrue(get("photocomments.xml?photo_id=701").contains("Thanks {uid:102}"));
        // Reopening loads the comment from the server, so the name shown is resolved from the
        // stored tag.
        final ZPhotoCommentsLikes again = openComments("701");
        assertEquals("Thanks Ben Okafor", ((TextView) row(again, 0).findViewById(R.id.comments_text)).getText().toString());

        pickFromCommentMenu(again, 0, R.id.edit_comment);
        TagEditTextRegular edit = (TagEditTextRegular) again.findViewById(R.id.view_edit_comment_text);
        edit.append(" for the loaf");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The edit keeps the stored tag and adds the new text after it.
        await(() -> get("photocomments.xml?photo_id=701").contains("Thanks {uid:102} for the loaf"));
        await(() -> "Thanks Ben Okafor for the loaf".equals(((TextView) row(again, 0).findViewById(R.id.comments_text)).getText().toString()));

        pickFromCommentMenu(again, 0, R.id.delete_comment);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !get("photocomments.xml?photo_id=701").contains("for the loaf"));

        // "@" pressed again after a tag keeps that tag in the comment posted.
        final TagEditTextRegular next = (TagEditTextRegular) again.findViewById(R.id.comment_new_text);
        next.requestFocus();
        next.append("Thanks");
        // Two mentions of the same user are picked one after the other.
        for (int k = 0; k < 2; k++) {
            again.findViewById(R.id.tag_at).performClick();
            next.getText().insert(next.getSelectionStart(), "Be");
            again.findViewById(R.id.tag_container).findViewWithTag("TagEditTextRegular102").performClick();
        }
        next.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> again.zPhoto.getComments().size() == 1 && again.zPhoto.getComments().get(0).getId() > 0);
        // The reply is read before deleting, so the check below covers what was posted.
        String posted = get("photocomments.xml?photo_id=701");
        pickFromCommentMenu(again, 0, R.id.delete_comment);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> again.zPhoto.getComments().isEmpty());
        // The pattern wants two {uid:102} tags separated by one or more spaces.
        assertTrue(posted, posted.matches("(?s).*Thanks \\{uid:102\\} +\\{uid:102\\}.*"));
    }

    static ZPhotoCommentsLikes openComments(String photoId) throws Exception {
        ZGallery gallery = openPhoto(photoId);
        // The comments icon records an intent; delivered() passes it on as the system would.
        gallery.findViewById(R.id.zphoto_tab_comments_icon).performClick();
        return Robolectric.buildActivity(ZPhotoCommentsLikes.class, delivered(shadowOf(gallery).getNextStartedActivity())).setup().get();
    }

    /** A photo's likers are listed, and the user unfollows one of them and follows him again. */
    @Test
    public void photoLikersListedAndFollowedOrUnfollowed() throws Exception {
        ZGallery gallery = openPhoto("701");
        gallery.findViewById(R.id.gallery_likes_comments).performClick();
        final ZPhotoCommentsLikes screen = Robolectric.buildActivity(ZPhotoCommentsLikes.class, delivered(shadowOf(gallery).getNextStartedActivity())).setup().get();
        // Tapping the like count shows the likers list in gallery_likes_container; the adapter
        // then fills asynchronously.
        screen.findViewById(R.id.like_count_container).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gallery_likes_container).getVisibility());
        await(() -> screen.mUserAdapter != null && screen.mUserAdapter.getCount() == 1);
        assertEquals("Ben Okafor", screen.mUserAdapter.items.get(0).get_name());
        assertTrue(screen.mUserAdapter.items.get(0).get_isFollowed());

        liker(screen).findViewById(R.id.user_follow_icon).performClick();
        // Unfollowing asks for confirmation, and the friends-only search then stops listing the
        // user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !screen.mUserAdapter.items.get(0).get_isFollowed());
        assertFalse(get("usersearch.xml?q=&friends_only=1&access_token=seed-token-asha").contains("Ben Okafor"));

        // Following again needs no confirmation; the next line waits without touching a dialog.
        liker(screen).findViewById(R.id.user_follow_icon).performClick();
        await(() -> screen.mUserAdapter.items.get(0).get_isFollowed());
        assertTrue(get("usersearch.xml?q=&friends_only=1&access_token=seed-token-asha").contains("Ben Okafor"));
    }

    static View liker(ZPhotoCommentsLikes screen) {
        // Each call builds a new view for position 0 with no convertView, so it shows the
        // adapter's current state.
        return screen.mUserAdapter.getView(0, null, (ListView) screen.findViewById(R.id.gallery_likes_list));
    }

    /** The intent as the system hands it to the started activity: its extras parcelled, not shared. */
    static Intent delivered(Intent sent) {
        // Writing to and reading from a parcel makes the extras pass through parcelling, as they
        // would between processes.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The read starts at position 0; without resetting it, createFromParcel would start
        // reading at the end of what was written.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static View row(ZPhotoCommentsLikes screen, int position) {
        // Builds a fresh view of the comment at the given position, as row() does for a liker.
        return screen.mAdapter.getView(position, null, screen.mListview);
    }

    /** Opens a comment's menu and picks an item of it (edit or delete). */
    static void pickFromCommentMenu(ZPhotoCommentsLikes screen, int position, int item) {
        row(screen, position).findViewById(R.id.action_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called with the item found by id, as tapping that item
        // would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** Test input: a photo of the user's own, uploaded as the bake app uploads one. */
    static String uploadOwnPhoto() throws Exception {
        // The upload is a multipart form for restaurant 9002 with a caption and a three-byte PNG
        // part.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("res_id", "9002").addFormDataPart("caption", "Rye loaf")
                .addFormDataPart("photo", "rye.png", RequestBody.create(MediaType.parse("image/png"), new byte[] {1, 2, 3})).build();
        Request post = new Request.Builder().url(api() + "upload_photo.xml?access_token=seed-token-asha").post(body).build();
        // The lazy .*? captures the first <photo><id> in the reply; if nothing matches, the whole
        // reply is returned.
        return new OkHttpClient().newCall(post).execute().body().string().replaceAll("(?s).*?<photo><id>(\\d+)</id>.*", "$1");
    }

    static String get(String path) throws Exception {
        // A plain GET on the api() base; the reply body is read to the end and returned as text.
        return new OkHttpClient().newCall(new Request.Builder().url(api() + path).build()).execute().body().string();
    }

    /** The API base URL setting, on the port the stand-in server was given (-Dstandin.port). */
    static String api() {
        // Only the text ":8765/" in the resource is replaced; if the resource has another port,
        // the URL is returned unchanged.
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url).replace(":8765/", ":" + StandInServer.PORT + "/");
    }

    /** Opens the gallery on one photo, as a notification or a link does, and waits for its details. */
    static ZGallery openPhoto(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZGallery.class)
                .putExtra("single_photo", true).putExtra("photo_id", id).putExtra("total_photo_count", 1);
        final ZGallery gallery = Robolectric.buildActivity(ZGallery.class, intent).setup().get();
        // Waits for the first async status flag, which is set once the photo's details are in.
        await(() -> gallery.asyncStatus[0]);
        return gallery;
    }

    static String text(ZGallery gallery, int id) {
        // The view with this id must be a TextView; the helper returns its text as a String.
        return ((TextView) gallery.findViewById(id)).getText().toString();
    }
}
