package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays an order with Alipay: the signed order string goes to PayTask off the main thread. A paid
 * order ("9000") posts event 256, which closes the pay screens; anything else shows a toast.
 */
public class AliPayHelper {

    public void pay(Activity activity, String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result == null ? null : result.get("resultStatus");
            new Handler(Looper.getMainLooper()).post(() -> {
                if (TextUtils.equals(status, "9000")) {
                    EventBus.getDefault().post(new EventMessage<>(256));
                } else if (TextUtils.equals(status, "6001")) {
                    ToastUtils.show("支付已取消");
                } else {
                    ToastUtils.show("支付失败");
                }
            });
        }, "AliPay").start();
    }
}
