package com.obreren.driver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.*;
import cn.finalteam.galleryfinal.GalleryFinal;
import com.google.android.material.tabs.TabLayout;
import com.http.network.task.ObjectMapperFactory;
import com.obreren.driver.activity.*;
import com.obreren.driver.utils.Constants;
import com.work.api.open.model.*;
import com.work.api.open.model.client.*;
import com.work.api.open.server.StandInServer;
import com.workstation.db.UserDao;
import com.workstation.db.model.User;
import com.workstation.view.MaterialMenuView;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class ExpenseTest extends AppTest {

    @Before
    public void inlineTasks() { ShadowPausedAsyncTask.overrideExecutor(Runnable::run); }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle(); return a;
    }

    // Opens what c started for a result.
    static Activity next(Activity c) throws Exception {
        Intent i = shadowOf(c).getNextStartedActivityForResult().intent;
        return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static void back(Activity c, Activity p) {
        shadowOf(c).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent()); idle();
    }

    static View row(View rv, int pos) {
        rv.measure(1 << 30 | 1080, 1 << 30 | 4000); // exactly
        rv.layout(0, 0, 1080, 4000);
        var h = ((RecyclerView) rv).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    static String text(View v, int... ids) {
        String s = "";
        for (int id : ids) s += " " + ((TextView) v.findViewById(id)).getText();
        return s.trim();
    }

    static View rv(Activity a) { return a.findViewById(R.id.recycler_view); }

    static void click(View v) { v.performClick(); idle(); }

    static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); idle(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    static String started(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().substring(10); }

    static void pick(Activity a, int field, int pos) throws Exception {
        click(a.findViewById(field));
        Activity p = next(a);
        click(row(rv(p), pos));
        back(a, p);
    }

    // Rows, total, selected.
    static String count(Activity a) {
        return ((RecyclerView) rv(a)).getAdapter().getItemCount() + text(a.getWindow().getDecorView(), R.id.header_count).replaceAll("\\D", "") + " ";
    }

    // Job 7: totals, statuses newest first, paging ends on an empty page, a tap opens the detail.
    @Test
    public void expensesPageAndOpen() throws Exception {
        var a = open(ExpenseActivity.class, null);
        var p = a.getPullToRefreshBase();
        View rv = p.getRefreshableView();
        String s = text(row(rv, 0), R.id.total_expense, R.id.agreement, R.id.veto, R.id.in_approval);
        for (int i = 1; i < 5; i++) s += text(row(rv, i), R.id.status);
        assertEquals("505.50 125.50 30.00 350.00审批中已批准已否决已批准", s);
        var more = p.getClass().getSuperclass().getDeclaredField("mPullLoadEnabled");
        more.setAccessible(true);
        assertTrue(more.getBoolean(p));
        a.onPullUpToRefresh(p); idle();
        assertEquals(4, a.getAdapter().getData().size());
        assertFalse(more.getBoolean(p));
        click(row(rv, 2));
        assertEquals("E1002", shadowOf(a).peekNextStartedActivity().getStringExtra("ExpenseDetailActivity"));
        assertEquals("ExpenseDetailActivity", started(a));
    }

    // Job 8: no type, amount or approver is refused with its message.
    @Test
    public void addRefusesMissing() throws Exception {
        var a = open(ExpenseAddActivity.class, null);
        View submit = a.findViewById(R.id.submit);
        click(submit); String s = toast();
        pick(a, R.id.expense_type, 0);
        click(submit); s += toast();
        type(a, R.id.amount, "12");
        click(submit);
        assertEquals("请选择费用类型请输入金额请添加审批人", s + toast());
    }

    // Jobs 8, 7, 11: a full add, photos uploaded, an approver removed; the list reloads.
    @Test
    public void addUploadsAndReloads() throws Exception {
        var list = open(ExpenseActivity.class, null);
        click(list.findViewById(R.id.add));
        Activity a = next(list);
        pick(a, R.id.expense_type, 0);
        pick(a, R.id.vehicle, 1);
        type(a, R.id.amount, "66.60");
        var dir = GalleryFinal.getFolder(a).toPath();
        Files.write(dir.resolve("a.png"), new byte[]{1, 2});
        Files.write(dir.resolve("b.png"), new byte[]{3});
        click(row(a.findViewById(R.id.other_recycler_view), 0));
        var g = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) g.getListView().performItemClick(null, i, i);
        click(g.getButton(AlertDialog.BUTTON_POSITIVE));
        View approvers = a.findViewById(R.id.approval_view);
        click(row(approvers, 0));
        Activity m = next(a);
        for (int i = 0; i < 3; i++) click(row(rv(m), i).findViewById(R.id.checked));
        click(find(m.getWindow().getDecorView(), MaterialMenuView.class));
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        back(a, m);
        click(row(approvers, 0).findViewById(R.id.delete));
        click(a.findViewById(R.id.submit));
        for (int i = 0; i < 200 && !a.isFinishing(); i++, idle()) Thread.sleep(25);
        assertEquals(Constants.ReloadCode, shadowOf(a).getResultCode());
        back(list, a);
        var e = list.getAdapter().getItem(0);
        assertEquals("E1005 加油费 沪B67890", e.getId() + " " + e.getTypeName() + " " + e.getPlateNo());
        assertArrayEquals(new byte[]{1, 2}, new URL(e.getPic1()).openStream().readAllBytes());
        assertArrayEquals(new byte[]{3}, new URL(e.getPic2()).openStream().readAllBytes());
        var q = new GetApprovalReq(); q.setTypeId("E1005"); q.setType(2);
        assertEquals("[刘会计1, 李主管2]", ((GetApprovalResp) StandInServer.handle(q)).getData().stream()
                .map(f -> f.getManagerName() + f.getApprovalStatus()).toList().toString());
    }

    // Jobs 9, 12: fields, approval labels; a photo opens the viewer on it.
    @Test
    public void detailOpensPhoto() {
        var a = open(ExpenseDetailActivity.class, new Intent().putExtra("ExpenseDetailActivity", "E1001"));
        View flow = a.findViewById(R.id.approval_view);
        assertEquals("加油费 350.00 沪A12345 陈经理 审批中 张总 待审批", text(a.getWindow().getDecorView(), R.id.expense_type,
                R.id.amount, R.id.vehicle, R.id.remark) + " " + text(row(flow, 0), R.id.name, R.id.value) + " " + text(row(flow, 1), R.id.name, R.id.value));
        click(row(a.findViewById(R.id.other_recycler_view), 1));
        var v = open(ImageActivity.class, shadowOf(a).getNextStartedActivity());
        assertNotNull(row(rv(v), 1));
    }

    // Job 10: search; refetch keeps the pre-checked once; all/untick/clear; none refused.
    @Test
    public void approverPicker() {
        var all = ((ListManagerResp) StandInServer.handle(new ListManagerReq())).getData();
        var a = open(ExpenseManagerActivity.class, new Intent().putExtra("ExpenseManagerActivity", new ArrayList<>(List.of(all.get(1), new OpenManager()))));
        View box = a.findViewById(R.id.checked_all);
        type(a, R.id.search, "li"); String s = count(a);
        type(a, R.id.search, ""); s += count(a);
        assertTrue(((Checkable) row(rv(a), 1).findViewById(R.id.checked)).isChecked());
        click(box); s += count(a);
        click(row(rv(a), 0).findViewById(R.id.checked)); s += count(a);
        click(box);
        assertEquals("361 661 666 665 660 ", s + count(a));
        click(find(a.getWindow().getDecorView(), MaterialMenuView.class));
        assertEquals("请至少选择一位审批人", toast());
        assertFalse(a.isFinishing());
    }

    // Job 11: vehicle search, a tap returns the filtered pick.
    @Test
    public void vehicleSearchPicks() {
        var a = open(VehicleActivity.class, new Intent().putExtra("StickyRecyclerActivity", true));
        type(a, R.id.search, "苏E");
        assertEquals("11 ", count(a));
        click(row(rv(a), 0));
        assertEquals("V3", ((OpenVehicle) shadowOf(a).getResultIntent().getSerializableExtra("StickyRecyclerActivity")).getId());
    }

    // Job 13: fresh user shown and stored, menu rows, logout.
    @Test
    public void mePage() {
        var dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.insert(ObjectMapperFactory.getObjectMapper().json2Model("{\"userName\":\"旧\"}", User.class));
        var a = open(MainActivity.class, null);
        ((TabLayout) a.findViewById(R.id.main_tabs)).getTabAt(4).select(); idle();
        var f = a.getSupportFragmentManager().getFragments().get(1);
        View rv = f.getView().findViewById(R.id.user_list);
        assertEquals("王建国 上海顺达汽车服务有限公司 王建国", text(f.getView(), R.id.nickname, R.id.company) + " " + dao.load().getUserName());
        click(row(rv, 0)); String s = started(a);
        click(row(rv, 1));
        assertEquals("SchedulingReportActivity ExpenseActivity 当前版本 v1.0.0",
                s + " " + started(a) + " " + text(row(rv, 2), R.id.title, R.id.text));
        click(row(rv, 3).findViewById(R.id.logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm)); // LogoutDialog
        assertNull(dao.load());
        assertTrue(a.isFinishing());
    }

    // Job 14: the month's tasks with plate, fee, dates, times, stops.
    @Test
    public void report() {
        var a = open(SchedulingReportActivity.class, null);
        assertEquals(5, a.getAdapter().getData().size());
        var md = new SimpleDateFormat("MM-dd");
        long now = System.currentTimeMillis();
        assertEquals("沪A12345 1200.00 " + md.format(now) + " 16:00 静安寺 " + md.format(now + 86400000) + " 18:00 杭州西湖",
                text(row(a.getPullToRefreshBase().getRefreshableView(), 4), R.id.plate_no, R.id.profit,
                        R.id.s_date, R.id.s_time, R.id.start_point, R.id.e_date, R.id.e_time, R.id.end_point));
    }
}
