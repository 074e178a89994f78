/*
 * An EditText that lets the user tag people inside typed text: it shows a horizontal strip of
 * matching users and swaps the typed name for a tagged span. setView must come first. It sets
 * which '@' and photo controls show in the host view, picks the TextWatcher for the tagging type
 * and wires the '@' button. setTags then sizes the strip, adds placeholder chips and installs the
 * focus and tap handlers. Each tag is a TagSpan starting on a U+FEFF character, and tagMap maps
 * those spans to user ids, while str holds the last known text that the watchers compare against
 * and restore. Watchers detach themselves around their own edits, so setText and inserts do not
 * re-enter them.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.UserTag;
import com.library.zomato.ordering.utils.ZUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TagEditTextRegular extends EditTextRegular {

    private final String TAG = "TagEditTextRegular";
    Context context;
    View view;
    ArrayList<UserTag> tagUsers;
    private int TAG_WINDOW_HEIGHT;
    private int IMAGE_SIZE;
    private final int THRESHOLD_TAGS = 15;
    /**
     * Current tagging state, one of ZUtil's TAG_MODE_ constants, and -1 until a watcher or the
     * focus handler sets it. START means the cursor follows a marker, INSIDE that a selection lies
     * within a tag span, PUSHED that spans exist or the cursor moved before the last marker, and
     * END that no tag is being typed.
     */
    int tagMode = -1;
    /**
     * Last known text. The '@' watcher replaces it with a copy on each change, but several
     * handlers point it at the live Editable itself, and then the private setSpan helpers edit the
     * displayed text directly.
     */
    SpannableStringBuilder str = new SpannableStringBuilder("");
    /**
     * Maps each TagSpan in the text to the tagged user's uid. checkTagMode keeps a uid from being
     * tagged twice by dropping a second span for it, and getTagMap and the suggestion filter read
     * the values.
     */
    HashMap<StyleSpan, Integer> tagMap;
    TextWatcher listener = null;
    /**
     * These ids are looked up in the host view given to setView, not in this EditText, so setView
     * must run before setTags or any tagging callback.
     */
    int scrollId = R.id.horiz_scroll;
    int tagContainerId = R.id.tag_container;
    int AtTag = R.id.tag_at;
    private int PhotoCountContainer = R.id.photoCountContainer;
    int AttachPhoto = R.id.attach_photo;
    int PhotoCount = R.id.photo_count;
    private final String START_TYPING_NAME = "START_TYPING_NAME";
    private final String NO_USER_FOUND = "NO_USER_FOUND";
    /**
     * One of ZUtil's TAGGING_TYPE_ constants, chosen in setView; any other value hides the
     * suggestion strip and leaves listener null, so no watcher is attached.
     */
    int TagEditTextRegularType = -1;
    boolean asyncCancelFlag = false;

    public void setAsyncFlag(boolean flag) {
        asyncCancelFlag = flag;
    }

    public TagEditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        tagMap = new HashMap<>();
    }

    public TagEditTextRegular(Context context) {
        super(context);
        this.context = context;
        tagMap = new HashMap<>();
    }

    public TagEditTextRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        tagMap = new HashMap<>();
    }

    /**
     * Must be called before setTags: it stores the host view, fixes which tag and photo controls
     * are visible for the type, and attaches the matching watcher.
     */
    public void setView(View view, int type) {
        this.view = view;
        TagEditTextRegularType = type;
        if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_SIMPLE_AT) {
            this.view.findViewById(AtTag).setVisibility(View.VISIBLE);
            this.view.findViewById(PhotoCount).setVisibility(View.GONE);
            this.view.findViewById(AttachPhoto).setVisibility(View.GONE);
            this.view.findViewById(R.id.photoCountContainer).setVisibility(View.GONE);
        } else if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_CAMERA_AT) {
            this.view.findViewById(AtTag).setVisibility(View.VISIBLE);
            this.view.findViewById(PhotoCount).setVisibility(View.VISIBLE);
            this.view.findViewById(AttachPhoto).setVisibility(View.VISIBLE);
            this.view.findViewById(R.id.photoCountContainer).setVisibility(View.VISIBLE);
        } else if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_WITH_USER) {
            this.view.findViewById(AtTag).setVisibility(View.GONE);
            this.view.findViewById(PhotoCount).setVisibility(View.GONE);
            this.view.findViewById(AttachPhoto).setVisibility(View.GONE);
            this.view.findViewById(R.id.photoCountContainer).setVisibility(View.GONE);
        } else {
            this.view.findViewById(scrollId).setVisibility(View.GONE);
        }

        // SIMPLE_AT and CAMERA_AT share the '@' watcher, WITH_USER uses the watcher without
        // markers, and any other type gets none.
        if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_SIMPLE_AT || TagEditTextRegularType == ZUtil.TAGGING_TYPE_CAMERA_AT) {
            listener = new AtTagListenerWithSpellCheck();
        } else if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_WITH_USER) {
            listener = new WithoutAtTaggingListener();
        }
        // setAtListener wires the '@' button only for the two '@' types, matching the watcher
        // choice above.
        setListener(true);
        setAtListener();
    }

    public SpannableStringBuilder getWithUserString() {
        return str;
    }

    final void setAtListener() {
        if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_SIMPLE_AT || TagEditTextRegularType == ZUtil.TAGGING_TYPE_CAMERA_AT) {
            view.findViewById(AtTag).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean focused = TagEditTextRegular.this.hasFocus();
                    String text = TagEditTextRegular.this.getText().toString();
                    int pos = Selection.getSelectionStart(TagEditTextRegular.this.getText());
                    // Case one: the cursor is at the start or not right after an '@'. A new " @"
                    // goes at the end of the text, or only a space if the text already ends in
                    // '@', and the cursor jumps to the end; for example "hi" becomes "hi @" with
                    // the cursor at 4.
                    if (pos - 1 < 0 || text.charAt(pos - 1) != '@') {
                        if (!text.endsWith("@")) {
                            TagEditTextRegular.this.getText().append(" @");
                        } else {
                            TagEditTextRegular.this.getText().append(" ");
                        }
                        TagEditTextRegular.this.setSelection(TagEditTextRegular.this.length());
                        TagEditTextRegular.this.requestFocus();
                    } else {
                        // Case two: the cursor follows an '@'. If that '@' is joined to the
                        // character before it, a space is inserted before it so it starts a word,
                        // e.g. "hi@" becomes "hi @"; otherwise only the cursor is set again.
                        if (pos - 2 >= 0 && text.charAt(pos - 2) != ' ') {
                            Selection.setSelection(TagEditTextRegular.this.getText(), pos - 1);
                            TagEditTextRegular.this.getText().insert(pos - 1, " ");
                        } else {
                            Selection.setSelection(TagEditTextRegular.this.getText(), pos);
                        }
                    }
                    // requestFocus changes nothing in a focused field, so the focus handler that
                    // marks the '@' before the cursor is run here.
                    if (focused && getOnFocusChangeListener() != null)
                        getOnFocusChangeListener().onFocusChange(TagEditTextRegular.this, true);
                }
            });
        }
    }

    /**
     * Needs setView first. height is the reference size: TAG_WINDOW_HEIGHT is height*9/7 in
     * integer math, e.g. 700 gives 900, and chip images get 65% of that, 585; the paddings and
     * margins of the strip derive from the same value.
     */
    public void setTags(ArrayList<UserTag> uT, int height) {
        TAG_WINDOW_HEIGHT = height * 3 * 3 / 7;
        tagUsers = uT;
        // createTagContainer reads TAG_WINDOW_HEIGHT, so it must follow the line above; it does
        // not use IMAGE_SIZE.
        createTagContainer();
        IMAGE_SIZE = (int) (TAG_WINDOW_HEIGHT * 0.65);
        // After each tap the field is focused and the cursor is moved to the end of the text.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TagEditTextRegular.this.requestFocus();
                TagEditTextRegular.this.setSelection(TagEditTextRegular.this.length());
            }
        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the strip is emptied; then, if the character before the cursor
                // is '@', the at_sign_str resource is inserted after it and its first character
                // gets a TagSpan, which starts a tag in START mode.
                if (hasFocus) {
                    updateTagLayout(null);
                    int pos = Selection.getSelectionStart(TagEditTextRegular.this.getText());
                    if (pos == 0) {
                        return;
                    }
                    // The cast relies on the Editable being a SpannableStringBuilder, which is
                    // what EditText's default Editable.Factory creates.
                    char atSign = ((SpannableStringBuilder) TagEditTextRegular.this.getText()).charAt(pos - 1);
                    if (atSign != '@') {
                        return;
                    }
                    // pos++ inserts at the old cursor and leaves pos one past it, so [pos-1, pos)
                    // covers the first inserted character; with "hi @" and the cursor at 4, the
                    // insert is at 4 and the spans cover [4, 5).
                    TagEditTextRegular.this.getText().insert(pos++, getResources().getString(R.string.at_sign_str));
                    TagEditTextRegular.this.getText().setSpan(TagEditTextRegular.this.checkTextInputInSpan(pos), pos - 1, pos, SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TagEditTextRegular.this.getText().setSpan(new TagSpan(), pos - 1, pos, SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TagEditTextRegular.this.tagMode = ZUtil.TAG_MODE_START;
                    // str now refers to the live Editable rather than a copy.
                    TagEditTextRegular.this.str = (SpannableStringBuilder) TagEditTextRegular.this.getText();
                }
            }
        });

        // The strip height matches the chip height used by createTagContainer and updateTagLayout.
        view.findViewById(scrollId).getLayoutParams().height = TAG_WINDOW_HEIGHT;
    }

    public void setTagMap(HashMap<StyleSpan, Integer> map) {
        tagMap = map;
    }

    /**
     * Restores saved tags only for WITH_USER; other types return unchanged. The passed builder
     * becomes str and is shown with its spans, and the field requests focus.
     */
    public void setTagMap(HashMap<StyleSpan, Integer> map, SpannableStringBuilder str) {
        if(TagEditTextRegularType != ZUtil.TAGGING_TYPE_WITH_USER)
            return;
        ZUtil.ZLog(TAG, "setTagMap called for with user tagging");
        this.str = str;
        this.tagMap = map;
        setText(this.str, TextView.BufferType.SPANNABLE);
        requestFocus();
    }

    public HashMap<StyleSpan, Integer> getTagMapping() {
        return tagMap;
    }

    /** The tagged users as uid to name, names taken from the suggestions they were picked from. */
    public HashMap<Integer, String> getTagMap() {
        // A uid with no matching suggestion, or with tagUsers null, maps to an empty name; if
        // several suggestions share a uid, the last in the list wins, and duplicate uids in tagMap
        // collapse into one entry.
        HashMap<Integer, String> users = new HashMap<>();
        for (Integer uid : tagMap.values()) {
            String name = "";
            if (tagUsers != null)
                for (UserTag u : tagUsers)
                    if (u.getUid() == uid)
                        name = u.getName();
            users.put(uid, name);
        }
        return users;
    }

    /**
     * Adds or removes the watcher chosen in setView, and does nothing when none was chosen.
     */
    public void setListener(boolean add) {
        if (listener != null) {
            if (add)
                addTextChangedListener(listener);
            else
                removeTextChangedListener(listener);
        }
    }

    /**
     * Returns the first span getSpans reports whose end sits exactly at a collapsed cursor, or
     * null when a range is selected or no span ends there; a span over [3, 8) is returned with the
     * cursor at 8 but not at 7.
     */
    final StyleSpan checkCursorOnTag() {
        StyleSpan tagSpan = null;
        int cursorPos = getSelectionEnd();
        int selStart = getSelectionStart();
        SpannableStringBuilder text = (SpannableStringBuilder) getText();
        StyleSpan[] ss = text.getSpans(0, text.length(), StyleSpan.class);
        for (int i = 0; i < ss.length; i++) {
            int end = text.getSpanEnd(ss[i]);
            int st = text.getSpanStart(ss[i]);
            if (end == cursorPos && cursorPos == selStart) {
                return ss[i];
            } else {
                tagSpan = null;
            }
        }
        return tagSpan;
    }

    /**
     * Finds the StyleSpan covering cursorPos, or null. For WITH_USER the span end is inclusive, so
     * a cursor just after a tag still counts; for the '@' types it is exclusive. A span over [4,
     * 5) matches position 5 only for WITH_USER.
     */
    final StyleSpan checkTextInputInSpan(int cursorPos) {
        StyleSpan tagSpan = null;
        SpannableStringBuilder text = (SpannableStringBuilder) getText();
        StyleSpan[] ss = text.getSpans(0, text.length(), StyleSpan.class);
        for (int i = 0; i < ss.length; i++) {
            int end = text.getSpanEnd(ss[i]);
            int st = text.getSpanStart(ss[i]);
            if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_WITH_USER) {
                if (cursorPos >= st && cursorPos <= end) {
                    return ss[i];
                }
            } else {
                if (cursorPos >= st && cursorPos < end) {
                    return ss[i];
                }
            }
        }
        return tagSpan;
    }

    /**
     * Adds two hidden placeholder chips, tagged START_TYPING_NAME and NO_USER_FOUND; the tag
     * lookups keep repeated setTags calls from adding them twice. Padding is
     * TAG_WINDOW_HEIGHT*7/18, e.g. 350 for 900, and the side margins are a tenth, 90.
     */
    private void createTagContainer() {
        view.findViewById(AtTag).setPadding(TAG_WINDOW_HEIGHT * 7 / 18, 0, TAG_WINDOW_HEIGHT * 7 / 18, 0);
        view.findViewById(PhotoCountContainer).setPadding(TAG_WINDOW_HEIGHT * 7 / 18, 0, TAG_WINDOW_HEIGHT * 7 / 18, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout tagLayout = (LinearLayout) view.findViewById(tagContainerId);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TAG_WINDOW_HEIGHT);
        layoutParams.setMargins(TAG_WINDOW_HEIGHT / 10, 0, TAG_WINDOW_HEIGHT / 10, 0);

        //Setting Start Typing View
        View viewItem = null;
        if (tagLayout.findViewWithTag(START_TYPING_NAME) == null) {
            viewItem = inflater.inflate(R.layout.tagging_suggestions_view, null);
            viewItem.setBackgroundColor(getResources().getColor(R.color.ordersdk_tag_window_background));
            viewItem.setLayoutParams(layoutParams);

            TextView textView = (TextView) viewItem.findViewById(R.id.suggest_item);
            textView.setText(context.getResources().getString(R.string.start_typing_name));

            viewItem.findViewById(R.id.tag_user_image).setVisibility(View.GONE);
            viewItem.findViewById(R.id.seperator).setVisibility(View.GONE);

            viewItem.setVisibility(View.GONE);
            viewItem.setTag(START_TYPING_NAME);
            tagLayout.addView(viewItem);
        }

        if (tagLayout.findViewWithTag(NO_USER_FOUND) == null) {
            viewItem = inflater.inflate(R.layout.tagging_suggestions_view, null);
            viewItem.setBackgroundColor(getResources().getColor(R.color.ordersdk_tag_window_background));
            TextView textView = (TextView) viewItem.findViewById(R.id.suggest_item);
            textView.setText(context.getResources().getString(R.string.no_user_found));
            ((ImageView) viewItem.findViewById(R.id.tag_user_image)).setVisibility(View.GONE);
            viewItem.findViewById(R.id.seperator).setVisibility(View.GONE);
            viewItem.setLayoutParams(layoutParams);

            viewItem.setVisibility(View.GONE);
            viewItem.setTag(NO_USER_FOUND);
            tagLayout.addView(viewItem);
        }
    }

    /**
     * Hides every chip, then shows one per user in users, so null or an empty list just clears the
     * strip. Chips are found again by the tag TAG plus uid, e.g. "TagEditTextRegular42", so each
     * user's chip is inflated once and reused. An existing chip is shown again only when its uid
     * is not already tagged.
     */
    final void updateTagLayout(ArrayList<UserTag> users) {
        LinearLayout tagLayout = (LinearLayout) view.findViewById(tagContainerId);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TAG_WINDOW_HEIGHT);
        // Text margins are a tenth of the strip height on the left and a fifth on the right, e.g.
        // 90 and 180 for 900.
        lp.setMargins(TAG_WINDOW_HEIGHT / 10, 0, TAG_WINDOW_HEIGHT / 5, 0);

        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            tagLayout.getChildAt(i).setVisibility(View.GONE);
        }
        if (users != null && users.size() != 0) {
            for (UserTag user : users) {
                //setting tag layout items
                if (tagLayout.findViewWithTag(TAG + user.getUid()) == null) {
                    View viewItem = inflater.inflate(R.layout.tagging_suggestions_view, null);
                    TextView textView = (TextView) viewItem.findViewById(R.id.suggest_item);
                    textView.setLayoutParams(lp);
                    ImageView imageView = (ImageView) viewItem.findViewById(R.id.tag_user_image);
                    imageView.getLayoutParams().height = IMAGE_SIZE;
                    imageView.getLayoutParams().width = IMAGE_SIZE;
                    setImageFromUrlOrDisk(user.getThumbUrl(), imageView, "user", IMAGE_SIZE, IMAGE_SIZE, true);
                    textView.setText(user.getName());
                    viewItem.setTag(TAG + user.getUid());
                    tagLayout.addView(viewItem);
                    tagLayout.findViewWithTag(TAG + user.getUid()).setVisibility(View.VISIBLE);
                } else if (!tagMap.containsValue(user.getUid())) {
                    tagLayout.findViewWithTag(TAG + user.getUid()).setVisibility(View.VISIBLE);
                }
                // The click handler is set again on every update, so it always captures the
                // current user.
                tagLayout.findViewWithTag(TAG + user.getUid()).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Selection.getSelectionStart(TagEditTextRegular.this.getText());
                        // This local str shadows the field. It snapshots the text before the space
                        // is inserted, and setText below replaces the display with that snapshot
                        // once the picked name is in it.
                        SpannableStringBuilder str = new SpannableStringBuilder(TagEditTextRegular.this.getText());
                        TagEditTextRegular.this.getText().insert(pos, " ");
                        // If the snapshot has a space or non-breaking space at the cursor, the
                        // cursor steps over it; at the end of the text, or before any other
                        // character, it stays.
                        if (pos < str.length()) {
                            char c = str.charAt(pos);
                            if (c == ZUtil.NBSP_CHARACTER || c == ZUtil.SPACE_CHARACTER) {
                                Selection.setSelection(TagEditTextRegular.this.getText(), pos + 1);
                            } else {
                                Selection.setSelection(TagEditTextRegular.this.getText(), pos);
                            }
                        } else {
                            Selection.setSelection(TagEditTextRegular.this.getText(), pos);
                        }
                        // Detached so the rewrite does not run the watcher. The '@', the marker and
                        // the typed start give way to the name, whose tag span starts on the U+FEFF
                        // that setSpan puts before it.
                        removeTextChangedListener(listener);
                        // Example: in "hi @", the marker, then "jo", the '@' is at 3 and the
                        // cursor at 7. [3, 7) becomes "John ", the U+FEFF goes in at 3, the span
                        // covers [3, 8), and the cursor lands at 9, after the trailing space.
                        int at = str.toString().lastIndexOf("@" + ZUtil.EIGHT_CHAR_UNICODE, pos);
                        str.replace(at, pos, user.getName() + " ");
                        setText(str, TextView.BufferType.SPANNABLE);
                        // str must point at the live Editable before setSpan(at, uid), because
                        // that helper inserts the U+FEFF into str; an insert into the snapshot
                        // would not reach the display.
                        TagEditTextRegular.this.str = (SpannableStringBuilder) getText();
                        // The span covers the U+FEFF plus the name, not the trailing space, and
                        // setSpan has already recorded it in tagMap.
                        getText().setSpan(setSpan(at, user.getUid()), at, at + 1 + user.getName().length(), SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setSelection(at + user.getName().length() + 2);
                        // Hides the strip now that the name is complete.
                        updateTagLayout(null);
                        addTextChangedListener(listener);
                    }
                });
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        ZUtil.ZLog(TAG, "onTextContextMenu");
        boolean consumed = true;
        try {
            int min, max;
            switch (id) {
                case android.R.id.paste:
                    ZUtil.ZLog(TAG, "Paste Menu selected");
                    min = this.getSelectionStart();
                    max = this.getSelectionEnd();
                    if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_CAMERA_AT || TagEditTextRegularType == ZUtil.TAGGING_TYPE_SIMPLE_AT) {
                        // Tags at either end of the selection are dropped from tagMap, so pasting
                        // over part of a tag untags that user.
                        StyleSpan lower = checkTextInputInSpan(min);
                        StyleSpan upper = checkTextInputInSpan(max);
                        if (lower != null) {
                            if (tagMap.containsKey(lower))
                                tagMap.remove(lower);
                        }
                        if (upper != null) {
                            if (tagMap.containsKey(upper))
                                tagMap.remove(upper);
                        }
                        consumed = super.onTextContextMenuItem(id);
                        removeTextChangedListener(listener);
                        this.str = (SpannableStringBuilder) this.getText();

                        // After the paste, any StyleSpan not in tagMap, including spans brought in
                        // from the clipboard, is stripped, and the text is shown again with the
                        // cursor at the end.
                        StyleSpan[] ss = this.str.getSpans(0, this.str.length(), StyleSpan.class);
                        for (int i = 0; i < ss.length; i++) {

                            if (!tagMap.containsKey(ss[i])) {
                                this.str.removeSpan(ss[i]);
                            }
                        }
                        setText(str, TextView.BufferType.SPANNABLE);
                        setSelection(this.length());

                        addTextChangedListener(listener);
                    }
                    else if (TagEditTextRegularType == ZUtil.TAGGING_TYPE_WITH_USER) {
                        // Restore the stored text so that pasted spans are not copied
                        removeTextChangedListener(listener);
                        // super is not called here, so the clipboard text is not inserted; the
                        // field is reset to str.
                        setText(str, TextView.BufferType.SPANNABLE);
                        setSelection(str.length());
                        addTextChangedListener(listener);
                    }
                    break;
                case android.R.id.cut:
                    // For WITH_USER, cut and copy do nothing yet still report the item consumed.
                    if (TagEditTextRegularType != ZUtil.TAGGING_TYPE_WITH_USER)
                        consumed = super.onTextContextMenuItem(id);
                    break;
                case android.R.id.copy:
                    if (TagEditTextRegularType != ZUtil.TAGGING_TYPE_WITH_USER)
                        consumed = super.onTextContextMenuItem(id);
                    break;
            }
        } catch (Exception e) {
        }
        return consumed;
    }

    /**
     * Starts an image task only when no task for the same url is already bound to the view. The
     * AsyncDrawable binds the view to the task, and the task runs on the serial executor, one at a
     * time, only when the view has no drawing cache.
     */
    private void setImageFromUrlOrDisk(String ImageURL, ImageView imageView, String code, int mWidth, int mHeight, boolean set) {
        if (cancelPotentialWork(ImageURL, imageView)) {
            final GetImage task = new GetImage(ImageURL, imageView, mWidth, mHeight, set, code);
            final AsyncDrawable downloadedDrawable = new AsyncDrawable(context.getResources(), imageView.getDrawingCache(), task);
            imageView.setImageDrawable(downloadedDrawable);
            if (imageView.getDrawingCache() == null) {
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (long) 1);
            }
        }
    }

    /**
     * Placeholder drawable that ties an ImageView to its image task; the weak reference keeps the
     * drawable from holding the task alive.
     */
    class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<GetImage> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, GetImage bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<GetImage>(bitmapWorkerTask);
        }

        public GetImage getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    public boolean cancelPotentialWork(String imageData, ImageView imageView) {
        final GetImage bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String bitmapData = bitmapWorkerTask.url;
            // If the running task's url differs from the new one
            if (!bitmapData.equals(imageData)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    /**
     * Returns null for a null view, for a drawable that is not an AsyncDrawable, or for a task
     * already collected.
     */
    private GetImage getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Image task for one chip; cancelPotentialWork compares its url to decide whether a new
     * request replaces it.
     */
    private class GetImage extends AsyncTask<Long, Boolean, Bitmap> {
        private String TAG = "GetImage";
        private String url;
        private ImageView mImgView;
        private int width;
        private int height;
        private boolean set = false;
        private String code;

        public GetImage(String url, ImageView mImgView, int width, int height, boolean set, String code) {
            this.url = url;
            this.set = set;
            this.mImgView = mImgView;
            this.width = width;
            this.height = height;
            this.code = code;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A non-null result is clipped with ZUtil.getClippedImage and shown only if this task
            // is still the one bound to the view, so a replaced task cannot overwrite a newer
            // image.
            if (result != null) {
                final GetImage bitmapWorkerTask = getBitmapWorkerTask(mImgView);
                if (this == bitmapWorkerTask) {
                    Bitmap b = ZUtil.getClippedImage(result);
                    mImgView.setImageBitmap(b);
                }
            }
        }

        @Override
        protected Bitmap doInBackground(Long... params) {
            return null;
        }

        @Override
        protected void onCancelled() {
            // Logs only when both url and code are set.
            if (url != null && code != null)
                ZUtil.ZLog(TAG, "GetImage Cancelled for " + code + " at " + url);
            super.onCancelled();
        }
    }

    /**
     * Watcher for WITH_USER, where tags are not typed with '@'. It compares the new text with str
     * to tell what was inserted and moves tag spans to follow the edit, refreshing str after each
     * change it handles.
     */
    private class WithoutAtTaggingListener implements TextWatcher {
        private final String TAG = "WithoutAtTaggingListener";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ZUtil.ZLog(TAG, "String in afterTextChanged is " + s);
            // When str is null, no change is tracked.
            if (str != null) {
                // The text grew, and index is the character just before the cursor, the one typed.
                // If the text did not grow, the else branch only stores a copy of the live text in
                // str.
                if (str.length() < s.length()) {
                    int end = getSelectionEnd();
                    int index = end - 1;
                    char c = s.charAt(index);
                    Integer value = null;
                    // A non-letter is handled only when typed at the very end. str is refreshed to
                    // the live text, and when ZUtil.isValueMapped reports the value unmapped,
                    // setSpan inserts a U+FEFF into str at index-3 and registers a span in tagMap
                    // before removeSpan is called with it.
                    if (!Character.isLetter(c)) {
                        if (index == s.length()-1) {
                            ZUtil.ZLog(TAG, "Character is not letter so updating the variables of str");
                            str = (SpannableStringBuilder) TagEditTextRegular.this.getText();
                            if (!(ZUtil.isValueMapped(tagMap, value = s.charAt(index) - (c - '0'))))
                                s.removeSpan(setSpan(index - 3, value));
                        }
                    } else {
                        ZUtil.ZLog(TAG, " Duplication happened now trying to handle it");
                        // The old text reached the typed position. If its character there differs,
                        // the tags are rebuilt; tagMap is iterated over a copy because setSpan and
                        // put change it during the loop.
                        if (str.length() > index) {
                            if ((str.charAt(index) != c) || (str.length() > s.length())) {
                                int i = 0;
                                boolean flag = false;
                                // Each tag is recreated two places later through setSpan, which
                                // also inserts a U+FEFF into str; i grows by 2 for each tag met,
                                // in map order, before the one starting at index.
                                for (Map.Entry<StyleSpan, Integer> currTag : new HashMap<>(tagMap).entrySet()) {
                                    int tagStart = s.getSpanStart(currTag.getKey());
                                    if (tagStart == index) {
                                        value = currTag.getValue();
                                        flag = true;
                                    }
                                    if (!flag)
                                        i = i + 2;
                                    Integer tagValue = currTag.getValue();
                                    s.removeSpan(currTag.getKey());
                                    s.setSpan(setSpan(tagStart + 2, tagValue), tagStart + 2, tagStart + 3, SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tagMap.put(checkTextInputInSpan(tagStart + 2), tagValue);
                                }
                                // When no tag starts at the typed position, str becomes a copy of
                                // s and nothing more is done.
                                if (value == null) {
                                    str = new SpannableStringBuilder(s);
                                    return;
                                }
                                ZUtil.ZLog(TAG, "String in afterTextChanged is " + s.toString());
                                s.insert(end - 1, Character.toString((char) (value + (c - '0'))));
                                if (!flag)
                                    s.setSpan(setSpan(index - i, value), index - i, index - i + 1, SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                else
                                    s.setSpan(checkTextInputInSpan(index), end - 1, end, SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The result is shown again with the watcher detached, and the
                                // cursor is put back at end.
                                str = (SpannableStringBuilder) TagEditTextRegular.this.getText();
                                removeTextChangedListener(listener);
                                setText(str, TextView.BufferType.SPANNABLE);
                                setSelection(end);
                                addTextChangedListener(listener);
                            } else {
                                ZUtil.ZLog(TAG, "No duplication happened now refreshing str");
                                // Same character as before: if the character before the typed one
                                // lies in a mapped tag span and a different span covers the typed
                                // position, that earlier span is moved onto the typed character,
                                // and the display is refreshed only when the earlier span is
                                // mapped.
                                if (tagMap.containsKey(checkTextInputInSpan(index - 1))) {
                                    if (str.length() > index) {
                                        if (checkTextInputInSpan(index - 1) != checkTextInputInSpan(index)) {
                                            s.setSpan(checkTextInputInSpan(index - 1), index, index + 1, SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                    str = (SpannableStringBuilder) TagEditTextRegular.this.getText();
                                    removeTextChangedListener(listener);
                                    setText(str, TextView.BufferType.SPANNABLE);
                                    setSelection(end);
                                    addTextChangedListener(listener);
                                }
                            }
                        } else {
                            // Typed past the old text's length: the typed character is inserted
                            // once more with the watcher detached. If that position lies in a
                            // mapped tag, it gets a fresh span from the three-argument setSpan and
                            // every tag is recreated one place later.
                            ZUtil.ZLog(TAG, "String in afterTextChanged is " + s.toString());
                            removeTextChangedListener(listener);
                            s.insert(end - 1, Character.toString(s.charAt(index)));
                            addTextChangedListener(listener);
                            if (tagMap.containsKey(checkTextInputInSpan(end - 1))) {
                                Integer value1 = tagMap.get(checkTextInputInSpan(end - 1));
                                s.removeSpan(checkTextInputInSpan(end - 1));
                                s.setSpan(setSpan(0, value1, false), end - 1, end, SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                for (Map.Entry<StyleSpan, Integer> currTag : new HashMap<>(tagMap).entrySet()) {
                                    int tagStart = s.getSpanStart(currTag.getKey());
                                    Integer tagValue = currTag.getValue();
                                    s.removeSpan(currTag.getKey());
                                    s.setSpan(setSpan(tagStart + 1, tagValue), tagStart + 1, tagStart + 2, SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tagMap.put(checkTextInputInSpan(tagStart + 1), tagValue);
                                }
                                // When the character at end-1 is NUL (Character.MIN_CODE_POINT),
                                // the span there is removed and the text is shown again.
                                if(s.charAt(end - 1) == Character.MIN_CODE_POINT) {
                                    s.removeSpan(checkTextInputInSpan(end - 1));
                                    removeTextChangedListener(listener);
                                    setText(s, TextView.BufferType.SPANNABLE);
                                    setSelection(end);
                                    addTextChangedListener(listener);
                                }
                            }
                            str = (SpannableStringBuilder) TagEditTextRegular.this.getText();
                        }
                    }
                } else {
                    // The copy keeps str independent of later edits to the live text.
                    str = (SpannableStringBuilder) TagEditTextRegular.this.getText();
                    str = new SpannableStringBuilder(str);
                }
            }
        }
    }

    /**
     * Inserts a U+FEFF into str at pos and registers a new TagSpan for val in tagMap, but does not
     * attach the span; callers attach it. When str is the live Editable, the insert changes the
     * displayed text and runs any attached watcher.
     */
    private StyleSpan setSpan(int pos, Integer val){
        str.insert(pos, Character.toString('\ufeff'));
        StyleSpan temp = new TagSpan(val, ZUtil.TAG_SPANNABLESTRING_CONSTANT);
        tagMap.put(temp, val);
        return temp;

    }

    /**
     * Like the two-argument form, but attaches the span to str over the inserted U+FEFF and leaves
     * tagMap unchanged; flag is not read.
     */
    private StyleSpan setSpan(int pos, Integer val, boolean flag){
        str.insert(pos, Character.toString('\ufeff'));
        StyleSpan temp = new TagSpan(val, ZUtil.TAG_SPANNABLESTRING_CONSTANT);
        str.setSpan(temp, pos, pos+1, SpannedString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return temp;
    }

    /**
     * Watcher for the '@' types. onTextChanged filters suggestions by the text after the last
     * marker, and afterTextChanged updates tagMode through checkTagMode and prunes tagMap, with
     * the watcher detached meanwhile.
     */
    private class AtTagListenerWithSpellCheck implements TextWatcher {
        private final String TAG = "AtTagListenerWithSpellCheck";
        private final int THRESHOLD_CHARACTERS = 30;
        /**
         * Position of the last marker found by checkTagMode's backward scan; -1 before any scan
         * and after a space or digit is found.
         */
        private Integer last_index = -1;

        public AtTagListenerWithSpellCheck() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            ZUtil.ZLog(TAG, "beforeTextChanged meta - start = " + start + ";count = " + count + ";after = " + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ZUtil.ZLog(TAG, "Under onTextChanged Int array size found as " +
                    TagEditTextRegular.this.getText().getSpans(0, TagEditTextRegular.this.getText().length(), android.text.style.StyleSpan.class).length);

            ZUtil.ZLog(TAG, "onTextChanged meta - start = " + start + ";before = " + before + ";count = " + count + ";s = " + s);
            // With no suggestions loaded there is nothing to filter and the strip is not updated.
            if (tagUsers == null || tagUsers.size() == 0)
                return;
            // Users already tagged are hidden from the suggestions through their show flag.
            for (UserTag u : tagUsers) {
                if (tagMap.containsValue(u.getUid()))
                    u.setShow(false);
                else
                    u.setShow(true);
            }
            // Friends not yet tagged whose names start with what is typed after the marker are
            // suggested; a space ends the suggestions.
            int at = s.toString().lastIndexOf(ZUtil.EIGHT_CHAR_UNICODE, start + count - 1);
            // Example: after "hi @", the marker and "Jo", typed is "jo" and a user named "John" is
            // offered; with no marker at or before the change, typed is a single space and the
            // strip is emptied.
            String typed = at < 0 ? " " : s.subSequence(at + 1, start + count).toString().toLowerCase();
            ArrayList<UserTag> matches = new ArrayList<>();
            for (UserTag u : tagUsers)
                if (u.isShow() && !typed.contains(" ") && u.getName().toLowerCase().startsWith(typed))
                    matches.add(u);
            updateTagLayout(matches);
            ZUtil.ZLog(TAG, "compareValue +:tagmap " + tagMap);
            ZUtil.ZLog(TAG, "compareValue +:@ sign setting " + tagMode + " | " + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            int selStart = TagEditTextRegular.this.getSelectionStart();
            ZUtil.ZLog(TAG, "compareValue -: inside after text changed");
            // Detached so the edits below do not re-enter this watcher.
            removeTextChangedListener(listener);
            // str becomes a copy of the new text before checkTagMode, so the prefix check there
            // compares against this copy.
            str = new SpannableStringBuilder(s);
            ZUtil.ZLog(TAG, "compareValue -: going to call for setting tag map");
            checkTagMode(s);
            // Outside END mode, tags whose span has left the text or no longer starts on a U+FEFF,
            // for example after that character was deleted, leave tagMap; they are gathered first
            // so the key set is not changed while being iterated.
            if (tagMode != ZUtil.TAG_MODE_END) {
                ArrayList<TagSpan> tempTag = new ArrayList<>();
                for (StyleSpan span : getTagMapping().keySet()) {
                    int index = s.getSpanStart(span);
                    if (index != -1) {
                        if (!(s.subSequence(index, index + 1).toString().equals("\ufeff"))) {
                            tempTag.add((TagSpan) span);
                        }
                    } else {
                        tempTag.add((TagSpan) span);
                    }
                }
                for (Iterator<TagSpan> itr = tempTag.iterator(); itr.hasNext(); ) {
                    tagMap.remove(itr.next());
                }
            }
            ZUtil.ZLog(TAG, "compareValue -: end-tag mapping set now going to check tag mode");
            ZUtil.ZLog(TAG, "compareValue -: callng setText after setting values of tag mode");
            setSelection(selStart);
            addTextChangedListener(listener);
            // Once the character before the cursor is no longer the marker, a started tag counts
            // as finished.
            if (tagMode == ZUtil.TAG_MODE_START && selStart > 0 && TagEditTextRegular.this.getText().charAt(selStart-1) != ZUtil.EIGHT_CHAR_UNICODE) {
                tagMode = ZUtil.TAG_MODE_END;
            }
            if (tagMode == ZUtil.TAG_MODE_PUSHED) {
                setSelection(selStart);
            }
        }

        /**
         * Empty text leaves tagMode unchanged and a single non-marker character sets END;
         * otherwise the result depends on the cursor, the spans in s and last_index.
         */
        public void checkTagMode(Editable s) {
            ZUtil.ZLog(TAG, "In checkTagMode called method");
            ZUtil.ZLog(TAG, str + " | " + s + " | " + tagMode + " - tag mode");
            if (s.length() < 1) {
                return;
            }
            if (s.length() == 1 && s.charAt(0) != ZUtil.EIGHT_CHAR_UNICODE) {
                tagMode = ZUtil.TAG_MODE_END;
                return;
            }
            // When both old and new text have at least 30 characters and their first 30 compare
            // equal, the mode is kept.
            if (str.length() >= THRESHOLD_CHARACTERS && s.length() >= THRESHOLD_CHARACTERS) {
                if (str.subSequence(0, THRESHOLD_CHARACTERS).equals(s.subSequence(0, THRESHOLD_CHARACTERS)))
                    return;
            }
            int start = Selection.getSelectionStart(s), end = Selection.getSelectionEnd(s);
            ZUtil.ZLog(TAG, "compareValue -: in checkTagMode before getting StyleSpan");
            StyleSpan tagSpan[] = s.getSpans(0, s.length(), StyleSpan.class);

            ZUtil.ZLog(TAG, " Int array size inside checkMagMode " + tagSpan.length);
            ZUtil.ZLog(TAG, " the string in check tag mode " + s.toString());
            boolean flag = true;
            // PUSHED with no recorded marker is left alone.
            if (last_index == -1 && tagMode == ZUtil.TAG_MODE_PUSHED)
                return;
            if (tagSpan.length == 0 && (start == end)) {
                // A collapsed cursor with no spans scans back from the cursor: a space,
                // non-breaking space or digit gives END, and either marker constant gives START
                // and records last_index. At the end of the text the first index is out of range,
                // and the caught exception skips it; "hi @" plus the marker gives START with
                // last_index 4.
                for (int j = start; j > -1; j--) {
                    try {
                        char c = s.charAt(j);
                        if (c == ZUtil.NBSP_CHARACTER || c == ZUtil.SPACE_CHARACTER || (c >= 48 && c <= 57)) {
                            last_index = -1;
                            tagMode = ZUtil.TAG_MODE_END;
                            return;
                        }
                        if (c == ZUtil.ZOMATO_GOLD_UNICODE || c == ZUtil.EIGHT_CHAR_UNICODE) {
                            last_index = j;
                            tagMode = ZUtil.TAG_MODE_START;
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
            } else if ((tagSpan.length != 0 || (tagSpan.length == 0 && (start < last_index || end < last_index))) && (start == end)) {
                // A collapsed cursor reaches here when spans exist or it sits before last_index.
                tagMode = ZUtil.TAG_MODE_PUSHED;
                return;
            }
            // The loop runs only for a selected range, or with no spans after a scan that found
            // nothing.
            int spanElementCount = 0;
            for (; spanElementCount < tagSpan.length; spanElementCount++) {
                int index = s.getSpanStart(tagSpan[spanElementCount]);
                // add tag spans that are missing from tagMap
                if (!tagMap.containsKey(tagSpan[spanElementCount]) && ((s.subSequence(index, index + 1).toString().equals("\ufeff")))) {
                    Integer uid = ((TagSpan) tagSpan[spanElementCount]).getValue();
                    // A uid already in tagMap means a second tag for the same user, so this span
                    // is stripped and the text shown again with the watcher detached.
                    if (ZUtil.isUidMapped(tagMap, uid)) {
                        removeTextChangedListener(listener);
                        s.removeSpan(tagSpan[spanElementCount]);
                        setText(s);
                        addTextChangedListener(listener);
                    } else {
                        tagMap.put((TagSpan) tagSpan[spanElementCount], uid);
                    }
                }

                // INSIDE when the whole selection lies within the span.
                if (start >= s.getSpanStart(tagSpan[spanElementCount]) && end <= s.getSpanEnd(tagSpan[spanElementCount])) {
                    ZUtil.ZLog(TAG, "compareValue -: Setting the tag mode");
                    tagMode = ZUtil.TAG_MODE_INSIDE;
                    flag = false;
                }
            }
            ZUtil.ZLog(TAG, "compareValue -: out of for loop");
            // With no enclosing span and a collapsed cursor past position 0 the mode is END; a
            // cursor at 0 keeps the previous mode.
            if (flag && start == end && start > 0) {
                ZUtil.ZLog(TAG, "compareValue -: setting tag mode end due to the loop");
                tagMode = ZUtil.TAG_MODE_END;
            }
        }
    }

    /**
     * StyleSpan that marks a tag and carries a value, read as the uid. The int handed to StyleSpan
     * is its style, so the constructors differ only in style and value; the boolean of the third
     * is ignored.
     */
    public static class TagSpan extends StyleSpan {
        public TagSpan(){
            super(ZUtil.TAG_SPANNABLESTRING_CONSTANT);
        }
        public TagSpan(Object object, int state){
            super(state);
            this.value = object;
        }
        public TagSpan(Object object, boolean b){
            this(object, ZUtil.TAG_SPANNABLESTRING_CONSTANT);
        }
        public TagSpan(Integer object){
            super(Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            value = object;
        }
        Object value;
        /**
         * Unboxes the stored value, so a span built with the no-argument constructor, whose value
         * is null, throws NullPointerException, and a value that is not an Integer throws
         * ClassCastException.
         */
        public int getValue(){
            return (Integer)value;
        }
        public String getValueString(){
            return value.toString();
        }
    }
}
