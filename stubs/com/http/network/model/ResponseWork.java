// Stand-in for the HTTP library's response base class (com.http.network): success flag and message.
package com.http.network.model;

import java.io.Serializable;

public class ResponseWork implements Serializable {

    private boolean success;
    private String message;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean v) { success = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
}
