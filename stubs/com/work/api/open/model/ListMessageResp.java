// Stand-in for a Cheoa API response: the messages.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMessage;

import java.util.List;

public class ListMessageResp extends DataResp<List<OpenMessage>> {
}
