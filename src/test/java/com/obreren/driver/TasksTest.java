/*
 * Drives the driver app's screens end to end under Robolectric: the day task list and the grab,
 * notice and message tabs of MainActivity, plus EditorTaskActivity. The private helpers reduce
 * views to plain strings, such as task ids, visible action labels and menu entries, so each test
 * can compare a whole screen with one assertEquals. Tests change data directly through
 * StandInServer and read it back with storedTask. openMainTab or openEditor must run first,
 * because they set the activity field the other helpers read. Menu helpers read Robolectric's
 * latest dialog, so they only work right after the click that opened it.
 */
package com.obreren.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.obreren.driver.activity.BaseActivity;
import com.obreren.driver.activity.EditorTaskActivity;
import com.obreren.driver.activity.ImageActivity;
import com.obreren.driver.activity.MainActivity;
import com.obreren.driver.dialog.CalendarDialog;
import com.obreren.driver.utils.Constants;
import com.oss.standin.OssServer;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.GrabSchedulingReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TasksTest extends AppTest {

    /**
     * Assigned by openMainTab and openEditor; helpers that use it throw a NullPointerException if
     * called before either.
     */
    private BaseActivity activity;

    private void openMainTab(int position) {
        activity = launch(MainActivity.class, null);
        selectTab(R.id.main_tabs, position);
    }

    /**
     * Idling after the selection lets the work it queued finish before the caller inspects the new
     * list.
     */
    private void selectTab(int tabLayoutId, int position) {
        TabLayout tabLayout = activity.findViewById(tabLayoutId);
        tabLayout.getTabAt(position).select();
        idle();
    }

    private String screenText(int viewId) {
        return textOf(decorView(activity), viewId);
    }

    private BaseQuickAdapter<?, ?> shownAdapter() {
        // Uses whichever RecyclerView find returns from the window; the cast fails if that list's
        // adapter is not a BaseQuickAdapter.
        RecyclerView recyclerView = find(decorView(activity), RecyclerView.class);
        return (BaseQuickAdapter<?, ?>) recyclerView.getAdapter();
    }

    /** The ids of the tasks in the shown list, in order, separated by spaces. */
    private String shownTaskIds() {
        // With S1004 and S1009 shown this returns "S1004 S1009"; an empty list gives "", which
        // notice relies on after accepting its only task.
        List<String> taskIds = new ArrayList<>();
        for (Object item : shownAdapter().getData()) {
            OpenScheduling task = (OpenScheduling) item;
            taskIds.add(task.getId());
        }
        return String.join(" ", taskIds);
    }

    private View listRow(int position) {
        BaseQuickAdapter<?, ?> adapter = shownAdapter();
        // Adapter positions count header views before data items, so the data index is shifted;
        // with one header, task 0 sits at position 1.
        return rowAt(adapter.getRecyclerView(), position + adapter.getHeaderLayoutCount());
    }

    /** The texts of the row's shown action buttons and its done marker, in order, separated by commas. */
    private static String shownActions(View row) {
        List<String> actions = new ArrayList<>();
        // Checked left, centre, then right, so labels appear in that order, and the done marker's
        // label always comes last.
        for (int buttonId : new int[]{R.id.btn_l, R.id.btn_c, R.id.btn_r}) {
            if (row.findViewById(buttonId).getVisibility() == View.VISIBLE) {
                actions.add(textOf(row, buttonId));
            }
        }
        if (row.findViewById(R.id.already_task).getVisibility() == View.VISIBLE) {
            actions.add(row.getContext().getString(R.string.label_task_done));
        }
        return String.join(",", actions);
    }

    private static int customFieldCount(View row) {
        // Counts every child of extend_view, visible or not.
        ViewGroup extendView = row.findViewById(R.id.extend_view);
        return extendView.getChildCount();
    }

    private static ListView latestMenuList() {
        // The cast limits this to androidx AlertDialog menus; the framework gallery dialog in
        // editSave is read through ShadowAlertDialog instead.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        return dialog.getListView();
    }

    /** The items of the latest menu, separated by commas. */
    private static String latestMenuItems() {
        ListView menuList = latestMenuList();
        List<String> items = new ArrayList<>();
        // String.valueOf turns each adapter item into the text compared by the tests, e.g.
        // "通知客户,已到起点".
        for (int i = 0; i < menuList.getCount(); i++) {
            items.add(String.valueOf(menuList.getItemAtPosition(i)));
        }
        return String.join(",", items);
    }

    private static String openMenu(View row, int viewId) {
        click(row.findViewById(viewId));
        return latestMenuItems();
    }

    private static void pickMenuItem(int position) {
        // No row view is passed, so the item listener must not depend on it; the position doubles
        // as the item id.
        latestMenuList().performItemClick(null, position, position);
        idle();
    }

    private void confirmDialog() {
        // Fragment transactions commit asynchronously, so idling first lets the confirm dialog be
        // added before findFragmentByTag looks it up.
        idle();
        Fragment confirmDialog = activity.getSupportFragmentManager().findFragmentByTag("confirm");
        click(confirmDialog.requireView().findViewById(R.id.confirm));
    }

    private static void clickRemarkLink(View row, String linkText) {
        TextView remark = row.findViewById(R.id.remark);
        // The first occurrence of the link text is used, and the span covering its first character
        // is the one clicked.
        int start = remark.getText().toString().indexOf(linkText);
        Spanned spanned = (Spanned) remark.getText();
        ClickableSpan link = spanned.getSpans(start, start + 1, ClickableSpan.class)[0];
        // Calling onClick directly skips touch dispatch and the movement method.
        link.onClick(remark);
        idle();
    }

    private String nextStartedUri() {
        // Robolectric removes the intent from its queue, so each call returns the next start in
        // order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getDataString();
    }

    /** Taps the date field and picks the day that many days after today in its calendar dialog. */
    private void pickDay(FragmentManager fragmentManager, int fieldId, String dialogTag, int dayOffset) {
        click(decorView(activity).findViewById(fieldId));
        // Calendar.add rolls over month and year ends, e.g. an offset of 1 on a month's last day
        // yields the 1st of the next month. The zero-based month from Calendar matches what
        // CalendarView's listener passes, so it goes in unchanged.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, dayOffset);
        CalendarDialog calendarDialog = (CalendarDialog) fragmentManager.findFragmentByTag(dialogTag);
        calendarDialog.onSelectedDayChange(new CalendarView(activity), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        idle();
    }

    private static OpenScheduling storedTask(String taskId) {
        GetSchedulingFromIdReq request = new GetSchedulingFromIdReq();
        request.setId(taskId);
        // Queries StandInServer directly, bypassing the app's UI, so it shows the task as stored
        // after the previous steps.
        GetSchedulingFromIdResp response = (GetSchedulingFromIdResp) StandInServer.handle(request);
        return response.getData();
    }

    /** Taps "edit" on the second task row, and has the editor return the result code. */
    private void editSecondTask(int resultCode) {
        // The test expects btn_r on row 1 to start the editor for a result, with task S1009 under
        // the extra key "EditorTaskActivity".
        click(listRow(1).findViewById(R.id.btn_r));
        Intent editorIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("S1009", editorIntent.getStringExtra("EditorTaskActivity"));
        // Replays the editor's result into the activity as if it had finished with this code.
        shadowOf(activity).receiveResult(editorIntent, resultCode, null);
        idle();
    }

    // Day tasks: calendar day, totals; reload on save
    @Test
    public void dayAndReload() {
        openMainTab(0);
        Fragment taskFragment = activity.getSupportFragmentManager().getFragments().get(0);
        // Picks tomorrow in the task fragment's own calendar dialog; that day's rows are S1004 and
        // S1009.
        pickDay(taskFragment.getChildFragmentManager(), R.id.select_date, "calendar", 1);
        assertEquals("S1004 S1009", shownTaskIds());
        assertEquals("任务数：2", screenText(R.id.task_total));
        assertEquals("收入：2150.00元", screenText(R.id.in_total));
        assertEquals("今天", screenText(R.id.tab_week));
        // The grab goes straight to StandInServer, so the shown list stays stale until something
        // reloads it.
        GrabSchedulingReq grabRequest = new GrabSchedulingReq();
        grabRequest.setSchedulingId("S1006");
        StandInServer.handle(grabRequest);
        // -1 is Activity.RESULT_OK; the list is unchanged afterwards, so that code triggers no
        // refetch.
        editSecondTask(-1);
        assertEquals("S1004 S1009", shownTaskIds());
        // Only Constants.ReloadCode refetches, bringing the grabbed S1006 in after the two earlier
        // tasks.
        editSecondTask(Constants.ReloadCode);
        assertEquals("S1004 S1009 S1006", shownTaskIds());
    }

    // Task rows: row by status, no fees no fee block, complete
    @Test
    public void rowsByStatus() {
        openMainTab(0);
        View firstRow = listRow(0);
        assertEquals("完成任务,通知客户,编辑", shownActions(firstRow));
        // The three rows show 8, 2 and 0 custom fields, and the row with no fees hides fee_layout
        // entirely.
        assertEquals(8, customFieldCount(firstRow));
        assertEquals("完成任务,编辑", shownActions(listRow(1)));
        assertEquals(2, customFieldCount(listRow(1)));
        assertEquals(View.GONE, listRow(1).findViewById(R.id.fee_layout).getVisibility());
        assertEquals("完成任务,已到起点,编辑", shownActions(listRow(2)));
        assertEquals(0, customFieldCount(listRow(2)));
        firstRow.findViewById(R.id.image).performClick();
        assertEquals(ImageActivity.class.getName(), nextStartedActivityClassName(activity));
        // btn_l completes the task once the confirm dialog is accepted; row 0 then shows only the
        // done label.
        click(firstRow.findViewById(R.id.btn_l));
        confirmDialog();
        View completedRow = listRow(0);
        assertEquals("已完成", shownActions(completedRow));
        assertEquals(8, customFieldCount(completedRow));
        // After completion the customer phone and both numbers in the remark are shown masked.
        assertEquals("客户电话：****", textOf(completedRow, R.id.mobile_notice));
        assertEquals("里程：0公里", textOf(completedRow, R.id.mileage));
        assertEquals("到达前请联系138****5678，备用电话139****4321", textOf(completedRow, R.id.remark));
    }

    // Task rows: menus, remark links
    @Test
    public void noticeMenus() {
        openMainTab(0);
        String noticedMenu = "通知客户,已到起点,电话联系客户";
        assertEquals("通知客户,开始出行,已到起点,电话联系客户", openMenu(listRow(0), R.id.mobile_notice));
        // Picks the second of the four entries; once confirmed, row 0's menu drops that entry and
        // has three left.
        pickMenuItem(1);
        confirmDialog();
        assertEquals(noticedMenu, openMenu(listRow(0), R.id.mobile_notice));
        // In the shortened menu, item 2 dials the task's customer number.
        pickMenuItem(2);
        assertEquals("tel:13912345678", nextStartedUri());
        assertEquals("开始出行,已到起点,电话联系客户", openMenu(listRow(2), R.id.mobile_notice));
        pickMenuItem(1);
        confirmDialog();
        // The other task's arrival notice changes its row's buttons and keeps zero custom fields.
        assertEquals("完成任务,编辑", shownActions(listRow(2)));
        assertEquals(0, customFieldCount(listRow(2)));
        // Tapping a number in the remark opens the same menu as the notice field, and its dial
        // item calls that number instead.
        clickRemarkLink(listRow(0), "13987654321");
        assertEquals(noticedMenu, latestMenuItems());
        pickMenuItem(2);
        assertEquals("tel:13987654321", nextStartedUri());
        // The notify-all link offers a shorter, two-entry menu.
        clickRemarkLink(listRow(0), "通知全部");
        assertEquals("通知客户,已到起点", latestMenuItems());
        pickMenuItem(0);
        confirmDialog();
        // StandInServer.notices returns the numbers recorded for S1002; after the steps above the
        // test expects these three, in this order.
        assertEquals(Arrays.asList("13912345678", "13812345678", "13987654321"), StandInServer.notices("S1002"));
    }

    // Task rows: map navigation
    @Test
    public void navigation() {
        openMainTab(0);
        openMenu(listRow(0), R.id.nav);
        pickMenuItem(0);
        // With no map app installed, picking the first nav entry only shows a toast.
        assertEquals("没有找到可用的地图", latestToast());
        PackageInfo mapApp = new PackageInfo();
        // Registering a package with this name through the shadow package manager makes the app
        // list that map in the follow-up menu.
        mapApp.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(mapApp);
        openMenu(listRow(0), R.id.nav);
        pickMenuItem(1);
        assertEquals("高德地图", latestMenuItems());
        pickMenuItem(0);
        // The map intent carries the destination name in its keyword query parameter.
        assertEquals("虹桥火车站", Uri.parse(nextStartedUri()).getQueryParameter("keyword"));
    }

    /** Opens the editor on task S1002 and returns its custom field rows. */
    private ViewGroup openEditor() {
        // Uses the same extra key the list uses when it opens the editor, so the editor loads
        // S1002.
        activity = launch(EditorTaskActivity.class, new Intent().putExtra("EditorTaskActivity", "S1002"));
        return activity.findViewById(R.id.custom_layout);
    }

    // Task editor: load; blank start refused
    @Test
    public void editLoad() {
        ViewGroup customLayout = openEditor();
        assertEquals("上海星海科技有限公司", screenText(R.id.customer_name));
        assertEquals("人民广场", screenText(R.id.start_point));
        assertEquals(dateAfterDays(0), screenText(R.id.s_date));
        assertEquals("10:30", screenText(R.id.e_time));
        // Nine field rows are built: field 7 has its editor disabled, and field 8 is present but
        // GONE.
        assertEquals(9, customLayout.getChildCount());
        assertEquals("G7012", textOf(customLayout, R.id.customize_editor));
        View readOnlyField = customLayout.getChildAt(7).findViewById(R.id.customize_editor);
        assertFalse(readOnlyField.isEnabled());
        assertEquals(View.GONE, customLayout.getChildAt(8).getVisibility());
        TextView startPoint = activity.findViewById(R.id.start_point);
        // A lone space is refused like an empty start point, and the submit shows the toast
        // checked below.
        startPoint.setText(" ");
        click(activity.findViewById(R.id.submit));
        assertEquals("请输入起点", latestToast());
    }

    // Task editor: dates, text with quotes, choice, image, save
    @Test
    public void editSave() throws Exception {
        ViewGroup customLayout = openEditor();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The end day is picked earlier than the start day, yet both fields then show five days
        // ahead, so the editor keeps the end no earlier than the start.
        pickDay(fragmentManager, R.id.s_date, "s_date", 5);
        pickDay(fragmentManager, R.id.e_date, "e_date", 2);
        assertEquals(dateAfterDays(5), screenText(R.id.s_date));
        assertEquals(dateAfterDays(5), screenText(R.id.e_date));
        // Field 5 opens a choice dialog tagged "c6"; picking its row 2 is what later stores the
        // value checked at customFields.get(5).
        click(customLayout.getChildAt(5).findViewById(R.id.customize_editor));
        View choiceList = fragmentManager.findFragmentByTag("c6").requireView().findViewById(R.id.recycler_view);
        rowAt(choiceList, 2).performClick();
        // A nine-byte file is put in GalleryFinal's folder for the gallery dialog to offer; the
        // same size is checked after upload.
        try (FileOutputStream photo = new FileOutputStream(new File(GalleryFinal.getFolder(activity), "a.png"))) {
            photo.write(new byte[9]);
        }
        TextView trainNumber = customLayout.getChildAt(0).findViewById(R.id.customize_editor);
        // The embedded quotes check that such text survives saving unchanged.
        trainNumber.setText("G7012 \"加车\"");
        click(customLayout.getChildAt(6).findViewById(R.id.image));
        AlertDialog galleryDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks item 0 in the gallery list, then confirms with the positive button.
        galleryDialog.getListView().performItemClick(null, 0, 0);
        galleryDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        click(activity.findViewById(R.id.submit));
        waitUntilFinishing(activity);
        // Finishing with ReloadCode is what makes the list refetch, as dayAndReload shows.
        assertEquals(Constants.ReloadCode, shadowOf(activity).getResultCode());
        OpenScheduling savedTask = storedTask("S1002");
        List<OpenCustomize> customFields = savedTask.getExtend().getCustomize();
        assertEquals(dateAfterDays(5), savedTask.getStartDate());
        assertEquals(dateAfterDays(5), savedTask.getEndDate());
        assertEquals("G7012 \"加车\"", customFields.get(0).getValue());
        assertEquals("中巴", customFields.get(5).getValue());
        String uploadedPath = customFields.get(6).getValue().replaceAll("http://[^/]+", "");
        assertEquals(9, OssServer.get(uploadedPath).length);
    }

    // Grab list: grab
    @Test
    public void grab() {
        openMainTab(1);
        View firstRow = listRow(0);
        assertEquals("S1006 S1007", shownTaskIds());
        assertEquals("抢单", shownActions(firstRow));
        assertEquals(0, customFieldCount(firstRow));
        // The row's button is tapped twice; after the first grab the task is gone, and the second
        // tap gets the refusal toast checked below.
        firstRow.findViewById(R.id.btn_r).performClick();
        click(firstRow.findViewById(R.id.btn_r));
        assertEquals("S1007", shownTaskIds());
        assertEquals("该任务已被抢或已派出", latestToast());
        // Switches back to the main tab's first page and then selects its inner tab 2, which lists
        // the grabbed S1006 after the day's two tasks.
        selectTab(R.id.main_tabs, 0);
        selectTab(R.id.tab_layout, 2);
        assertEquals("S1004 S1009 S1006", shownTaskIds());
    }

    // Notice list: dial, get task
    @Test
    public void notice() {
        openMainTab(2);
        View firstRow = listRow(0);
        assertEquals("S1005", shownTaskIds());
        assertEquals("接受任务", shownActions(firstRow));
        assertEquals(1, customFieldCount(firstRow));
        // Before the task is accepted, the row shows a notice text in place of the customer phone,
        // while the remark's number stays dialable.
        assertEquals("接单后可联系客户", textOf(firstRow, R.id.mobile_notice));
        assertEquals("接机，航班落地后联系13688889999（点击拨打）", textOf(firstRow, R.id.remark));
        clickRemarkLink(firstRow, "13688889999");
        assertEquals("tel:13688889999", nextStartedUri());
        // Accepting removes the task from the notice list and sets its stored status to 8.
        click(firstRow.findViewById(R.id.btn_r));
        assertEquals("", shownTaskIds());
        assertEquals(8, storedTask("S1005").getSchedulingStatus());
    }

    // Messages: message rows
    @Test
    public void messages() {
        openMainTab(3);
        View firstRow = listRow(0);
        assertEquals("调度通知", textOf(firstRow, R.id.title));
        assertEquals("新任务：虹桥机场T2 → 陆家嘴", textOf(firstRow, R.id.content));
        // substring(5) drops the first five characters of the date text, and the row shows what
        // remains followed by the time.
        assertEquals(dateAfterDays(0).substring(5) + " 08:05", textOf(firstRow, R.id.time));
        // The first row's is_read view is INVISIBLE, which keeps its space in the layout, while
        // the second row's is VISIBLE.
        assertEquals(View.INVISIBLE, firstRow.findViewById(R.id.is_read).getVisibility());
        assertEquals(View.VISIBLE, listRow(1).findViewById(R.id.is_read).getVisibility());
    }
}
