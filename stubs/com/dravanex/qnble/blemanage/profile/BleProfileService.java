// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.qnble.blemanage.profile;

import androidx.core.app.JobIntentService;

/** Stand-in for the QN/Yolanda scale SDK's base of its Bluetooth profile services (no registry serves it): a JobIntentService. */
public abstract class BleProfileService extends JobIntentService {
}
