/*
 * Turns the layout's text into up to three tappable links and forwards each tap to the listener
 * registered for that link's position. The constructor scans the text once, in order, and wraps
 * each 《…》 pair in a LinkSpan numbered by its position. LinkSpan reads the listener fields only at
 * tap time, so listeners may be set at any point after construction.
 */
package com.zenlemex.ui.guide;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenlemex.R;

/**
 * Agreement text with three tappable links: the first, second and third title in 《》 (privacy
 * policy, registration agreement, order-share agreement) call the matching listener.
 */
public class MultiLinkTextView extends AppCompatTextView {

    public interface OnLink1ClickListener {
        void onLink1Click();
    }

    public interface OnLink2ClickListener {
        void onLink2Click();
    }

    public interface OnLink3ClickListener {
        void onLink3Click();
    }

    private OnLink1ClickListener link1;
    private OnLink2ClickListener link2;
    private OnLink3ClickListener link3;

    public MultiLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SpannableString text = new SpannableString(getText());
        String s = text.toString();
        int end = 0;
        // Each search resumes at the previous 》. For example, in "A《x》B《y》" the spans are [1,4)
        // and [5,8), and the loop stops early once no further complete pair is found.
        for (int link = 1; link <= 3; link++) {
            int start = s.indexOf('《', end);
            end = start < 0 ? -1 : s.indexOf('》', start);
            if (end < 0) {
                break;
            }
            // end + 1 makes the span include the closing 》.
            text.setSpan(new LinkSpan(link), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        setLinkTextColor(getResources().getColor(R.color.main_blue));
        // A transparent highlight hides the background flash when a link is tapped.
        setHighlightColor(Color.TRANSPARENT);
        // The ClickableSpans receive taps only through LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnLink1ClickListener(OnLink1ClickListener listener) {
        link1 = listener;
    }

    public void setOnLink2ClickListener(OnLink2ClickListener listener) {
        link2 = listener;
    }

    public void setOnLink3ClickListener(OnLink3ClickListener listener) {
        link3 = listener;
    }

    private class LinkSpan extends ClickableSpan {
        private final int link;

        LinkSpan(int link) {
            this.link = link;
        }

        @Override
        public void onClick(View widget) {
            // If no listener is set for a link, tapping it does nothing.
            if (link == 1 && link1 != null) {
                link1.onLink1Click();
            } else if (link == 2 && link2 != null) {
                link2.onLink2Click();
            } else if (link == 3 && link3 != null) {
                link3.onLink3Click();
            }
        }
    }
}
