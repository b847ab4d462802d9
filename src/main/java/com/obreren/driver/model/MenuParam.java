package com.obreren.driver.model;

import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * A row of the "Me" menu: an icon, a title and what a tap does. A row holds an Intent to start,
 * a Fragment (a DialogFragment is shown), or only a text shown at its right end (e.g. the version).
 */
public class MenuParam {

    private int mIcon;
    private int mTitle;
    private Intent mIntent;
    private String mText;
    private Fragment mFragment;

    public MenuParam(@DrawableRes int icon, @StringRes int title, Intent intent) {
        mIcon = icon;
        mTitle = title;
        mIntent = intent;
    }

    public MenuParam(@DrawableRes int icon, @StringRes int title, String text) {
        mIcon = icon;
        mTitle = title;
        mText = text;
    }

    public MenuParam(@DrawableRes int icon, @StringRes int title, Fragment fragment) {
        mIcon = icon;
        mTitle = title;
        mFragment = fragment;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getTitle() {
        return mTitle;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public String getText() {
        return mText;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
