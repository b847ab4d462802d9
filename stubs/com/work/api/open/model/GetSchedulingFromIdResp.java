// Stand-in for a Cheoa API response (com.work.api.open): one scheduling.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenScheduling;

public class GetSchedulingFromIdResp extends DataResp<OpenScheduling> {
}
