// Stand-in for a Cheoa API response: the totals of a profile request.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenExpense;
import com.work.api.open.model.client.OpenScheduling;

import java.io.Serializable;

public class ProfileResp extends DataResp<ProfileResp.Profile> {

    /** Only the part asked for is set: scheduling (count, amount) or expense ("7", "3", "4", "0"). */
    public static class Profile implements Serializable {

        private OpenScheduling scheduling;
        private OpenExpense expense;

        public OpenScheduling getScheduling() { return scheduling; }
        public OpenExpense getExpense() { return expense; }
    }
}
