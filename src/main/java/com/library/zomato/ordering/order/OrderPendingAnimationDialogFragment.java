/*
 * Shows a waiting dialog with an animated GIF while an order is pending, set up from the fragment
 * arguments "tab", "app_should_dismiss", "time_to_dismiss" and "fromOrderingFlow". onCreateDialog
 * builds the AlertDialog, picks one of two text layouts and schedules delayed actions on handlers:
 * a fade of the cancellation notice, or an auto-dismiss. pushReceived takes a notification and
 * closes the dialog when its deep link points at this dialog's tab id, first opening a
 * closed-delivery dialog if the action reports a declined order. On dismissal a
 * ZFragmentContainerActivity host is told to drop its blocker, and onDestroy clears animUtil so
 * pending callbacks skip the fade.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.GifMovieView;
import com.library.zomato.ordering.views.ZAnimationInterface;

import java.util.List;

public class OrderPendingAnimationDialogFragment extends DialogFragment implements ZAnimationInterface{

    /**
     * newInstance stores each new instance here as well as returning it, so this always holds the
     * latest one created.
     */
    public static OrderPendingAnimationDialogFragment frag;
    LayoutInflater mInflater;
    int width;
    int height;
    /**
     * Default auto-dismiss delay of 180000 ms, three minutes, replaced in onCreateDialog only when
     * app_should_dismiss is set.
     */
    int AUTO_DISMISS_TIME = 180000; // in ms
    AlertDialog mDialog = null;
    AnimationUtil animUtil;
    Activity mActivity;
    ZTab mTab;
    /**
     * Stays empty unless the "tab" argument supplies an id, and pushReceived rejects blank path
     * ids before comparing, so an empty value never matches a push.
     */
    String mTabId = "";


    /**
     * Arguments must be set on the returned fragment before it is shown, because onCreateDialog
     * reads getArguments() directly.
     */
    public static OrderPendingAnimationDialogFragment newInstance() {
        frag = new OrderPendingAnimationDialogFragment();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        mInflater = mActivity.getLayoutInflater();
        // Screen width drives every padding below as a fraction; on a 1080 px wide screen width /
        // 20 gives 54 px of side padding on the waiting text.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        mTab = (ZTab) getArguments().getSerializable("tab");
        if (mTab != null) {
            mTabId = mTab.getId();
        }
        View view = mInflater.inflate(R.layout.ordering_order_pending_animation, null);
        animUtil = new AnimationUtil(this);
        builder.setView(view);
        mDialog = builder.create();
        boolean appShouldDismiss = getArguments().getBoolean("app_should_dismiss");
        if (appShouldDismiss){
            // time_to_dismiss is taken as seconds, so 30 becomes 30000 ms, while 0 or a negative
            // value falls back to 180000 ms.
            AUTO_DISMISS_TIME = getArguments().getInt("time_to_dismiss") > 0 ? getArguments().getInt("time_to_dismiss")*1000 : 180000;
        }

        // The short "hang on" layout is used when the app dismisses the dialog itself or the
        // ordering-flow flag is set; the cancellation notice and both hide links are removed.
        if (appShouldDismiss || getArguments().getBoolean("fromOrderingFlow",false)) {

            ((TextView) view.findViewById(R.id.waiting_string)).setText(getResources().getString(R.string.hang_on));
            ((TextView) view.findViewById(R.id.waiting_string)).setTextSize(0,getResources().getDimension(R.dimen.ordersdk_size18));
            view.findViewById(R.id.waiting_string).setPadding(width / 20, width / 40, width / 20, width / 15);
            ((TextView) view.findViewById(R.id.cancel_info)).setVisibility(View.GONE);
            view.findViewById(R.id.hide_subtext).setVisibility(View.GONE);
            view.findViewById(R.id.hide_subsubtext).setVisibility(View.GONE);
        }
        else {
            ((TextView) view.findViewById(R.id.waiting_string)).setText(getResources().getString(R.string.waiting_for_rest_to_accept_order));
            ((TextView) view.findViewById(R.id.cancel_info)).setText(getResources().getString(R.string.your_order_will_be_cancelled));
            view.findViewById(R.id.cancel_info).setPadding(width / 40, width / 30, width / 40, width / 30);
            // Kept in a final local so the delayed runnable can reach the view.
            final View cancelInfoOj = view.findViewById(R.id.cancel_info);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // onDestroy may null animUtil before these five seconds pass, and then the
                    // fade is skipped.
                    if (animUtil != null) {
                        animUtil.animateViews(cancelInfoOj,AnimationUtil.FADE_OUT,0);
                    }
                }
            },5000);
            view.findViewById(R.id.waiting_string).setPadding(width / 20, width / 100, width / 20, width / 80);
        }

        // Tapping the GIF toggles it between paused and playing.
        view.findViewById(R.id.gifView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GifMovieView gifMovieView = (GifMovieView)view;
                gifMovieView.setPaused(!gifMovieView.isPaused());
            }
        });

        view.findViewById(R.id.hide_subtext).setPadding(width / 40, width / 40, width / 40, width / 40);
        view.findViewById(R.id.hide_subtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Any failure while logging the screen is swallowed so the dialog is still built.
        try{
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Waiting Page");
        }catch (Exception ex){

        }
        // Auto-dismiss runs only in the app_should_dismiss case, after the AUTO_DISMISS_TIME
        // computed above.
        if (appShouldDismiss) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, AUTO_DISMISS_TIME);
        }

        return mDialog;
    }

    /**
     * mDialog is assigned only in onCreateDialog, so this must not run before the dialog has been
     * created.
     */
    public void dismissDialog(){
        mDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a ZFragmentContainerActivity host receives the DISMISS_BLOCKER result; other hosts
        // are not notified.
        if(getActivity() instanceof ZFragmentContainerActivity) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "DISMISS_BLOCKER");
            ((ZFragmentContainerActivity) getActivity()).onFragmentResult(bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        animUtil = null;
    }

    @Override
    public void beforeAnimation(View v, int index) {

    }

    @Override
    public void duringAnimation(View v, int index) {
        // This animation callback toggles the GIF's pause state, and only while the fragment is
        // still attached.
        if(v != null && v instanceof GifMovieView && isAdded()){
            GifMovieView gifMovieView = (GifMovieView)v;
            gifMovieView.setPaused(!gifMovieView.isPaused());
        }
    }

    @Override
    public void afterAnimation(View v, int index) {

    }

    public void pushReceived(ZNotification notification){
        try {
            // Each check below returns silently on failure; for example a link with host
            // "delivery" and path "/123" acts only when mTabId is "123".
            if (notification == null || notification.getDeepLinkUri() == null || notification.getDeepLinkUri().trim().length() <= 0) {
                return;
            }
            Uri uri = Uri.parse(notification.getDeepLinkUri());

            // A link with no scheme or host throws here, and the outer catch absorbs it.
            if (uri == null || !uri.getScheme().equals("zomato") || !(uri.getHost().equals("delivery") || uri.getHost().equals("t"))) {
                return;
            }

            List<String> paths = uri.getPathSegments();
            if (paths == null || paths.size() <= 0) {
                return;
            }

            String tabId = paths.get(0);

            if (tabId == null || tabId.trim().length() <= 0 || !tabId.equals(mTabId)) {
                return;
            }
            // Kept in its own try so that a failure showing the declined dialog still lets the
            // waiting dialog close below.
            try {
                ZUtil.ZLog("OrderPendingDialog", "onReceive : " + notification.getAction());
                if (notification.getAction() != null && notification.getAction().trim().length() > 0 && notification.getAction().equalsIgnoreCase("DELIVERY_ORDER_DECLINED")) {

                    // The tag lookup stops a second closed-delivery dialog from stacking on one
                    // already shown.
                    if (mActivity.getFragmentManager().findFragmentByTag("DeliveryClosedDialog") == null) {
                        DeliveryClosedDialogFragment dialogFragment =
                                DeliveryClosedDialogFragment.newInstance(
                                        mTab.getUserAddress().getDeliverySubzoneId(),
                                        mTab.getRestaurant().getId(), "");
                        dialogFragment.show(mActivity.getFragmentManager(), "DeliveryClosedDialog");
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Any push for this tab closes the waiting dialog, whatever its action.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
