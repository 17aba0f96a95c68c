/*
 * Connects every ra0 span in a TextView's text to a callback that re-sets the text, and
 * disconnects them when the view leaves its window. bindTableRefresh only finds spans present in
 * the text at the moment it runs, so it must run after the spanned text is set; text that is empty
 * or not Spanned has no spans, and binding then does nothing.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnelor.tangmama.R;

/**
 * 用于 {@link TextView} 上的 {@link ra0} 刷新的帮助程序。
 */
public abstract class TableRefreshHelper {
    private TableRefreshHelper() {
    }

    @Nullable
    private static Object[] getTableSpans(@NonNull final TextView textView) {
        final CharSequence text = textView.getText();
        if (!TextUtils.isEmpty(text) && text instanceof Spanned) {
            return ((Spanned) text).getSpans(0, text.length(), ra0.class);
        }
        return null;
    }

    public static void bindTableRefresh(@NonNull final TextView textView) {
        final Object[] spans = getTableSpans(textView);
        if (spans != null && spans.length > 0) {
            // The tag marks a view that already has the detach listener, so repeated binds add
            // only one. On detach the listener unbinds the spans, removes itself and clears the
            // tag, so a later bind can add it again.
            if (textView.getTag(R.id.markwon_tables_scheduler) == null) {
                View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        // unbind
                        unbindTableRefresh(textView);
                        textView.removeOnAttachStateChangeListener(this);
                        // 清除标签
                        textView.setTag(R.id.markwon_tables_scheduler, null);
                    }
                };
                textView.addOnAttachStateChangeListener(listener);
                textView.setTag(R.id.markwon_tables_scheduler, listener);
            }

            // 创建刷新回调
            final ra0.f invalidator = new ra0.f() {

                private final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // 重新设置文本以刷新视图
                        textView.setText(textView.getText());
                    }
                };

                // Calls made before the posted runnable runs collapse into one, since the pending
                // copy is removed before posting; three quick calls give one setText.
                @Override
                public void invalidate() {
                    // 移除尚未执行的回调
                    textView.removeCallbacks(r);
                    // 确保在循环上安排新的回调
                    textView.post(r);
                }
            };

            for (Object span : spans) {
                ((ra0) span).h(invalidator);
            }
        }
    }

    /**
     * Passes null to each span's h, undoing the bind; text without ra0 spans is left alone.
     */
    public static void unbindTableRefresh(@NonNull final TextView textView) {
        final Object[] spans = getTableSpans(textView);
        if (spans != null && spans.length > 0) {
            for (Object span : spans) {
                ((ra0) span).h(null);
            }
        }
    }
}
