/*
 * Builds a full check-in card from four child views: a user row, a restaurant row, the check-in
 * details block and a like, comment and share bar. initView inflates the layout and looks up each
 * child once. The public setters then pass listeners or flags straight to the matching child.
 * setCheckinDetails pushes the stored check-in into the details block and then fills the social
 * bar's counts and liked state from the same check-in.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zomato.ui.android.R;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.OnUserTagClickListener;
import com.zomato.zdatakit.userModals.CheckIn;

/*
Properties:
    Complete checkin details (time, photo, action/social buttons)
*/

public class CheckinSnippet extends LinearLayout {

    /**
     * Set at the end of initView, and only when the view is not in edit mode.
     */
    private Context context;

    /**
     * Read by setCheckinDetails and updateSocialAction; while it is null, the social bar is left
     * as it is.
     */
    private CheckIn checkIn;

    private UserSnippet userSnippet;
    private RestaurantSnippet restaurantSnippet;
    private CheckInSnippetDetails checkInDetails;
    private SocialActionSnippet socialActionSnippet;

    public CheckinSnippet(Context context) {
        super(context);

        initView(context);
    }

    public CheckinSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public CheckinSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /*
    * Structural Methods
    * */

    private void initView(Context context){
        // In the layout editor preview nothing is inflated and every child field stays null, so
        // the setters below need a real, non-preview instance.
        if (isInEditMode() == true){
            return;
        }
        // Attaching to this view is what lets the findViewById calls below find the child
        // snippets.
        LayoutInflater.from(context).inflate(R.layout.snippet_checkin, this, true);
        userSnippet = (UserSnippet) findViewById(R.id.checkin_snippet_user_snippet);
        restaurantSnippet = (RestaurantSnippet) findViewById(R.id.checkin_snippet_restaurant_snippet);
        socialActionSnippet = (SocialActionSnippet) findViewById(R.id.checkin_snippet_social_action_snippet);
        checkInDetails = (CheckInSnippetDetails) findViewById(R.id.snippet_checkin_checkindetails);
        this.context = context;
    }

    /**
     * The details block is filled first, then the social bar, and both read the same checkIn
     * field.
     */
    private void setCheckinDetails(OnUserTagClickListener tagClickListener){
        checkInDetails = (CheckInSnippetDetails) findViewById(R.id.snippet_checkin_checkindetails);
        checkInDetails.setCheckIn(checkIn,tagClickListener);
        updateSocialAction();
    }




    /*
    * utility
    * */

    public void setWishListListenerOnResSnippet(final OnButtonClickListener listener){
        // These setters only forward to the child snippets that initView looks up.
        restaurantSnippet.setOnClickListenerOnRightIcon(listener);
    }

    public void setUserSnippetOnClickListener(final OnButtonClickListener listener){
        userSnippet.setOnUserClickListener(listener);
    }

    public void setFollowListenerOnUserSnippet(final OnButtonClickListener listener){
        userSnippet.setOnFollowButtonClickListener(listener);
    }

    public void setRestaurantSnippetClickListener(final OnButtonClickListener listener){
        restaurantSnippet.setOnSnippetClickListener(listener);
    }
    /**
     * Changes only the follow state shown in the user row; no listener is called.
     */
    public void setFollowForUserSnippet(boolean follow){
        userSnippet.setFollow(follow);
    }

    /**
     * checkInDetails is assigned in initView, so the three details setters can be called once the
     * view is created.
     */
    public void setOnClickOnLeftPhotoInCheckInDetails(final OnButtonClickListener listener){
        checkInDetails.setOnClickListenerOnLeftPhoto(listener);
    }

    public void setOnClickOnLeftPhotoLikeInCheckInDetails(final OnButtonClickListener listener){
        checkInDetails.setOnClickListenerOnPhotoLike(listener);
    }

    public void setOnClickOnRightMapPhotoInCheckInDetails(final OnButtonClickListener listener){
        checkInDetails.setOnClickOnRightMapPhoto(listener);
    }

    /**
     * The like, comment, share and counts listeners all go to the social bar, which is separate
     * from the photo heart inside the details block.
     */
    public void setOnClickOnLikeCheckin(final OnButtonClickListener listener){
        socialActionSnippet.setOnLikeButtonClickListener(listener);
    }

    public void setOnClickOnCommentCheckin(final OnButtonClickListener listener){
        socialActionSnippet.setOnCommentButtonClickListener(listener);
    }

    public void setOnClickOnShareCheckin(final OnButtonClickListener listener){
        socialActionSnippet.setOnShareButtonClickListener(listener);
    }

    public void setOnClickOnLikesAndComments(final OnButtonClickListener listener){
        socialActionSnippet.setOnLikeAndCommentViewClickListener(listener);
    }

    /**
     * Sets only the wishlist state shown in the restaurant row.
     */
    public void setWishlistRestaurant(boolean wishlisted){
        restaurantSnippet.setWishList(wishlisted);
    }

    private void updateSocialAction(){
        if(checkIn != null){
            // Counts and the liked flag come from the check-in itself, not from its photo, so this
            // state can differ from the photo heart in the details block.
            socialActionSnippet.setLikeAndCommentCounts(checkIn.getLikeCount(),checkIn.getCommentCount());
            socialActionSnippet.setLiked(checkIn.isLiked());
        }
    }

}
