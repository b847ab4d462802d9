// Stand-in for a Cheoa API response: the schedulings of a date.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

public class GetSchedulingsResp extends DataResp<List<OpenScheduling>> {
}
