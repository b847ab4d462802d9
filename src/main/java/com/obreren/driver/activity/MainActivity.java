package com.obreren.driver.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.work.api.open.SignInStandIn;
import com.obreren.driver.R;
import com.obreren.driver.fragment.MessageFragment;
import com.obreren.driver.fragment.SchedulingListFragment;
import com.obreren.driver.fragment.TaskFragment;
import com.obreren.driver.fragment.UserFragment;

/**
 * The start: the day's tasks, the grab list, the notice list, the messages and "me" as tabs. A
 * page is added on its first selection and then shown or hidden. Results of activities started
 * by a page reach that page through the fragment manager.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private static final int[] TABS = {R.string.tab_task, R.string.tab_grab, R.string.tab_notice, R.string.tab_message, R.string.tab_user};
    private final Fragment[] mFragments = {new TaskFragment(), SchedulingListFragment.newInstance(SchedulingListFragment.GRAB),
            SchedulingListFragment.newInstance(SchedulingListFragment.NOTICE), new MessageFragment(), new UserFragment()};

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // The app has no sign-in screen: the stand-in signs the back end's driver in when no user is stored.
        SignInStandIn.signIn(this);
        findViewById(R.id.title_back).setVisibility(View.GONE);
        TabLayout tabs = findViewById(R.id.main_tabs);
        tabs.addOnTabSelectedListener(this);
        for (int title : TABS) {
            tabs.addTab(tabs.newTab().setText(title));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        setTitleName(TABS[position]);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i != position) {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.main_content, fragment);
            }
        }
        transaction.commitNow();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
