// Stand-in for a Cheoa API response: the signed-in driver.
package com.work.api.open.model;

import com.workstation.db.model.User;

public class UpdateTokenResp extends DataResp<User> {
}
