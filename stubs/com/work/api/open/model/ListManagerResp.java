// Stand-in for a Cheoa API response: the approvers.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenManager;

import java.util.List;

public class ListManagerResp extends DataResp<List<OpenManager>> {
}
