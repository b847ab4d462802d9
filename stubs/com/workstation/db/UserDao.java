// Stand-in for the workstation library's user table (com.workstation.db): one User as JSON in SharedPreferences.
package com.workstation.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.http.network.task.ObjectMapperFactory;
import com.workstation.db.model.User;

/** At most one row, the signed-in user: insert replaces it, load returns null when there is none. */
public class UserDao {

    private final SharedPreferences mPreferences;

    public UserDao(Context context) {
        mPreferences = context.getSharedPreferences("user_dao", Context.MODE_PRIVATE);
    }

    public void deleteAll() {
        mPreferences.edit().remove("user").commit();
    }

    /** Returns the row id (1), or -1 for a null user. */
    public long insert(User user) {
        if (user == null) {
            return -1;
        }
        mPreferences.edit().putString("user", ObjectMapperFactory.getObjectMapper().model2JsonStr(user)).commit();
        return 1;
    }

    public User load() {
        String json = mPreferences.getString("user", null);
        return json == null ? null : ObjectMapperFactory.getObjectMapper().json2Model(json, User.class);
    }
}
