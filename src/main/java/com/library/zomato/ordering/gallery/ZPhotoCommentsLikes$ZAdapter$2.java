package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Tapping a comment's like count opens the likes panel for that one comment, with the header text
 * taken from the count shown in the tapped view.
 */
class ZPhotoCommentsLikes$ZAdapter$2 implements View.OnClickListener {
    final ZPhotoCommentsLikes$ZAdapter zAdapter;
    final ZComment comment;

    ZPhotoCommentsLikes$ZAdapter$2(ZPhotoCommentsLikes$ZAdapter adapter, ZComment zComment) {
        this.zAdapter = adapter;
        this.comment = zComment;
    }

    public void onClick(View v) {
        // The flag and comment id are stored on the activity before the task starts, so the like
        // state belongs to this comment and not to the photo.
        this.zAdapter.likes.commentLike = true;
        this.zAdapter.likes.currentCommentId = this.comment.getId();
        new ZPhotoCommentsLikes$LikesOnComment(this.zAdapter.likes).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.comment.getId(), 1402, ZUtil.PHOTO_COMMENT);
        // The count text must be numeric or parseInt throws: "1" selects the singular string, and
        // "5" selects the plural string with 5.
        if (Integer.parseInt(((TextView) v.findViewById(R.id.like_count)).getText().toString()) == 1) {
            ((TextView) this.zAdapter.likes.findViewById(R.id.gallery_likes_header_counter)).setText(this.zAdapter.likes.getResources().getString(R.string.one_like_camel_case));
        } else {
            ((TextView) this.zAdapter.likes.findViewById(R.id.gallery_likes_header_counter)).setText(this.zAdapter.likes.getResources().getString(R.string.n_likes_camel_case, new Object[]{Integer.valueOf(Integer.parseInt(((TextView) v.findViewById(R.id.like_count)).getText().toString()))}));
        }
        ((ImageView) this.zAdapter.likes.findViewById(R.id.arrow_down)).setImageDrawable(this.zAdapter.likes.getResources().getDrawable(R.drawable.pointer));
        // The comments and likes list are hidden while the
        // likes container shows its progress view.
        this.zAdapter.likes.findViewById(R.id.empty_view).setVisibility(View.GONE);
        this.zAdapter.likes.findViewById(R.id.gallery_comments_container).setVisibility(View.GONE);
        ((ListView) this.zAdapter.likes.findViewById(R.id.gallery_likes_list)).setVisibility(View.GONE);
        this.zAdapter.likes.findViewById(R.id.gallery_likes_container).setVisibility(View.VISIBLE);
        this.zAdapter.likes.findViewById(R.id.likes_full_progress_container).setVisibility(View.VISIBLE);
    }
}
