package com.velnelor.tangmama.entity.chat;

import com.velnelor.common.network.model.BaseEntity;

/**
 * A reply of which only retCode and msg are read.
 */
public class AnyEntity extends BaseEntity<Object> {
}
