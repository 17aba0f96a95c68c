package com.velnelor.tangmama.entity.chat;

import com.velnelor.common.network.model.BaseEntity;
import com.velnelor.tangmama.entity.DoctorData;

/**
 * getImChatInfo's reply: the chat record (service, doctor, status) of one chat id.
 */
public class ChatInfoEntity extends BaseEntity<DoctorData.DataBean.ChatListBean> {
}
