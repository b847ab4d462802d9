// Stand-in for the maker's com.pull.refresh.divider.VerticalDividerItemDecoration: lines between the items of a horizontal list.
package com.pull.refresh.divider;

import android.content.Context;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder, true);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
