// Stand-in for the Cheoa API client (com.work.api.open): each call is answered by the in-process StandInServer.
package com.work.api.open;

import android.os.Handler;
import android.os.Looper;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.model.*;
import com.work.api.open.server.StandInServer;

/** The reply reaches the listener on the main thread after the call returns; a listener's exception is printed. */
public class Cheoa {

    private static final Cheoa sSession = new Cheoa();

    public static Cheoa getSession() {
        return sSession;
    }

    /** Reloads the back end's data file, dropping every change (for tests). */
    public static void resetStandIn() {
        StandInServer.reset();
    }

    private void call(RequestWork request, OnResultDataListener listener) {
        ResponseWork response = StandInServer.handle(request);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    listener.onResult(request, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void getSchedulings(GetSchedulingsReq req, OnResultDataListener l) { call(req, l); }
    public void getSchedulingByUser(SchedulingByUserReq req, OnResultDataListener l) { call(req, l); }
    public void getSchedulingFromId(GetSchedulingFromIdReq req, OnResultDataListener l) { call(req, l); }
    public void updateScheduling(UpdateSchedulingReq req, OnResultDataListener l) { call(req, l); }
    public void updateSchedulingStatus(UpdateSchedulingStatusReq req, OnResultDataListener l) { call(req, l); }
    public void startScheduling(StartSchedulingReq req, OnResultDataListener l) { call(req, l); }
    public void grabScheduling(GrabSchedulingReq req, OnResultDataListener l) { call(req, l); }
    public void noticeContacts(NoticeContactsReq req, OnResultDataListener l) { call(req, l); }
    public void profile(ProfileReq req, OnResultDataListener l) { call(req, l); }
    public void getExpenseByUser(ExpenseByUserReq req, OnResultDataListener l) { call(req, l); }
    public void getExpenseFromId(GetExpenseFromIdReq req, OnResultDataListener l) { call(req, l); }
    public void getApproval(GetApprovalReq req, OnResultDataListener l) { call(req, l); }
    public void addExpense(AddExpenseReq req, OnResultDataListener l) { call(req, l); }
    public void listManager(ListManagerReq req, OnResultDataListener l) { call(req, l); }
    public void listExpenseType(ListExpenseTypeReq req, OnResultDataListener l) { call(req, l); }
    public void listVehicle(ListVehicleReq req, OnResultDataListener l) { call(req, l); }
    public void listMessage(ListMessageReq req, OnResultDataListener l) { call(req, l); }

    /** Fetches the signed-in driver again (UpdateTokenResp). */
    public void updateToken(OnResultDataListener l) { call(new UpdateTokenReq(), l); }
}
