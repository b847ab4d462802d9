// Stand-in for a Cheoa API model: one custom field of a task.
package com.work.api.open.model.client;

import java.io.Serializable;
import java.util.List;

/**
 * type: 1 text, 2 number, 3 decimal, 4 date, 5 time, 6 choice from listValue, 7 image URL.
 * showDriver 2 = shown to the driver; driverEdit 2 = the driver may edit it.
 */
public class OpenCustomize implements Serializable {

    private String id;
    private String name;
    private int type;
    private String value;
    private int showDriver;
    private int driverEdit;
    private List<String> listValue;

    public String getId() { return id; }
    public String getName() { return name; }
    public int getType() { return type; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public int getShowDriver() { return showDriver; }
    public int getDriverEdit() { return driverEdit; }
    public List<String> getListValue() { return listValue; }
}
