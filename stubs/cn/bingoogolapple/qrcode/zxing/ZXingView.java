// Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple:bga-qrcode-zxing), which no registry serves: the scanner
// view of the layout; the app calls none of its scanning members.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ZXingView extends RelativeLayout {
    public ZXingView(Context context) {
        this(context, null);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
