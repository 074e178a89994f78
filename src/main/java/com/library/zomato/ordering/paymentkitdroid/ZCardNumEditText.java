/*
 * A card-number field that groups digits with spaces as the user types and adjusts backspace
 * around those spaces. After each edit, the watcher passes the text through
 * ZValidateCreditCard.numericOnlyString and regroups it by mMaxCardLength. It then tells the
 * current input connection whether the edit removed a space from before the last character, and
 * notifies the card-entry listener. The input connection turns single-character deletes into DEL
 * key events, so sendKeyEvent can remove an extra character while that flag is set.
 */
package com.library.zomato.ordering.paymentkitdroid;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.library.zomato.ordering.R;

public class ZCardNumEditText extends EditText {
	private static final String TAG = ZCardNumEditText.class.getSimpleName();

	/**
	 * 19 fits 16 digits plus 3 spaces and selects the 4-4-4-4 grouping; no length filter is
	 * installed until setMaxCardLength is called.
	 */
	int mMaxCardLength = 19;
	ZFieldHolder.CardEntryListener mCardEntryListener;
	ZanyInputConnection mInputConnection;

	// for back press on deletion of space after 4th card digit
	TextWatcher mCardNumberTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable editable) {
			boolean haveLastMemberOfGroupBeenRemoved = formatText(editable);

			if (mInputConnection != null) {
				mInputConnection.setLastStrokeWasBackspace(haveLastMemberOfGroupBeenRemoved);
			}

			if (mCardEntryListener != null) {
				mCardEntryListener.cardNumberChanged(editable);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	public ZCardNumEditText(Context context) {
		super(context);
		setup();
	}

	public ZCardNumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	private void setup() {
		addTextChangedListener(mCardNumberTextWatcher);
		setOnKeyListener(new ZanyKeyListener());
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size15));
		setTextColor(getResources().getColor(R.color.ordersdk_zdark));
		setHintTextColor(getResources().getColor(R.color.ordersdk_zhl_darker));
	}

	public void setCardEntryListener(ZFieldHolder.CardEntryListener cardEntryListener) {
		mCardEntryListener = cardEntryListener;
	}

	/**
	 * Gets max number of characters for the card
	 * 
	 * @return the card's max length
	 */
	public int getMaxCardLength() {
		return mMaxCardLength;
	}

	/**
	 * Set the number of characters maximum for the Credit Card field
	 * 
	 * @param maxCardLength
	 *            the card's max length
	 */
	public void setMaxCardLength(int maxCardLength) {
		mMaxCardLength = maxCardLength;
		// Replaces all existing input filters with one length filter. formatText has a grouping
		// only for 19, 17 and 21.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxCardLength) });
	}

	public String getLast4Digits() {
		// from this:
		// "5456 8623"
		// get out:
		// "8623"
		String ccNum = getText().toString().replaceAll("\\s", "");
		// Needs at least four digits; a shorter number makes substring throw
		// StringIndexOutOfBoundsException.
		return ccNum.substring(ccNum.length() - 4, ccNum.length());
	}

	public void setTextWithoutValidation(CharSequence text) {
		// Detaching the watcher sets the text without regrouping it or notifying the listener; the
		// watcher is then attached again.
		removeTextChangedListener(mCardNumberTextWatcher);
		ZViewUtils.replaceAllText(getText(), text);
		addTextChangedListener(mCardNumberTextWatcher);
	}

	final boolean formatText(Editable editable) {
		String originalText = editable.toString();
		String processedString = null;

		String entireText = ZValidateCreditCard.numericOnlyString(originalText);

		if (mMaxCardLength == 19) {
			processedString = format16Text(entireText);
		} else if (mMaxCardLength == 17) {
			processedString = format15Text(entireText);
		} else if (mMaxCardLength == 21) {
			processedString = format19Text(entireText);
		}

		if (processedString != null) {
			ZViewUtils.replaceAllText(editable, processedString);
		}

		return haveLastMemberOfGroupBeenRemoved(processedString, originalText);
	}

	private boolean haveLastMemberOfGroupBeenRemoved(String formattedText, String originalText) {
		// Deleting the "4" from "1234 5" leaves "123 5", which regroups to "1235". That is one
		// character shorter, with a space second from the end, so the result is true.
		return (formattedText.length() + 1 == originalText.length() && originalText.length() > 2 && originalText.substring(
				originalText.length() - 2, originalText.length() - 1).equals(" "));
	}

	/**
	 * Formats text in XXXX XXXX XXXX XXXX pattern
	 */
	private String format16Text(String entireText) {
		int entireTextLength = entireText.length();
		StringBuilder outputTextBuilder = new StringBuilder();

		//walk through the entire text appending spaces at required places
		for (int i = 1; i <= entireTextLength; i++) {
			outputTextBuilder.append(entireText.charAt(i - 1));
			// Spaces go after the 4th, 8th and 12th digits but never at the end, so "12345678"
			// becomes "1234 5678".
			if ((i % 4 == 0) && (i < 16) && (i != entireTextLength)) {
                outputTextBuilder.append(" ");
			}
		}

		return outputTextBuilder.toString();
	}

    /**
     * Formats text in XXXX XXXXXX XXXXX pattern
     */
    private String format15Text(String entireText) {
        int entireTextLength = entireText.length();
		StringBuilder outputTextBuilder = new StringBuilder();

		//walk through the entire text appending spaces at required places
        for (int i = 1; i <= entireTextLength; i++) {
            outputTextBuilder.append(entireText.charAt(i - 1));
			// Fifteen digits split 4-6-5, for example "378282246310005" becomes "3782 822463
			// 10005".
			if (((i == 4) || (i == 10)) && (i != entireTextLength)) {
                outputTextBuilder.append(" ");
			}
		}

        return outputTextBuilder.toString();
    }

	/**
	 * Formats text in XXXXX XXXXXXXXXXX XXXX pattern
	 */
	private String format19Text(String entireText) {
        int entireTextLength = entireText.length();
		StringBuilder outputTextBuilder = new StringBuilder();

		//walk through the entire text appending spaces at required places
        for (int i = 1; i <= entireTextLength; i++) {
            outputTextBuilder.append(entireText.charAt(i - 1));
			// Splits 5-11 and then the rest; 20 digits become groups of 5, 11 and 4.
			if (((i == 5) || (i == 16)) && (i != entireTextLength)) {
                outputTextBuilder.append(" ");
			}
		}

        return outputTextBuilder.toString();
    }

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// A new wrapper is made each time the keyboard asks for a connection; the watcher updates
		// only the latest one.
		mInputConnection = new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
		return mInputConnection;
	}

	private class ZanyInputConnection extends InputConnectionWrapper {

		/**
		 * Set by the watcher after every edit; read on the next DEL key press.
		 */
		private Boolean mLastStrokeWasBackspace;

		public ZanyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
			mLastStrokeWasBackspace = false;
		}

		public void setLastStrokeWasBackspace(boolean lastStrokeWasBackspace) {
			mLastStrokeWasBackspace = lastStrokeWasBackspace;
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			return super.commitText(text, newCursorPosition);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// deleteSurroundingText(1, 0) is used for backspace; send it as key events instead
			if (beforeLength == 1 && afterLength == 0) {
				// The && skips the key-up event if sending key-down fails.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}

			return super.deleteSurroundingText(beforeLength, afterLength);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			int keyCode = event.getKeyCode();

			//when we press backspace, see if an element got deleted, and if so, if we are not at the letter position, move right to set cursor phase
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					int selStart = getSelectionStart();
					int selEnd = getSelectionEnd();

					// When the flag is set and nothing is selected, the character after the cursor
					// is removed unless cursor+1 is a multiple of 5. A cursor at 3 removes index
					// 3, but a cursor at 4 is left alone.
					if (mLastStrokeWasBackspace && (selStart == selEnd) && ((selEnd + 1) % 5 != 0)) {
						getText().replace(selEnd, selEnd + 1, "");
					}
				}
			}

			return super.sendKeyEvent(event);
		}
	}

	private class ZanyKeyListener implements OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Returning false passes every key on to the default handling.
			return false;
		}
	}
}
