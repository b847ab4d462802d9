/*
 * Shows the signed-in user's name and company above a menu list with a logout footer. A menu row
 * opens its activity by intent; a row without an intent shows its fragment only if that fragment
 * is a DialogFragment. The version row is added only when app info can be read. On start the
 * stored user is shown at once, then a token update is requested; a successful reply replaces the
 * stored user and refreshes the name and company.
 */
package com.obreren.driver.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Cheoa;
import com.work.api.open.model.UpdateTokenResp;
import com.work.util.AppUtils;
import com.workstation.db.UserDao;
import com.workstation.db.model.User;
import com.obreren.driver.R;
import com.obreren.driver.activity.ExpenseActivity;
import com.obreren.driver.activity.SchedulingReportActivity;
import com.obreren.driver.adapter.UserAdapter;
import com.obreren.driver.dialog.LogoutDialog;
import com.obreren.driver.model.MenuParam;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment implements OnItemClickListener {
    private UserAdapter mAdapter;
    private TextView mNickname,mCompany;

    private LogoutDialog mLogout;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mNickname=(TextView) findViewById(R.id.nickname);
        mCompany=(TextView) findViewById(R.id.company);
        RecyclerView mRecyclerView=(RecyclerView) findViewById(R.id.user_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        List<MenuParam> mMenu=new ArrayList<>();
        // Each entry carries an icon, a label, and either an intent to launch or a plain text
        // value.
        mMenu.add(new MenuParam(R.mipmap.icon_report,R.string.label_scheduling_report,new Intent(mActivity, SchedulingReportActivity.class)));

        mMenu.add(new MenuParam(R.mipmap.icon_expense,R.string.label_expense_approval,new Intent(mActivity, ExpenseActivity.class)));

        AppUtils.AppInfo appInfo= AppUtils.getAppInfo(mActivity);
        if(null != appInfo){
            // This row has text instead of an intent, so onItemClick falls through to getFragment,
            // and unless that returns a DialogFragment, tapping it does nothing.
            mMenu.add(new MenuParam(R.mipmap.icon_version,R.string.label_current_version,mActivity.getString(R.string.text_version_v,appInfo.getVersionName())));
        }
        mAdapter=new UserAdapter(mMenu);
        View footer= LayoutInflater.from(mActivity).inflate(R.layout.footer_user_logout,null);
        // The logout button in the footer is handled by this fragment's onClick.
        footer.findViewById(R.id.logout).setOnClickListener(this);
        mAdapter.addFooterView(footer);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).colorResId(R.color.background_color).build());
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The stored user is shown before the token request returns, so the header is filled even
        // if that request fails.
        onSetUser();
        Cheoa.getSession().updateToken(this);
    }

    private void onSetUser(){
        User user=getUser();
        mNickname.setText(user.getUserName());
        mCompany.setText(user.getCompany());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.logout){
            if(null == mLogout ){
                mLogout=new LogoutDialog();
                mLogout.setActivity(mActivity);
            }
            // The logout dialog is created on the first click and reused after that.
            mLogout.show(getChildFragmentManager(),"logout_app");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check skips any position for which the adapter returns no menu item.
        MenuParam menu=mAdapter.getItem(position);
        if(null!=menu){
            if(null==menu.getIntent()){
                Fragment mFragment=menu.getFragment();
               if(mFragment instanceof DialogFragment){
                   ((DialogFragment)mFragment).show(getChildFragmentManager(),"share_app");
               }
            }else{
                startActivity(menu.getIntent());
            }
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        if(response.isSuccess() && response instanceof UpdateTokenResp){
            User user=((UpdateTokenResp)response).getData();
            UserDao mDao=getUserDao();
            // Deleting all rows before inserting leaves the returned user as the only stored user,
            // which onSetUser then reads.
            mDao.deleteAll();
            mDao.insert(user);
            onSetUser();
        }
    }
}
