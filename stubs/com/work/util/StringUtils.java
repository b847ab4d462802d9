// Stand-in for the maker's library class com.work.util.StringUtils (coloured, masked and clickable text).
package com.work.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文本工具
 */
public final class StringUtils {

    /** 通知全部联系人的标记在文本中显示的文字 */
    public static final String ALL_TOKEN_TEXT = "通知全部";

    private StringUtils() {
    }

    /**
     * 高亮文本中第一次出现的 part
     */
    public static SpannableString getTextHeight(String text, String part, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(part)) {
            int start = span.toString().indexOf(part);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 不可点击的号码显示：号码中间部分用 * 遮住，如 138****5678
     */
    public static CharSequence replace(String text, List<String> numbers) {
        if (text == null) {
            return "";
        }
        String result = text;
        for (String number : byLength(numbers)) {
            result = result.replace(number, mask(number));
        }
        return result;
    }

    /**
     * 号码可点击的文本：每个号码为一个点击区域，点击时 widget 的 tag 为该号码；
     * allToken 显示为“通知全部”，点击时 tag 为 allToken；文本后附加提示（label）
     */
    public static CharSequence getClickSpan(String text, List<String> numbers, final View.OnClickListener l,
                                            final int color, String label, String allToken) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // 全部标记是追加在文本末尾的，取最后一次出现，换成显示文字
        if (!TextUtils.isEmpty(allToken) && numbers != null && numbers.contains(allToken)) {
            int start = builder.toString().lastIndexOf(allToken);
            if (start >= 0) {
                builder.replace(start, start + allToken.length(), ALL_TOKEN_TEXT);
                builder.setSpan(new TagClickSpan(allToken, l, color), start, start + ALL_TOKEN_TEXT.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // 长的号码先处理，已有点击区域的位置不再重复
        String content = builder.toString();
        for (String number : byLength(numbers)) {
            if (number.equals(allToken)) {
                continue;
            }
            int start = content.indexOf(number);
            while (start >= 0) {
                int end = start + number.length();
                if (builder.getSpans(start, end, TagClickSpan.class).length == 0) {
                    builder.setSpan(new TagClickSpan(number, l, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = content.indexOf(number, end);
            }
        }
        if (!TextUtils.isEmpty(label)) {
            builder.append("（").append(label).append("）");
        }
        return builder;
    }

    /** 去掉空值，按长度从长到短 */
    private static List<String> byLength(List<String> numbers) {
        List<String> list = new ArrayList<>();
        if (numbers != null) {
            for (String number : numbers) {
                if (!TextUtils.isEmpty(number)) {
                    list.add(number);
                }
            }
        }
        Collections.sort(list, (a, b) -> b.length() - a.length());
        return list;
    }

    /** 保留前 3 位和后 4 位，中间用 * 代替；7 位及以下保留首尾各 1 位 */
    private static String mask(String number) {
        int keepStart = number.length() > 7 ? 3 : 1;
        int keepEnd = number.length() > 7 ? 4 : 1;
        if (number.length() <= keepStart + keepEnd) {
            return number;
        }
        StringBuilder sb = new StringBuilder(number.substring(0, keepStart));
        for (int i = keepStart; i < number.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - keepEnd)).toString();
    }

    /**
     * 点击时把对应字符串设为 widget 的 tag，再交给监听
     */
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
            if (mListener != null) {
                mListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mColor);
        }
    }
}
