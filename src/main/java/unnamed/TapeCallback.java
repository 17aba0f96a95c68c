/*
 * Callbacks for a TapeUser bound with a Context, and for disconnection.
 */
package unnamed;

import android.content.Context;

import com.dravanex.tape.model.TapeUser;

public interface TapeCallback {
   void onUserBound(Context c, TapeUser user);

   void onDisconnected();
}
