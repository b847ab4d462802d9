package com.obreren.driver;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.text.*;
import android.text.style.*;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import cn.finalteam.galleryfinal.GalleryFinal;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.obreren.driver.activity.*;
import com.obreren.driver.dialog.CalendarDialog;
import com.obreren.driver.utils.Constants;
import com.oss.standin.OssServer;
import com.work.api.open.model.*;
import com.work.api.open.model.client.*;
import com.work.api.open.server.StandInServer;
import java.io.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class TasksTest extends AppTest {
    BaseActivity a;

    void tab(int i) {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        sel(R.id.main_tabs, i);
    }

    void sel(int tabs, int i) {
        ((TabLayout) a.findViewById(tabs)).getTabAt(i).select();
        idle();
    }

    View v() { return a.getWindow().getDecorView(); }

    RecyclerView lay(RecyclerView v) {
        v.measure(480 | 1 << 30, 20000 | 1 << 30);
        v.layout(0, 0, 480, 20000);
        return v;
    }

    BaseQuickAdapter ad() { return (BaseQuickAdapter) find(v(), RecyclerView.class).getAdapter(); }

    String ids() {
        String s = "";
        for (Object o : ad().getData()) s += ((OpenScheduling) o).getId() + " ";
        return s.trim();
    }

    View row(int i) { return lay(ad().getRecyclerView()).findViewHolderForAdapterPosition(i + ad().getHeaderLayoutCount()).itemView; }

    String t(View r, int id) { return ((TextView) r.findViewById(id)).getText().toString(); }

    String f(int id) { return t(v(), id); }

    void click(View r, int id) {
        r.findViewById(id).performClick();
        idle();
    }

    String btns(View r) {
        String s = "";
        for (int id : new int[]{R.id.btn_l, R.id.btn_c, R.id.btn_r, R.id.already_task})
            if (r.findViewById(id).getVisibility() == 0) s += id == R.id.already_task ? "done" : t(r, id) + ",";
        return s + ((ViewGroup) r.findViewById(R.id.extend_view)).getChildCount();
    }

    ListView list() { return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(); }

    String items() {
        String s = "";
        for (int i = 0; i < list().getCount(); i++) s += list().getItemAtPosition(i) + ",";
        return s;
    }

    String menu(View r, int id) {
        click(r, id);
        return items();
    }

    void pick(int i) {
        list().performItemClick(null, i, i);
        idle();
    }

    void confirm() {
        idle();
        click(a.getSupportFragmentManager().findFragmentByTag("confirm").requireView(), R.id.confirm);
    }

    void span(View r, String text) {
        TextView v = r.findViewById(R.id.remark);
        int i = v.getText().toString().indexOf(text);
        ((Spanned) v.getText()).getSpans(i, i + 1, ClickableSpan.class)[0].onClick(v);
        idle();
    }

    String next() { return shadowOf(a).getNextStartedActivity().getDataString(); }

    void day(FragmentManager fm, int id, String tag, int off) {
        click(v(), id);
        var c = getInstance();
        c.add(DATE, off);
        ((CalendarDialog) fm.findFragmentByTag(tag)).onSelectedDayChange(new CalendarView(a), c.get(YEAR), c.get(MONTH), c.get(DATE));
        idle();
    }

    String ymd(int off) { return String.format("%tF", System.currentTimeMillis() + off * 86400000L); }

    OpenScheduling store(String id) {
        var q = new GetSchedulingFromIdReq();
        q.setId(id);
        return ((GetSchedulingFromIdResp) StandInServer.handle(q)).getData();
    }

    void edit(int code) {
        click(row(1), R.id.btn_r);
        var it = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("S1009", it.getStringExtra("EditorTaskActivity"));
        shadowOf(a).receiveResult(it, code, null);
        idle();
    }

    // Job 1: calendar day, totals; reload on save
    @Test
    public void dayAndReload() {
        tab(0);
        day(a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), R.id.select_date, "calendar", 1);
        assertEquals("S1004 S1009任务数：2收入：2150.00元今天", ids() + f(R.id.task_total) + f(R.id.in_total) + f(R.id.tab_week));
        var q = new GrabSchedulingReq();
        q.setSchedulingId("S1006");
        StandInServer.handle(q);
        edit(-1);
        assertEquals("S1004 S1009", ids());
        edit(Constants.ReloadCode);
        assertEquals("S1004 S1009 S1006", ids());
    }

    // Job 2: row by status, complete
    @Test
    public void rowsByStatus() {
        tab(0);
        var r = row(0);
        assertEquals("完成任务,通知客户,编辑,8完成任务,编辑,2完成任务,已到起点,编辑,0", btns(r) + btns(row(1)) + btns(row(2)));
        r.findViewById(R.id.image).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(r, R.id.btn_l);
        confirm();
        r = row(0);
        assertEquals("done8客户电话：****里程：0公里到达前请联系138****5678，备用电话139****4321",
                btns(r) + t(r, R.id.mobile_notice) + t(r, R.id.mileage) + t(r, R.id.remark));
    }

    // Job 2: menus, remark links
    @Test
    public void noticeMenus() {
        tab(0);
        String m = "通知客户,已到起点,电话联系客户,";
        assertEquals("通知客户,开始出行,已到起点,电话联系客户,", menu(row(0), R.id.mobile_notice));
        pick(1);
        confirm();
        assertEquals(m, menu(row(0), R.id.mobile_notice));
        pick(2);
        assertEquals("tel:13912345678", next());
        assertEquals("开始出行,已到起点,电话联系客户,", menu(row(2), R.id.mobile_notice));
        pick(1);
        confirm();
        assertEquals("完成任务,编辑,0", btns(row(2)));
        span(row(0), "13987654321");
        assertEquals(m, items());
        pick(2);
        assertEquals("tel:13987654321", next());
        span(row(0), "通知全部");
        assertEquals("通知客户,已到起点,", items());
        pick(0);
        confirm();
        assertEquals("[13912345678, 13812345678, 13987654321]", "" + StandInServer.notices("S1002"));
    }

    // Job 2: map navigation
    @Test
    public void navigation() {
        tab(0);
        menu(row(0), R.id.nav);
        pick(0);
        assertEquals("没有找到可用的地图", ShadowToast.getTextOfLatestToast());
        var p = new PackageInfo();
        p.packageName = "com.autonavi.minimap";
        shadowOf(a.getPackageManager()).installPackage(p);
        menu(row(0), R.id.nav);
        pick(1);
        assertEquals("高德地图,", items());
        pick(0);
        assertTrue(next().endsWith("keyword=虹桥火车站"));
    }

    ViewGroup open() {
        a = Robolectric.buildActivity(EditorTaskActivity.class, new Intent().putExtra("EditorTaskActivity", "S1002")).setup().get();
        idle();
        return a.findViewById(R.id.custom_layout);
    }

    // Job 3: load; blank start refused
    @Test
    public void editLoad() {
        var c = open();
        assertEquals("上海星海科技有限公司人民广场" + ymd(0) + "10:309G7012false8", f(R.id.customer_name) + f(R.id.start_point) + f(R.id.s_date) + f(R.id.e_time)
                + c.getChildCount() + t(c, R.id.customize_editor) + c.getChildAt(7).findViewById(R.id.customize_editor).isEnabled() + c.getChildAt(8).getVisibility());
        ((TextView) a.findViewById(R.id.start_point)).setText(" ");
        click(v(), R.id.submit);
        assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
    }

    // Job 3: dates, choice, image, save
    @Test
    public void editSave() throws Exception {
        var c = open();
        var fm = a.getSupportFragmentManager();
        day(fm, R.id.s_date, "s_date", 5);
        day(fm, R.id.e_date, "e_date", 2);
        assertEquals(ymd(5) + ymd(5), f(R.id.s_date) + f(R.id.e_date));
        click(c.getChildAt(5), R.id.customize_editor);
        lay(fm.findFragmentByTag("c6").requireView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        new FileOutputStream(new File(GalleryFinal.getFolder(a), "a.png")).write(new byte[9]);
        click(c.getChildAt(6), R.id.image);
        var g = ShadowAlertDialog.getLatestAlertDialog();
        g.getListView().performItemClick(null, 0, 0);
        g.getButton(-1).performClick();
        idle();
        click(v(), R.id.submit);
        for (int i = 0; i < 99 && !a.isFinishing(); i++, idle()) Thread.sleep(50);
        assertEquals(Constants.ReloadCode, shadowOf(a).getResultCode());
        var s = store("S1002");
        var cs = s.getExtend().getCustomize();
        assertEquals(ymd(5) + ymd(5) + "中巴", s.getStartDate() + s.getEndDate() + cs.get(5).getValue());
        assertEquals(9, OssServer.get(cs.get(6).getValue().replaceAll("http://[^/]+", "")).length);
    }

    // Job 4: grab
    @Test
    public void grab() {
        tab(1);
        var r = row(0);
        assertEquals("S1006 S1007抢单,0", ids() + btns(r));
        r.findViewById(R.id.btn_r).performClick();
        click(r, R.id.btn_r);
        assertEquals("S1007该任务已被抢或已派出", ids() + ShadowToast.getTextOfLatestToast());
        sel(R.id.main_tabs, 0);
        sel(R.id.tab_layout, 2);
        assertEquals("S1004 S1009 S1006", ids());
    }

    // Job 5: dial, get task
    @Test
    public void notice() {
        tab(2);
        var r = row(0);
        assertEquals("S1005接受任务,1接单后可联系客户接机，航班落地后联系13688889999（点击拨打）", ids() + btns(r) + t(r, R.id.mobile_notice) + t(r, R.id.remark));
        span(r, "13688889999");
        assertEquals("tel:13688889999", next());
        click(r, R.id.btn_r);
        assertEquals("8", ids() + store("S1005").getSchedulingStatus());
    }

    // Job 6: message rows
    @Test
    public void messages() {
        tab(3);
        var r = row(0);
        assertEquals("调度通知新任务：虹桥机场T2 → 陆家嘴" + ymd(0).substring(5) + " 08:0540", t(r, R.id.title) + t(r, R.id.content) + t(r, R.id.time)
                + r.findViewById(R.id.is_read).getVisibility() + row(1).findViewById(R.id.is_read).getVisibility());
    }
}
