package com.library.zomato.ordering.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.zomato.ordering.R$drawable;
import com.library.zomato.ordering.R$id;
import com.library.zomato.ordering.R$string;

/**
 * Switches the panel from the comments list to the photo's likes list.
 */
class ZPhotoCommentsLikes$7 implements View.OnClickListener {
    final ZPhotoCommentsLikes this$0;

    ZPhotoCommentsLikes$7(final ZPhotoCommentsLikes this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // With commentLike false, the retry handler reloads photo likes instead of comment likes.
        this.this$0.commentLike = false;
        ((ImageView)this.this$0.findViewById(R$id.arrow_down)).setImageDrawable(this.this$0.getResources().getDrawable(R$drawable.pointer));
        ((TextView)this.this$0.findViewById(R$id.gallery_likes_header_count)).setText(this.this$0.getResources().getString(R$string.n_likes_camel_case, Integer.valueOf(this.this$0.zPhoto.getLikesCount())));
        ((TextView)this.this$0.findViewById(R$id.gallery_likes_header_counter)).setText(this.this$0.getResources().getString(R$string.n_likes_camel_case, Integer.valueOf(this.this$0.zPhoto.getLikesCount())));
        // Both header counters show the same photo likes count. Comments are hidden before likes
        // are shown.
        this.this$0.findViewById(R$id.gallery_comments_container).setVisibility(View.GONE);
        // The adapter is refilled only when likes were already loaded. Otherwise it keeps its
        // current rows.
        if (this.this$0.userLikesArrayList != null && !this.this$0.userLikesArrayList.isEmpty()) {
            this.this$0.mUserAdapter.setItems(this.this$0.userLikesArrayList);
            this.this$0.mUserAdapter.notifyDataSetChanged();
        }
        // 0 is View.VISIBLE.
        this.this$0.findViewById(R$id.gallery_likes_container).setVisibility(0);
    }
}
