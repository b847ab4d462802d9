// Stand-in for a Cheoa API response: one scheduling.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenScheduling;

public class GetSchedulingFromIdResp extends DataResp<OpenScheduling> {
}
