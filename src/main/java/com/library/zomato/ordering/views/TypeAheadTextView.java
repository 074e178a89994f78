/*
 * Shows a type-ahead suggestion for an EditText by writing the typed text plus the rest of a hint
 * string into a separate TextView inflated next to it. Callers pass a candidate to setHint, which
 * cuts each typed word found at the head of the lowercased hint and shows what remains after the
 * typed text. An internal watcher blanks that TextView on every edit, so a suggestion lasts only
 * until the next change and setHint must be called again after it. The other methods forward text,
 * watchers and errors to the inner EditText.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;

public class TypeAheadTextView extends FrameLayout {

    private EditText mEditText;

    TextView mTextView;

    private TextWatcher mWatcher;

    public TypeAheadTextView(Context context) {
        super(context);
        setup();
    }

    public TypeAheadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TypeAheadTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {

        LayoutInflater.from(getContext()).inflate(
                R.layout.type_ahead_text_view, this, true);
        mTextView = (TextView) findViewById(R.id.type_ahead_hint);
        mEditText = (EditText) findViewById(R.id.type_ahead_text);

        // Registered once in setup and fired by programmatic setText calls too, so setText also
        // clears any shown suggestion.
        mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mTextView.setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEditText.addTextChangedListener(mWatcher);

    }

    /**
     * The typed text is split into words on spaces, commas, dots and hyphens, and each word found
     * at the head of the remaining lowercased hint is cut off along with the separators after it.
     * Typing "pizza h" with hint "Pizza Hut" leaves " hut", then "hut", then "ut", so the view
     * shows "pizza hut". A null hint throws at toLowerCase.
     */
    public void setHint(String hint) {
        String tempHint = new String(hint.toLowerCase());
        String original = new String(hint);
        String prefix = mEditText.getText().toString();
        // Respect the user's current capitalization
        String[] prefixWords = new String(prefix.toLowerCase()).split("[ ,.-]+");
        for (String prefixWord : prefixWords) {
            if (tempHint.startsWith(prefixWord)) {
                // Remove the matched word literally; typed text is not a regex
                tempHint = tempHint.substring(prefixWord.length());
                // Replace leading punctation marks in next substring
                if (tempHint.matches("(?s)^[ ,.-]+.*")) {
                    tempHint = tempHint.split("[ ,.-]+", 2)[1];
                }
            }
        }
        mTextView.setText(prefix + tempHint);
    }

    /**
     * Returns the view's current text value. Simply a method wrapper around
     * EditText.getText().toString().
     *
     * @see EditText#getText()
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * Sets the text of the underlying EditText field.
     */
    public void setText(String s) {
        mEditText.setText(s);
    }

    /**
     * Adds a TextWatcher to the view's EditText field.
     */
    public void setTextChangedListener(TextWatcher watcher) {
        // Adds rather than replaces, so each call stacks another watcher next to the internal one.
        mEditText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher){
        mEditText.removeTextChangedListener(watcher);
    }

    public void setError(String errorText) {
        mEditText.setError(errorText);
    }
}
