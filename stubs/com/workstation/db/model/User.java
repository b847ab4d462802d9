// Stand-in for the workstation library's stored user (com.workstation.db): the signed-in driver.
package com.workstation.db.model;

import java.io.Serializable;

public class User implements Serializable {

    private String id, userName, company, mobile;

    public String getUserName() { return userName; }
    public String getCompany() { return company; }
}
