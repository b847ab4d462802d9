// Stand-in for the Cheoa API models (com.work.api.open): a message to the driver.
package com.work.api.open.model.client;

import java.io.Serializable;

/** gmtCreated is "yyyy-MM-dd HH:mm:ss"; hasRead 1 = read. */
public class OpenMessage implements Serializable {

    private String id;
    private String msgType;
    private String title;
    private String gmtCreated;
    private int    hasRead;

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public int getHasRead() {
        return hasRead;
    }
}
