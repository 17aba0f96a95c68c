/*
 * Declares the calls a pull-to-refresh layout offers to set up its header, footer and content and
 * to end loading or refreshing. Every setter, finish and reset method returns
 * RefreshLayoutController, so calls can be chained in one expression. The two state getters are
 * marked never to return null.
 */
package unnamed;


import com.scwang.smart.refresh.layout.api.RefreshLayout;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public interface RefreshLayoutController {

  RefreshLayoutController setDragRate(float rate);

  RefreshLayoutController setHeaderHeight(int heightDp);

  RefreshLayoutController setFooterHeight(@NonNull RefreshComponent reFooter, int heading);

  RefreshLayoutController setRefreshHeader(@NonNull RefreshComponent refreshHeader);

  RefreshLayoutController setRefreshContent(@NonNull RefreshContent refreshContent);

  RefreshLayoutController finishLoadMore(int delayed, boolean success);

  RefreshLayoutController resetState();

  RefreshLayoutController setRefreshFooter(@NonNull RefreshComponent refreshFooter, boolean noMoreData);

  RefreshLayoutController setEnableRefresh(boolean enabled);

  RefreshLayoutController finishRefresh(@NonNull RefreshComponent reHeader, boolean finish);

  @NonNull
  RefreshLayout getLoadState();

  ValueAnimator animateSpinner(int endSpinner);

  @NonNull
  RefreshState getRefreshState();
}
