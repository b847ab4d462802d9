package com.obreren.driver.dialog;

import android.view.View;

import com.workstation.db.UserDao;
import com.obreren.driver.R;
import com.obreren.driver.activity.BaseActivity;

/**
 * Confirms the logout: the stored user is deleted and the activity finished, which leaves the app.
 */
public class LogoutDialog extends ConfirmDialog {

    private BaseActivity mActivity;

    public LogoutDialog() {
        setContent(R.string.dialog_logout_content);
        setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserDao(mActivity).deleteAll();
                mActivity.finish();
            }
        });
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }
}
