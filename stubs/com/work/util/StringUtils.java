// Stand-in for the maker's com.work.util.StringUtils (coloured, masked and clickable text).
package com.work.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

public final class StringUtils {

    /** 通知全部联系人的标记显示的文字 */
    public static final String ALL_TOKEN_TEXT = "通知全部";

    private StringUtils() {
    }

    /** 高亮 text 中第一次出现的 part */
    public static SpannableString getTextHeight(String text, String part, int color) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 不可点击的显示：号码中间用 * 遮住，如 138****5678 */
    public static CharSequence replace(String text, List<String> numbers) {
        for (String number : numbers) {
            if (number.length() > 7) {
                String stars = "*".repeat(number.length() - 7);
                text = text.replace(number, number.substring(0, 3) + stars + number.substring(number.length() - 4));
            }
        }
        return text;
    }

    /** 号码可点击（widget 的 tag 设为号码再回调 l），末尾的 allToken 显示为“通知全部”，后附 label */
    public static CharSequence getClickSpan(String text, List<String> numbers, View.OnClickListener l,
                                            int color, String label, String allToken) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int all = text.lastIndexOf(allToken);
        if (all >= 0 && numbers.contains(allToken)) {
            builder.replace(all, all + allToken.length(), ALL_TOKEN_TEXT);
            builder.setSpan(new TagClickSpan(allToken, l, color), all, all + ALL_TOKEN_TEXT.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String content = builder.toString();
        for (String number : numbers) {
            if (number.equals(allToken)) {
                continue;
            }
            for (int start = content.indexOf(number); start >= 0; start = content.indexOf(number, start + 1)) {
                int end = start + number.length();
                if (builder.getSpans(start, end, TagClickSpan.class).length == 0) {
                    builder.setSpan(new TagClickSpan(number, l, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder.append("（").append(label).append("）");
    }

    private static class TagClickSpan extends ClickableSpan {
        private final String mTag;
        private final View.OnClickListener mListener;
        private final int mColor;

        TagClickSpan(String tag, View.OnClickListener listener, int color) {
            mTag = tag;
            mListener = listener;
            mColor = color;
        }

        @Override
        public void onClick(View widget) {
            widget.setTag(mTag);
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mColor);
        }
    }
}
