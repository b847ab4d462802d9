// Stand-in for the Cheoa API models (com.work.api.open): a scheduling's extend, {"customize":[...]}.
package com.work.api.open.model.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenExtend implements Serializable {

    private List<OpenCustomize> customize = new ArrayList<>();

    /** Never null. */
    public List<OpenCustomize> getCustomize() {
        return customize == null ? (customize = new ArrayList<>()) : customize;
    }
}
