package com.velnelor.tangmama.widget.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's fragment dialogs, shown with show(FragmentManager, tag).
 */
public abstract class BaseDialog extends DialogFragment {
}
