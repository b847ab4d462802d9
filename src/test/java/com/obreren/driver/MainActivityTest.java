/*
 * Launches MainActivity with no intent and checks that the first RecyclerView found in its window
 * holds three tasks, with S1002 first. The cast assumes that list uses a SchedulingTaskAdapter.
 */
package com.obreren.driver;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.obreren.driver.activity.MainActivity;
import com.obreren.driver.adapter.SchedulingTaskAdapter;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTodaysTasks() {
        MainActivity activity = launch(MainActivity.class, null);
        RecyclerView list = find(decorView(activity), RecyclerView.class);
        SchedulingTaskAdapter adapter = (SchedulingTaskAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        assertEquals("S1002", adapter.getData().get(0).getId());
    }
}
