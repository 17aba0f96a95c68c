package unnamed;

import android.content.Context;

/** The same confirm dialog as ConfirmDialog2. */
public class ConfirmDialog3 extends ConfirmDialog2 {

    public ConfirmDialog3(Context context) {
        super(context);
    }
}
