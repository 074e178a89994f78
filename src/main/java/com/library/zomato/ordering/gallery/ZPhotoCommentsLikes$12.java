package com.library.zomato.ordering.gallery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.zomato.ordering.R$string;

/**
 * Turns the "load more comments" row into a spinner plus loading label, then asks for the next
 * page.
 */
class ZPhotoCommentsLikes$12 implements View.OnClickListener {
    final ZPhotoCommentsLikes this$0;

    ZPhotoCommentsLikes$12(final ZPhotoCommentsLikes this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // A child tagged "progress" means a load is already running, so repeat taps do nothing.
        if (view.findViewWithTag("progress") == null) {
            final ProgressBar progressBar = new ProgressBar(this.this$0.getApplicationContext(), null, android.R.attr.progressBarStyleSmallInverse);
            // The spinner is a tenth of the screen width wide (1080 px gives 108). Its height is
            // WRAP_CONTENT (-2).
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(this.this$0.width / 10, -2));
            progressBar.setTag("progress");
            final TextView textView = (TextView)view.findViewWithTag("text_view");
            final View viewWithTag = view.findViewWithTag("load_image");
            ((LinearLayout)view).removeView(textView);
            ((LinearLayout)view).removeView(viewWithTag);
            textView.setText(this.this$0.getResources().getString(R$string.loading_comments));
            ((LinearLayout)view).addView(progressBar);
            ((LinearLayout)view).addView(textView);
            this.this$0.loadMoreComments(this.this$0.zPhoto.getId());
        }
    }
}
