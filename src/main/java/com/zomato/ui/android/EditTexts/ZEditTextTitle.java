package com.zomato.ui.android.EditTexts;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

/**
 * An EditText used as a simple user input field exactly with a title above it.
 */
public class ZEditTextTitle extends LinearLayout {

    EditText editText;
    ZTextView titleView;
    private String hint;
    private String title;
    private Fonts fontType = Fonts.Regular;
    private int defaultImeOptions = EditorInfo.IME_ACTION_NEXT;
    /**
     * The one-argument constructor keeps IME_ACTION_NEXT. With attrs, readAttributes falls back to
     * IME_NULL instead when the attribute is absent.
     */
    private int imeOptions = defaultImeOptions;

    public ZEditTextTitle(Context context) {
        super(context);
        initView();
    }

    public ZEditTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initView applies hint, title and IME options to
        // the inflated views.
        readAttributes(attrs, context);
        initView();
    }

    public ZEditTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
        initView();
    }

    public ZEditTextTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, context);
        initView();
    }

    /**
     * Initialise the view for editText with title
     */
    private void initView() {
        // This sets wrap_content in both directions during construction.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.zedittext_title, this, true);
        editText = (EditText) findViewById(R.id.edit_text);
        titleView = (ZTextView) findViewById(R.id.edit_text_title);
        editText.setHintTextColor(getResources().getColor(R.color.color_edittext_hint));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittexts_edittext_standard_size));
        editText.setTypeface(FontWrapper.getTypeface(getContext(), fontType));
        // Only the no-suggestions flag is set here; setInputType later replaces it entirely.
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setImeOptions(imeOptions);

        // A null hint or title keeps the value defined in the inflated layout.
        if (hint != null) {
            editText.setHint(hint);
        }

        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * Reads the hint, title and IME options from the XML attributes
     *
     * @param attrs   AttributeSet
     * @param context Context
     */
    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ZEditTextTitle);
        hint = attributes.getString(R.styleable.ZEditTextTitle_android_hint);
        title = attributes.getString(R.styleable.ZEditTextTitle_editTextTitle);
        imeOptions = attributes.getInt(R.styleable.ZEditTextTitle_android_imeOptions, EditorInfo.IME_NULL);
        attributes.recycle();
    }

    /**
     * Returns the Text in the EdiText field
     *
     * @return String
     */
    public String getText() {
        // This returns a plain String copy of the editable text, without spans.
        return String.valueOf(editText.getText());
    }

    /**
     * Sets the Text in the EdiText field
     *
     * @param text String
     */
    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Sets the {@link android.text.InputType} for editText field
     *
     * @param inputType int
     * */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Only the inner edit text changes focusability; super is not called, so this layout's own
        // focusable state stays as it was.
        editText.setFocusable(focusable);
    }

    /**
     * Sets the error message which is to be displayed
     *
     * @param error Error
     */
    public void setError(String error) {
        editText.setError(error);
    }

    /**
     * Modify the title on the EdiText field
     *
     * @param title String
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Returns the current title
     *
     * @return String
     */
    public String getTitle() {
        // Surrounding whitespace is trimmed, so a title set as " Name " reads back as "Name".
        return titleView.getText().toString().trim();
    }

    /**
     * For marking a field as required
     */
    public void markRequired() {
        // The title is trimmed and "*" is appended, dropping any spans. Each call adds another
        // star, so calling twice on "Name" gives "Name**".
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(titleView.getText().toString().trim());
        ssb.length();
        ssb.append("*"); // Add "*" at the end of original string
        ssb.length();
        titleView.setText(ssb.toString());
    }
}
