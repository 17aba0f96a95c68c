/*
 * Subclasses the SDK's PushService without adding or overriding anything, so all its behaviour is
 * inherited.
 */
package com.velnelor.tangmama.push;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
}
