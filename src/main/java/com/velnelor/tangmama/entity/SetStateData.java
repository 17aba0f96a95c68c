package com.velnelor.tangmama.entity;

/**
 * setTmmProfile 返回列表的一项（调用方只看请求是否成功）
 */
public class SetStateData {
}
