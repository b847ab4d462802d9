// Stand-in for the sign-in the app lacks: stores the back-end stand-in's driver as the User if none is stored.
package com.work.api.open;

import android.content.Context;

import com.work.api.open.server.StandInServer;
import com.workstation.db.UserDao;

public final class SignInStandIn {

    private SignInStandIn() {
    }

    public static void signIn(Context context) {
        UserDao dao = new UserDao(context);
        if (dao.load() == null) {
            dao.insert(StandInServer.driver());
        }
    }
}
