package com.velnelor.tangmama.entity.chat;

import com.alibaba.fastjson.JSONObject;
import com.velnelor.common.network.model.BaseEntity;

/**
 * A reply whose data is read field by field (countdown, ai_bot_anonymous ...).
 */
public class JSONObjectEntity extends BaseEntity<JSONObject> {
}
