// Stand-in for the workstation library's stored user (com.workstation.db): the signed-in driver.
package com.workstation.db.model;

import java.io.Serializable;

public class User implements Serializable {

    private String id;
    private String userName;
    private String company;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }
}
