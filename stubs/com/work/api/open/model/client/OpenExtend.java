// Stand-in for a Cheoa API model: a task's extend, {"customize":[...]}.
package com.work.api.open.model.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenExtend implements Serializable {

    private List<OpenCustomize> customize = new ArrayList<>();

    /** Never null. */
    public List<OpenCustomize> getCustomize() { return customize == null ? (customize = new ArrayList<>()) : customize; }
}
