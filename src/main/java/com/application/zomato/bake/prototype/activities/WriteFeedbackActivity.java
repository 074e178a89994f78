/*
 * Lets a user rate a restaurant and write a text review of at least 140 characters, then posts it
 * through PostFeedback and opens ThankYouActivity on success. onCreate injects dependencies,
 * builds the views, loads the restaurant asynchronously, prefills from a ReviewDetails extra, and,
 * unless opened for editing, restores a serialized draft. The rating bar's value is mapped to a
 * half-step rating shown in a text view, and that displayed text is what gets submitted. Leaving
 * with any rating or text writes a ReviewDraft to the private file saved_draft. Leaving with
 * neither deletes that file unless editing, and a successful post deletes it.
 */
package com.application.zomato.bake.prototype.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.data.asynctasks.PostFeedback;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.custom.ReviewDraft;
import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.EditTexts.ZEditText;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.Review;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WriteFeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RatingBar ratingBar;
    private ZEditText reviewText;
    private View postReviewButton;
    /**
     * Intent extra keys: "review" carries a serializable ReviewDetails to prefill, and "from_edit"
     * is a boolean that suppresses draft restore and draft deletion.
     */
    public static String reviewExtraKey = "review";
    public static String fromEditExtraKey = "from_edit";
    private ZTextView titleTextView;
    private ReviewDetails reviewDetails;
    private ReviewDraft reviewDraft;
    /**
     * Set by WriteFeedbackActivity_MembersInjector when activityComponent.inject(this) runs in
     * onCreate.
     */
    PostWrapper postWrapper;

    private ActivityComponent activityComponent;
    /**
     * Becomes true when the rating value is long-pressed while it reads "3.5"; a later long press
     * on the rating title then sets ratingUnlocked.
     */
    boolean ratingThreePointFive = false;
    boolean ratingUnlocked = false;
    Restaurant restaurant;
    /**
     * False unless the from_edit extra says otherwise; while false, onCreate restores the saved
     * draft and an empty back press deletes it.
     */
    private boolean fromEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is created and injected before setContentView, so it already exists when
        // getSystemService is asked for it during inflation.
        activityComponent = ActivityComponent.Initializer.create(this);
        activityComponent.inject(this);
        setContentView(R.layout.activity_write_review);

        setUpToolbar();

        initViews();
        // The restaurant arrives through a callback, so restaurant stays null until it fires;
        // submitReview reads restaurant.getId().
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                restaurant = GlobalData.getInstance().getRestaurant();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(reviewExtraKey)) {
                reviewDetails = (ReviewDetails) bundle.getSerializable(reviewExtraKey);
                // Runs after initViews because it writes into reviewText and ratingBar.
                loadReviewDetails();
            }
            if (bundle.containsKey(fromEditExtraKey)) {
                fromEdit = bundle.getBoolean(fromEditExtraKey);
            }
        }

        if (!fromEdit) {
            // Restoring after loadReviewDetails means a stored draft, when one exists, replaces
            // any prefilled text and rating.
            restoreDraft(readDraft());
        }
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Hands out activityComponent to anything that asks this context for a service whose name
        // Injector.matchesName ties to ActivityComponent; all other names fall through to the
        // platform.
        if(Injector.matchesName(name, ActivityComponent.class))
            return activityComponent;
        return super.getSystemService(name);
    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);
        // The title is hidden because the layout supplies its own title view, set in initViews.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initViews() {
        findViewById(R.id.popout_indicator_view).setVisibility(View.GONE);

        // First half of a two-step long-press sequence; it compares the displayed text, so it only
        // matches when the formatter produced exactly "3.5".
        findViewById(R.id.rating_value).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                TextView textView = (TextView) findViewById(R.id.rating_value);
                if (textView.getText().equals("3.5")) {
                    WriteFeedbackActivity.this.ratingThreePointFive = true;
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        reviewText = (ZEditText) findViewById(R.id.review_text);
        postReviewButton = findViewById(R.id.post_review_button);
        titleTextView = (ZTextView) findViewById(R.id.title_text_view);

        postReviewButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_accent));
        ViewUtils.applyFadeTouchBackground(postReviewButton, ContextCompat.getColor(this, R.color.color_accent), this);

        titleTextView.setText(getResources().getString(R.string.post_feedback));
        postReviewButton.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.review_rating_bar);
        reviewText.setFloatingLabel(0);
        // Shows the initial value with at least one fraction digit and a visible separator, e.g.
        // 0.0 becomes "0.0" in locales that use '.'.
        NumberFormat nf = NumberFormat.getInstance();
        if (nf instanceof DecimalFormat) {
            ((DecimalFormat) nf).setDecimalSeparatorAlwaysShown(true);
            ((DecimalFormat) nf).setMinimumFractionDigits(1);
        }

        ((TextView) findViewById(R.id.rating_value)).setText(nf.format(0.0));
        ratingBar.setSecondaryProgress(0);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A zero rating shows "-" instead of a number.
                if (rating == 0) {
                    ((TextView) findViewById(R.id.rating_value)).setText("-");
                    ratingBar.setSecondaryProgress(0);
                } else {
                    // Maps bar steps to half-point ratings: a bar rating of 6 gives 1 + (6 - 1) /
                    // 2 = 3.5, and 1 gives 1.0.
                    float ratingValue = 1f + ((rating - 1f) / 2f);
                    NumberFormat nf = NumberFormat.getInstance();
                    if (nf instanceof DecimalFormat) {
                        ((DecimalFormat) nf).setDecimalSeparatorAlwaysShown(true);
                        ((DecimalFormat) nf).setMinimumFractionDigits(1);
                    }
                    ((TextView) findViewById(R.id.rating_value)).setText(nf.format(ratingValue));
                    ratingBar.setSecondaryProgress(0);
                }
                hideKeyboard();
            }
        });

        findViewById(R.id.rating_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        findViewById(R.id.rating_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The title long press only unlocks when the rating-value long press came first;
                // otherwise the flag is left false.
                if (WriteFeedbackActivity.this.ratingThreePointFive) {
                    WriteFeedbackActivity.this.ratingUnlocked = true;
                } else {
                    WriteFeedbackActivity.this.ratingThreePointFive = false;
                }
                return false;
            }
        });
        findViewById(R.id.feedback_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        findViewById(R.id.rating_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        // Tapping empty space on the screen dismisses the keyboard, like the taps on the titles
        // and the rating value.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
    }

    public void loadReviewDetails() {
        if (reviewDetails != null) {
            reviewText.setText(reviewDetails.getReview().getReviewText());
            // Inverse of the mapping in onRatingChanged: a stored rating of 3.5 becomes 1 + (3.5 -
            // 1) * 2 = 6 bar steps.
            ratingBar.setRating(Float.parseFloat(String.valueOf(1d + (reviewDetails.getReview().getRating() - 1d) * 2)));
        }
    }

    public void restoreDraft(ReviewDraft draft) {
        if (draft != null) {
            reviewText.setText(draft.getContent());
            // A null draft, as returned when reading fails, leaves the views unchanged.
            ratingBar.setRating(draft.getRating());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow goes through onBackPressed so it saves or discards the draft the same
            // way as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // read saved draft when the view is loaded
    public ReviewDraft readDraft() {
        ReviewDraft draftObject = null;
        FileInputStream fileInputStream = null;

        try {
            // Any failure, including a missing file or a class mismatch, is caught and yields
            // null.
            fileInputStream = getBaseContext().openFileInput("saved_draft");
            ObjectInputStream in = new ObjectInputStream(fileInputStream);
            draftObject = (ReviewDraft) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        return draftObject;
    }

    // save the draft and close the screen
    public void saveDraft() {
        try {
            // MODE_PRIVATE replaces any earlier draft.
            FileOutputStream fileOutputStream = getBaseContext().openFileOutput("saved_draft", MODE_PRIVATE);
            ObjectOutputStream outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeObject(reviewDraft);
            outputStream.close();
            fileOutputStream.close();
            // The screen closes only after the draft is written; if writing throws, the activity
            // stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both button ids lead to the same submission path.
            case R.id.post_review_button:
            case R.id.button:
                submitReview();
                break;
        }
    }

    private void submitReview() {
        // Checks run in order (empty text, then under 140 characters, then no rating), so only the
        // first failing check's message is shown.
        if (reviewText.getText().toString().length() == 0) {
            showValidationError("empty_feedback");
        }
        else if (reviewText.getText().toString().length() < 140) {
            // Enables the ZEditText 140-character minimum, then re-sets the current text and moves
            // the cursor to its end.
            reviewText.setMinCharacters(140);
            reviewText.setAutoValidate(true);
            String text = reviewText.getText().toString();
            reviewText.setText(text);
            reviewText.setSelection(reviewText.getText().length());
            showValidationError("feedback_less_than_min_chars");
        } else if (ratingBar.getRating() <= 0) {
            showValidationError("empty_rating");
        } else {
            Review review = new Review();
            review.setReviewText(reviewText.getText().toString());
            // The rating is parsed from the displayed label rather than the bar, e.g. "3,5"
            // becomes "3.5" and then 3.5.
            review.setRating(Double.parseDouble(insertDecimalPoint(String.valueOf(((TextView) findViewById(R.id.rating_value)).getText()))));

            PostFeedback postFeedback;

            // if updating own review
            if (reviewDetails != null) {
                review.setLikeCount(reviewDetails.getReview().getLikeCount());
                // When ReviewDetails came in, the existing like count is carried over and
                // PostFeedback gets 2; otherwise it gets 1.
                postFeedback = new PostFeedback(this, review, restaurant.getId(), 2);
            } else {
                postFeedback = new PostFeedback(this, review, restaurant.getId(), 1);
            }
            // The result is delivered to postCallback.
            postFeedback.execute2(postCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // Any entered rating or text is saved as a draft, and saveDraft closes the screen instead
        // of super.onBackPressed.
        if (ratingBar.getRating() > 0 || reviewText.getText().toString().length() > 0) {
            reviewDraft = new ReviewDraft(reviewText.getText().toString(), ratingBar.getRating());
            saveDraft();
        } else {
            if (!fromEdit) {
                // When editing, an existing draft file is left in place.
                getBaseContext().deleteFile("saved_draft");
            }
            super.onBackPressed();
        }
    }

    private ZAsyncCallback postCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult result) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.feedback_update_success), Toast.LENGTH_SHORT).show();
            // A posted review clears the draft so it is not restored next time.
            getBaseContext().deleteFile("saved_draft");

            Intent intent = new Intent(WriteFeedbackActivity.this, ThankYouActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError(ZError error) {
            // On failure the screen stays open with its input, and the draft file is not touched.
            Toast.makeText(WriteFeedbackActivity.this, getResources().getString(R.string.feedback_update_failure), Toast.LENGTH_SHORT).show();
        }
    };

    final void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(reviewText.getWindowToken(), 0);
    }

    private void showValidationError(String key) {
        String title = "";

        switch (key) {
            case "empty_feedback":
                title = getResources().getString(R.string.empty_feedback);
                break;
            case "feedback_less_than_min_chars":
                title = getResources().getString(R.string.feedback_not_long_enough);
                break;
            case "empty_rating":
                title = getResources().getString(R.string.rating_alert);
                break;
        }

        // Unknown keys leave the title empty, and then no toast is shown.
        if (!title.equals("")) {
            Toast toast = Toast.makeText(getBaseContext(), title, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    // replaces the locale-specific decimal separator with '.'
    private String insertDecimalPoint(String str) {
        char[] charArray = str.toCharArray();
        // Overwrites index 1, the separator in a one-digit rating such as "4,0", giving "4.0".
        charArray[1] = '.';
        return new String(charArray);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one in saveDraft and after a successful post, uses the left
        // slide-in and right slide-out animation pair.
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }
}
