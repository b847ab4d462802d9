// Stand-in for a Cheoa API model: a message to the driver (hasRead 1 = read).
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenMessage implements Serializable {

    private String msgType, title, gmtCreated;
    private int hasRead;

    public String getMsgType() { return msgType; }
    public String getTitle() { return title; }
    public String getGmtCreated() { return gmtCreated; }
    public int getHasRead() { return hasRead; }
}
