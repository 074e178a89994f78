/*
 * Draws a like button as a label with an optional separator, heart icon and count. updateCount
 * sets the whole display state each time it is called. A zero count shows only a greyed label, and
 * any other value shows the label in red with the heart and the number.
 */
package com.zomato.ui.android.Snippets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;

/*
Properties:
    Represents Like Button
    Icon with like text and count
*/

public class LikeSnippet extends LinearLayout {

    private ZTextView text;
    private ZTextView separator;
    private IconFont heartIcon;
    private ZTextView countView;

    public LikeSnippet(Context context) {
        super(context);
        initView();
    }

    public LikeSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LikeSnippet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.snippet_like,this,true);
    text = (ZTextView) findViewById(R.id.like_snippet_text);
    separator = (ZTextView) findViewById(R.id.like_snippet_separator);
    heartIcon = (IconFont) findViewById(R.id.like_snippet_heart);
    countView = (ZTextView) findViewById(R.id.like_snippet_count);
    }

    /**
     * Each call first shows everything in red and then, for zero only, greys the label and hides
     * the rest; for example, 3 shows a red label, heart and "3", 0 shows a grey label alone, and
     * -1 is shown like any nonzero value as "-1".
     */
    public void updateCount(int count){
        text.setTextColor(getResources().getColor(R.color.color_red));
        separator.setVisibility(View.VISIBLE);
        heartIcon.setVisibility(View.VISIBLE);
        countView.setVisibility(View.VISIBLE);
        // Concatenation turns the int into text, so no formatting or grouping is applied.
        countView.setText(""+count);

        if (count == 0) {
            text.setTextColor(getResources().getColor(R.color.color_textview_tinytext));
            separator.setVisibility(View.GONE);
            heartIcon.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        }
    }
}
