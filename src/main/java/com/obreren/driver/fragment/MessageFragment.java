/*
 * Messages page: the adapter starts with no data, and each pull-down sends a ListMessageReq
 * through the Cheoa session, with this page receiving the reply.
 */
package com.obreren.driver.fragment;

import com.work.api.open.Cheoa;
import com.work.api.open.model.ListMessageReq;
import com.obreren.driver.adapter.MessageAdapter;

/**
 * The driver's messages.
 */
public class MessageFragment extends RefreshListFragment<MessageAdapter> {

    @Override
    protected MessageAdapter onAdapter() {
        return new MessageAdapter(null);
    }

    @Override
    protected void requestData() {
        Cheoa.getSession().listMessage(new ListMessageReq(), this);
    }
}
