/*
 * An immutable row description built by one of three public constructors. Each sets the icon and
 * the title plus one of intent, text or fragment, and leaves the other two null. Callers can
 * therefore tell the row's kind by which getter returns a non-null value.
 */
package com.obreren.driver.model;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A row of the "Me" menu: an icon, a title and an Intent, a DialogFragment or a text.
 */
public class MenuParam {

    private final int mIcon;
    private final int mTitle;
    private Intent mIntent;
    private String mText;
    private Fragment mFragment;

    /**
     * Shared by the public constructors; it is private, so no row can be made without one of the
     * three payloads.
     */
    private MenuParam(int icon, int title) {
        mIcon = icon;
        mTitle = title;
    }

    public MenuParam(int icon, int title, Intent intent) {
        this(icon, title);
        mIntent = intent;
    }

    public MenuParam(int icon, int title, String text) {
        this(icon, title);
        mText = text;
    }

    public MenuParam(int icon, int title, Fragment fragment) {
        this(icon, title);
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
