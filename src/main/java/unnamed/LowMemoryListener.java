/*
 * Memory and configuration callback that does no work. onLowMemory forwards to onTrimMemory with
 * TRIM_MEMORY_UI_HIDDEN, whose body is empty, and a(Activity) is empty too.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(26)
public final class LowMemoryListener implements mu0, ComponentCallbacks2 {

  @Override
  public void onTrimMemory(int level) {
  }

  @Override
  public void onLowMemory() {
    onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
  }

  @Override
  public void onConfigurationChanged(
      @NonNull Configuration newConfig) {
    // do nothing.
  }

  @Override
  public void a(Activity activity) {
  }
}
