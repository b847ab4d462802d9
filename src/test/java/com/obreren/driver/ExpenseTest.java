/*
 * Robolectric tests of the expense list, form, detail, approver picker, vehicle picker, Me page
 * and report screens. They run against the back-end store that AppTest resets before each test,
 * and the expected ids, amounts and names come from that store. Screens started for a result are
 * launched by hand from the caller's recorded intent, and their result is handed back with
 * receiveResult, so a whole form round trip runs in one test. Search tasks run on the test thread,
 * and each helper idles the main looper, so replies and posted callbacks are applied before the
 * asserts.
 */
package com.obreren.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.http.network.task.ObjectMapperFactory;
import com.obreren.driver.activity.ExpenseActivity;
import com.obreren.driver.activity.ExpenseAddActivity;
import com.obreren.driver.activity.ExpenseDetailActivity;
import com.obreren.driver.activity.ExpenseManagerActivity;
import com.obreren.driver.activity.ImageActivity;
import com.obreren.driver.activity.MainActivity;
import com.obreren.driver.activity.SchedulingReportActivity;
import com.obreren.driver.activity.VehicleActivity;
import com.obreren.driver.utils.Constants;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.model.GetApprovalReq;
import com.work.api.open.model.GetApprovalResp;
import com.work.api.open.model.ListManagerReq;
import com.work.api.open.model.ListManagerResp;
import com.work.api.open.model.client.OpenApproval;
import com.work.api.open.model.client.OpenExpense;
import com.work.api.open.model.client.OpenManager;
import com.work.api.open.model.client.OpenVehicle;
import com.work.api.open.server.StandInServer;
import com.workstation.db.UserDao;
import com.workstation.db.model.User;
import com.workstation.view.MaterialMenuView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ExpenseTest extends AppTest {

    @Before
    public void runSearchTasksInline() {
        // AsyncTasks such as the search filtering run on the calling thread, so their results are
        // in place once typeText idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the activity that the caller started for a result. */
    private static Activity launchStartedForResult(Activity caller) throws Exception {
        // This consumes the next recorded startActivityForResult and rebuilds the activity class
        // from the intent's component name.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(activityClass, intent);
    }

    /** Hands the finished activity's result back to its caller. */
    private static void returnResult(Activity caller, Activity finished) {
        // Delivers the finished activity's result code and data to the caller's onActivityResult,
        // as the system would on return.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static RecyclerView recyclerViewOf(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static void typeText(Activity activity, int viewId, String text) {
        TextView textView = activity.findViewById(viewId);
        // Setting the text triggers the screen's text watchers; idle then runs whatever they
        // posted.
        textView.setText(text);
        idle();
    }

    /** Taps the form's field, picks the row at the position in the picker it opens, and returns the pick. */
    private static void pickFromList(Activity form, int fieldId, int position) throws Exception {
        // The field's tap starts the picker for a result, so launchStartedForResult finds it.
        click(form.findViewById(fieldId));
        Activity picker = launchStartedForResult(form);
        click(rowAt(recyclerViewOf(picker), position));
        returnResult(form, picker);
    }

    private static int rowCount(Activity activity) {
        return recyclerViewOf(activity).getAdapter().getItemCount();
    }

    private static String headerCount(Activity activity) {
        // The header row's text, which shows counts of totals and selections.
        return textOf(decorView(activity), R.id.header_count);
    }

    private static void tapConfirmMenu(Activity activity) {
        // The first shown MaterialMenuView in the window serves as the toolbar's confirm action.
        click(find(decorView(activity), MaterialMenuView.class));
    }

    // Expenses: totals, statuses newest first, paging ends on an empty page, a tap opens the detail.
    @Test
    public void expensesPageAndOpen() throws Exception {
        ExpenseActivity activity = launch(ExpenseActivity.class, null);
        PullToRefreshBase<RecyclerView> pullToRefresh = activity.getPullToRefreshBase();
        View recyclerView = pullToRefresh.getRefreshableView();
        // Row 0 is the header with the totals; expense rows start at position 1.
        View header = rowAt(recyclerView, 0);
        assertEquals("505.50", textOf(header, R.id.total_expense));
        assertEquals("125.50", textOf(header, R.id.agreement));
        assertEquals("30.00", textOf(header, R.id.veto));
        assertEquals("350.00", textOf(header, R.id.in_approval));
        List<String> statuses = new ArrayList<>();
        // Positions 1 to 4 are the four expenses of the first page, newest first.
        for (int i = 1; i < 5; i++) {
            statuses.add(textOf(rowAt(recyclerView, i), R.id.status));
        }
        assertEquals(Arrays.asList("审批中", "已批准", "已否决", "已批准"), statuses);
        // mPullLoadEnabled is private in PullToRefreshBase, so it is read by reflection to check
        // whether pull-up is on.
        Field pullLoadEnabled = PullToRefreshBase.class.getDeclaredField("mPullLoadEnabled");
        pullLoadEnabled.setAccessible(true);
        assertTrue(pullLoadEnabled.getBoolean(pullToRefresh));
        // The next page comes back empty: the data stays at four rows and load-more turns off.
        activity.onPullUpToRefresh(pullToRefresh);
        idle();
        assertEquals(4, activity.getAdapter().getData().size());
        assertFalse(pullLoadEnabled.getBoolean(pullToRefresh));
        // Row 2 is the second expense; its id travels in the extra named after the detail
        // activity.
        click(rowAt(recyclerView, 2));
        // peek leaves the intent queued, so nextStartedActivityClassName can still take it.
        Intent detailIntent = shadowOf(activity).peekNextStartedActivity();
        assertEquals("E1002", detailIntent.getStringExtra("ExpenseDetailActivity"));
        assertEquals(ExpenseDetailActivity.class.getName(), nextStartedActivityClassName(activity));
    }

    // Expense form: no type, amount or approver is refused with its message.
    @Test
    public void addRefusesMissing() throws Exception {
        ExpenseAddActivity activity = launch(ExpenseAddActivity.class, null);
        View submit = activity.findViewById(R.id.submit);
        // Each submit reports the first field still missing, in the order type, amount, approver.
        click(submit);
        assertEquals("请选择费用类型", latestToast());
        pickFromList(activity, R.id.expense_type, 0);
        click(submit);
        assertEquals("请输入金额", latestToast());
        typeText(activity, R.id.amount, "12");
        click(submit);
        assertEquals("请添加审批人", latestToast());
    }

    // Expense form: a full add, a failed upload retried, photos uploaded, an approver removed; the list reloads.
    @Test
    public void addUploadsAndReloads() throws Exception {
        ExpenseActivity expenseList = launch(ExpenseActivity.class, null);
        // The add button starts the form for a result, so the form's finish code reaches the list.
        click(expenseList.findViewById(R.id.add));
        Activity form = launchStartedForResult(expenseList);
        pickFromList(form, R.id.expense_type, 0);
        pickFromList(form, R.id.vehicle, 1);
        typeText(form, R.id.amount, "66.60");
        // The two files written into the picker's folder become the photos it offers: a.png has 2
        // bytes and b.png has 1.
        Path pictures = GalleryFinal.getFolder(form).toPath();
        Files.write(pictures.resolve("a.png"), new byte[]{1, 2});
        Files.write(pictures.resolve("b.png"), new byte[]{3});
        // Row 0 of the photo list is the empty add slot, which opens the picker's dialog.
        click(rowAt(form.findViewById(R.id.other_recycler_view), 0));
        AlertDialog galleryDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) {
            // Both entries are ticked before the positive button confirms the pick.
            galleryDialog.getListView().performItemClick(null, i, i);
        }
        click(galleryDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // a.png is deleted after it is picked, so its upload fails on the first submit.
        Files.delete(pictures.resolve("a.png"));
        View approvers = form.findViewById(R.id.approval_view);
        click(rowAt(approvers, 0));
        Activity approverPicker = launchStartedForResult(form);
        for (int i = 0; i < 3; i++) {
            // The first three managers are ticked.
            click(rowAt(recyclerViewOf(approverPicker), i).findViewById(R.id.checked));
        }
        tapConfirmMenu(approverPicker);
        // Confirming in the picker sets RESULT_OK, with the ticked managers as its data.
        assertEquals(Activity.RESULT_OK, shadowOf(approverPicker).getResultCode());
        returnResult(form, approverPicker);
        // Removing the first approver row leaves two of the three.
        click(rowAt(approvers, 0).findViewById(R.id.delete));
        click(form.findViewById(R.id.submit));
        // Uploads run on other threads, so this keeps idling, for up to five seconds, until the
        // failure toast appears.
        waitUntil(() -> latestToast() != null);
        assertEquals("文件上传失败，请重试", latestToast());
        // After the failure the progress dialog is closed and the form stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With a.png restored, the second submit uploads both photos and saves.
        Files.write(pictures.resolve("a.png"), new byte[]{1, 2});
        click(form.findViewById(R.id.submit));
        waitUntilFinishing(form);
        // The form finishes with Constants.ReloadCode, and returning that result makes the list
        // load again.
        assertEquals(Constants.ReloadCode, shadowOf(form).getResultCode());
        returnResult(expenseList, form);
        // The new expense heads the reloaded list with the next id, the type picked at row 0 and
        // the vehicle picked at row 1.
        OpenExpense added = expenseList.getAdapter().getItem(0);
        assertEquals("E1005", added.getId());
        assertEquals("加油费", added.getTypeName());
        assertEquals("沪B67890", added.getPlateNo());
        // pic1 and pic2 are URLs of the uploaded objects; reading them back gives a.png's bytes,
        // then b.png's, in pick order.
        try (InputStream firstPhoto = new URL(added.getPic1()).openStream()) {
            assertArrayEquals(new byte[]{1, 2}, firstPhoto.readAllBytes());
        }
        try (InputStream secondPhoto = new URL(added.getPic2()).openStream()) {
            assertArrayEquals(new byte[]{3}, secondPhoto.readAllBytes());
        }
        // The approvals are asked for straight from the server's handler, for this expense id and
        // with type value 2.
        GetApprovalReq approvalRequest = new GetApprovalReq();
        approvalRequest.setTypeId("E1005");
        approvalRequest.setType(2);
        GetApprovalResp approvalResponse = (GetApprovalResp) StandInServer.handle(approvalRequest);
        List<String> managerNames = new ArrayList<>();
        List<Integer> approvalStatuses = new ArrayList<>();
        for (OpenApproval approval : approvalResponse.getData()) {
            managerNames.add(approval.getManagerName());
            approvalStatuses.add(approval.getApprovalStatus());
        }
        // The two approvers that remain keep their picker order after the first was removed, with
        // statuses 1 and 2.
        assertEquals(Arrays.asList("刘会计", "李主管"), managerNames);
        assertEquals(Arrays.asList(1, 2), approvalStatuses);
    }

    // Expense detail: fields, approval labels; a photo opens the viewer on it.
    @Test
    public void detailOpensPhoto() {
        // The detail screen reads the expense id from the extra named after its class.
        ExpenseDetailActivity activity = launch(ExpenseDetailActivity.class, new Intent().putExtra("ExpenseDetailActivity", "E1001"));
        View screen = decorView(activity);
        assertEquals("加油费", textOf(screen, R.id.expense_type));
        assertEquals("350.00", textOf(screen, R.id.amount));
        assertEquals("沪A12345", textOf(screen, R.id.vehicle));
        // An expense with no remark shows an empty string.
        assertEquals("", textOf(screen, R.id.remark));
        View approvalFlow = activity.findViewById(R.id.approval_view);
        // Each approval step is a row of the approval list, showing a name and a status label.
        View firstStep = rowAt(approvalFlow, 0);
        assertEquals("陈经理", textOf(firstStep, R.id.name));
        assertEquals("审批中", textOf(firstStep, R.id.value));
        View secondStep = rowAt(approvalFlow, 1);
        assertEquals("张总", textOf(secondStep, R.id.name));
        assertEquals("待审批", textOf(secondStep, R.id.value));
        // Tapping photo row 1 starts the viewer; launched with that intent, the viewer's list has
        // a row at position 1.
        click(rowAt(activity.findViewById(R.id.other_recycler_view), 1));
        ImageActivity viewer = launch(ImageActivity.class, shadowOf(activity).getNextStartedActivity());
        assertNotNull(rowAt(recyclerViewOf(viewer), 1));
    }

    // Approver picker: search; refetch keeps the pre-checked once; all/untick/clear; none refused.
    @Test
    public void approverPicker() {
        // All managers are fetched directly so the second one can be pre-checked. An empty
        // OpenManager is passed as well, and it does not count towards the selection.
        List<OpenManager> allManagers = ((ListManagerResp) StandInServer.handle(new ListManagerReq())).getData();
        ArrayList<OpenManager> preChecked = new ArrayList<>(Arrays.asList(allManagers.get(1), new OpenManager()));
        ExpenseManagerActivity activity = launch(ExpenseManagerActivity.class, new Intent().putExtra("ExpenseManagerActivity", preChecked));
        View selectAll = activity.findViewById(R.id.checked_all);
        // The search "li" leaves three rows, while the header still counts all six managers and
        // one selected.
        typeText(activity, R.id.search, "li");
        assertEquals(3, rowCount(activity));
        assertEquals("共6位审批人，已选1位", headerCount(activity));
        // Clearing the search brings back all six rows and keeps the pre-check.
        typeText(activity, R.id.search, "");
        assertEquals(6, rowCount(activity));
        assertEquals("共6位审批人，已选1位", headerCount(activity));
        Checkable secondBox = rowAt(recyclerViewOf(activity), 1).findViewById(R.id.checked);
        // Row 1 is the pre-checked manager.
        assertTrue(secondBox.isChecked());
        // Select all ticks six of six, and unticking row 0 leaves five.
        click(selectAll);
        assertEquals(6, rowCount(activity));
        assertEquals("共6位审批人，已选6位", headerCount(activity));
        click(rowAt(recyclerViewOf(activity), 0).findViewById(R.id.checked));
        assertEquals(6, rowCount(activity));
        assertEquals("共6位审批人，已选5位", headerCount(activity));
        // The second tap on select all clears every tick, even though five of six were ticked.
        click(selectAll);
        assertEquals(6, rowCount(activity));
        assertEquals("共6位审批人，已选0位", headerCount(activity));
        // Confirming with nobody selected shows a toast and the picker stays open.
        tapConfirmMenu(activity);
        assertEquals("请至少选择一位审批人", latestToast());
        assertFalse(activity.isFinishing());
    }

    // Approver picker: select all before the list has arrived selects nobody.
    @Test
    public void approverSelectAllBeforeLoad() {
        // The activity is only created, not set up, so no list has arrived when select all is
        // tapped.
        ExpenseManagerActivity activity = Robolectric.buildActivity(ExpenseManagerActivity.class, null).create().get();
        click(activity.findViewById(R.id.checked_all));
        // The list that idle then delivers shows six managers with none ticked.
        assertEquals("共6位审批人，已选0位", headerCount(activity));
    }

    // Vehicle picker: vehicle search, a tap returns the filtered pick.
    @Test
    public void vehicleSearchPicks() {
        // The extra keyed StickyRecyclerActivity is set to true; the tapped vehicle then comes
        // back in the result under the same key.
        VehicleActivity activity = launch(VehicleActivity.class, new Intent().putExtra("StickyRecyclerActivity", true));
        // The search matches one plate, and the header counts the filtered list.
        typeText(activity, R.id.search, "苏E");
        assertEquals(1, rowCount(activity));
        assertEquals("共1辆车", headerCount(activity));
        click(rowAt(recyclerViewOf(activity), 0));
        OpenVehicle picked = (OpenVehicle) shadowOf(activity).getResultIntent().getSerializableExtra("StickyRecyclerActivity");
        assertEquals("V3", picked.getId());
    }

    // Me page: fresh user shown and stored, menu rows, logout.
    @Test
    public void mePage() {
        UserDao userDao = new UserDao(RuntimeEnvironment.getApplication());
        // A stored user with an old name, which the page replaces with the freshly fetched user.
        userDao.insert(ObjectMapperFactory.getObjectMapper().json2Model("{\"userName\":\"旧\"}", User.class));
        MainActivity activity = launch(MainActivity.class, null);
        TabLayout mainTabs = activity.findViewById(R.id.main_tabs);
        // Tab index 4 shows the Me page, which is the fragment at index 1 in the manager.
        mainTabs.getTabAt(4).select();
        idle();
        Fragment userFragment = activity.getSupportFragmentManager().getFragments().get(1);
        View page = userFragment.getView();
        assertEquals("王建国", textOf(page, R.id.nickname));
        assertEquals("上海顺达汽车服务有限公司", textOf(page, R.id.company));
        // The fetched user is written back to the store.
        assertEquals("王建国", userDao.load().getUserName());
        View menu = page.findViewById(R.id.user_list);
        // Menu rows 0 and 1 start the report and expense screens; row 2 shows the version as text.
        click(rowAt(menu, 0));
        assertEquals(SchedulingReportActivity.class.getName(), nextStartedActivityClassName(activity));
        click(rowAt(menu, 1));
        assertEquals(ExpenseActivity.class.getName(), nextStartedActivityClassName(activity));
        View versionRow = rowAt(menu, 2);
        assertEquals("当前版本", textOf(versionRow, R.id.title));
        assertEquals("v1.0.0", textOf(versionRow, R.id.text));
        // Row 3's logout button opens the confirm dialog. Confirming deletes the stored user and
        // finishes the activity.
        click(rowAt(menu, 3).findViewById(R.id.logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertNull(userDao.load());
        assertTrue(activity.isFinishing());
    }

    // Scheduling report: the month's tasks with plate, fee, dates, times, stops.
    @Test
    public void report() {
        SchedulingReportActivity activity = launch(SchedulingReportActivity.class, null);
        // This month's report holds five tasks.
        assertEquals(5, activity.getAdapter().getData().size());
        View lastRow = rowAt(activity.getPullToRefreshBase().getRefreshableView(), 4);
        assertEquals("沪A12345", textOf(lastRow, R.id.plate_no));
        assertEquals("1200.00", textOf(lastRow, R.id.profit));
        // Dates are relative to today and shown as MM-dd, which drops the first five characters of
        // yyyy-MM-dd; this task ends the next day.
        assertEquals(dateAfterDays(0).substring(5), textOf(lastRow, R.id.s_date));
        assertEquals("16:00", textOf(lastRow, R.id.s_time));
        assertEquals("静安寺", textOf(lastRow, R.id.start_point));
        assertEquals(dateAfterDays(1).substring(5), textOf(lastRow, R.id.e_date));
        assertEquals("18:00", textOf(lastRow, R.id.e_time));
        assertEquals("杭州西湖", textOf(lastRow, R.id.end_point));
    }
}
