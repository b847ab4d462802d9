// Stand-in for the maker's com.pull.refresh.divider.HorizontalDividerItemDecoration: lines between the items of a vertical list.
package com.pull.refresh.divider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder, false);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
