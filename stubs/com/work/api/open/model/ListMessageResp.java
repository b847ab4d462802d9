// Stand-in for a Cheoa API response (com.work.api.open): the messages.
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMessage;

import java.util.List;

public class ListMessageResp extends DataResp<List<OpenMessage>> {
}
