package com.obreren.driver.dialog;

import android.view.View;

import com.workstation.db.UserDao;
import com.obreren.driver.R;
import com.obreren.driver.activity.BaseActivity;

/**
 * Asks to confirm the logout. On confirm the stored user is deleted and the activity is finished,
 * which leaves the app.
 */
public class LogoutDialog extends ConfirmDialog {

    private BaseActivity mActivity;

    public LogoutDialog() {
        setContent(R.string.dialog_logout_content);
        setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    new UserDao(mActivity).deleteAll();
                    mActivity.finish();
                }
            }
        });
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }
}
