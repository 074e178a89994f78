/*
 * Builds a row of card number, expiry and CVV inputs in code and keeps an outside add-card
 * button's enabled state in step with them. A change to any of the three fields calls
 * updateButton, which runs isFieldsValid. For the card number, the listener first resets the
 * field's length limit to suit the card type found from its digits. Setting the accepted types or
 * the button also runs the check, so the two can be set in either order and before or after
 * typing. The getters turn raw text into request values: digits only, a trimmed CVV, the month,
 * and a four-digit year.
 */
package com.library.zomato.ordering.paymentkitdroid;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.payments.PaymentMethodsCollection;

import java.util.Calendar;

/**
 * Card entry: the card number field (its last four digits stand in once entered), expiry as
 * MM/YY and CVV. The add-card button is enabled only while the three fields hold a valid card of
 * an accepted type.
 */
public class ZFieldHolder extends LinearLayout {

    /** Told of every change of the card number text. */
    public interface CardEntryListener {
        /**
         * The field's Editable is handed over as is; the listener below reads its text to detect
         * the card type.
         */
        void cardNumberChanged(Editable number);
    }

    /** The card number field with a label showing the last four digits. */
    public class CardNumHolder extends FrameLayout {
        private final ZCardNumEditText cardField;
        private final TextView lastFourDigits;

        CardNumHolder(Context context) {
            super(context);
            cardField = new ZCardNumEditText(context);
            cardField.setHint("Card number");
            // Digits and the grouping spaces the field puts in (a number-only input would drop them).
            cardField.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
            // Nineteen until the listener sees digits; after that it is 17 for AMEX numbers and 19
            // for any other.
            cardField.setMaxCardLength(19);
            lastFourDigits = new TextView(context);
            lastFourDigits.setVisibility(GONE);
            addView(cardField);
            addView(lastFourDigits);
        }

        public ZCardNumEditText getCardField() {
            return cardField;
        }

        public void setCardNumberEditText(String text) {
            cardField.setText(text);
        }

        public void setLastFourDigits(String digits) {
            lastFourDigits.setText(digits);
            // Null or empty text hides the label, which is how transitionToCardNumField clears it.
            lastFourDigits.setVisibility(digits == null || digits.length() == 0 ? GONE : VISIBLE);
        }
    }

    private final CardNumHolder cardNumHolder;
    private final EditText expiration;
    private final EditText cvv;
    private PaymentMethodsCollection paymentMethodsCollection;
    private TextView addCardButton;

    public ZFieldHolder(Context context) {
        this(context, null);
    }

    public ZFieldHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cardNumHolder = new CardNumHolder(context);
        expiration = new EditText(context);
        expiration.setHint("MM/YY");
        expiration.setInputType(InputType.TYPE_CLASS_DATETIME);
        // Five characters is exactly MM/YY; getExprMonth and getExprYear split this text on the
        // slash.
        expiration.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        cvv = new EditText(context);
        cvv.setHint("CVV");
        // The password variation masks the digits; four is also the longest CVV that isFieldsValid
        // accepts.
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Zero widths with weights 2, 1 and 1 give the card number half the row and expiry and CVV
        // a quarter each.
        addView(cardNumHolder, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        addView(expiration, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(cvv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        cardNumHolder.getCardField().setCardEntryListener(new CardEntryListener() {
            @Override
            public void cardNumberChanged(Editable number) {
                ZValidateCreditCard.CardType type = ZValidateCreditCard.getCardType(number.toString());
                // The limit counts the whole field text, which the key listener lets hold spaces
                // as well as digits. A number starting 34 or 37 (AMEX) gets 17 characters; every
                // other type, including UNKNOWN, gets 19.
                int max = type == ZValidateCreditCard.CardType.AMEX ? 17 : 19;
                if (cardNumHolder.getCardField().getMaxCardLength() != max)
                    cardNumHolder.getCardField().setMaxCardLength(max);
                updateButton();
            }
        });
        // One watcher serves both expiry and CVV, because either change only needs the button
        // checked again.
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateButton();
            }
        };
        expiration.addTextChangedListener(watcher);
        cvv.addTextChangedListener(watcher);
    }

    public CardNumHolder getCardNumHolder() {
        return cardNumHolder;
    }

    public EditText getCVVEditText() {
        return cvv;
    }

    public EditText getExpirationEditText() {
        return expiration;
    }

    public void transitionToCardNumField() {
        // Empty text hides the last-four label before the number field is shown and focused.
        cardNumHolder.setLastFourDigits("");
        cardNumHolder.getCardField().setVisibility(View.VISIBLE);
        cardNumHolder.getCardField().requestFocus();
    }

    public void setPaymentMethodsCollection(PaymentMethodsCollection paymentMethodsCollection) {
        // Runs the check at once, so the button reflects the new accepted types without waiting
        // for input.
        this.paymentMethodsCollection = paymentMethodsCollection;
        updateButton();
    }

    public void setAddCardButton(TextView addCardButton) {
        this.addCardButton = addCardButton;
        updateButton();
    }

    private void updateButton() {
        // The button is null until setAddCardButton runs, so changes before then update nothing;
        // setting the button then runs the check.
        if (addCardButton != null)
            addCardButton.setEnabled(isFieldsValid());
    }

    public String getCardNumber() {
        // Removes spaces and any other non-digit, so '4111 1111 1111 1111' becomes sixteen digits.
        return ZValidateCreditCard.numericOnlyString(cardNumHolder.getCardField().getText().toString());
    }

    public String getCVV() {
        return cvv.getText().toString().trim();
    }

    public String getExprMonth() {
        String[] parts = expiration.getText().toString().split("/");
        // Text without exactly one slash gives an empty month, as with '0525' or '05/2/5'; '05/'
        // also gives empty, because split drops the trailing empty part.
        return parts.length == 2 ? parts[0].trim() : "";
    }

    /** The expiry year in four digits. */
    public String getExprYear() {
        String[] parts = expiration.getText().toString().split("/");
        if (parts.length != 2)
            return "";
        String year = parts[1].trim();
        // Two digits get a '20' prefix, so '05/27' gives '2027'. Any other length is returned as
        // typed.
        return year.length() == 2 ? "20" + year : year;
    }

    /** A Luhn-valid number of an accepted type, an expiry not passed and a 3 or 4 digit CVV. */
    public boolean isFieldsValid() {
        String number = getCardNumber();
        if (!ZValidateCreditCard.isValidNumber(number))
            return false;
        // The type filter applies only when a collection with a non-empty list is set; otherwise
        // any Luhn-valid number passes. A number with no known prefix is matched by the name
        // 'unknown'.
        if (paymentMethodsCollection != null && paymentMethodsCollection.getValidCardTypes() != null
                && !paymentMethodsCollection.getValidCardTypes().isEmpty()
                && !paymentMethodsCollection.getValidCardTypes().contains(ZValidateCreditCard.getCardType(number).getName()))
            return false;
        if (!getCVV().matches("\\d{3,4}"))
            return false;
        try {
            // An empty or non-numeric part throws NumberFormatException, which the catch turns
            // into invalid.
            int month = Integer.parseInt(getExprMonth());
            int year = Integer.parseInt(getExprYear());
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the +1. A card stays valid through its whole
            // expiry month: in month 3 of year Y, an expiry of 3 in Y passes and 2 in Y fails.
            int thisYear = now.get(Calendar.YEAR), thisMonth = now.get(Calendar.MONTH) + 1;
            return month >= 1 && month <= 12 && (year > thisYear || (year == thisYear && month >= thisMonth));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
