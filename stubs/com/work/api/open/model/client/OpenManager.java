// Stand-in for a Cheoa API model: an approver, equal by id.
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenManager implements Serializable, OpenPy {

    private String id, nickname, phone, py;

    public String getId() { return id; }
    public String getNickname() { return nickname; }
    public String getPhone() { return phone; }
    @Override
    public String getPy() { return py; }

    /** Rows without an id (the add placeholder) only equal themselves. */
    @Override
    public boolean equals(Object o) {
        return this == o || id != null && o instanceof OpenManager && id.equals(((OpenManager) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
