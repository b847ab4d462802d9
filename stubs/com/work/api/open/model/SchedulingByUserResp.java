// Stand-in for a Cheoa API response: a page of the driver's schedulings.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

public class SchedulingByUserResp extends DataResp<List<OpenScheduling>> {
}
