/*
 * Shows a report dialog with a single-choice list of reasons and a free-text field, and hands the
 * submission to a ShareReportViewModel scoped to this fragment. initData wires the buttons, builds
 * the list adapter, subscribes to the view model, and then copies the memberId, sourceId,
 * sourceType and summary arguments from newInstance into it. The view model drives the UI back:
 * its reason list fills the adapter, its busy state shows or hides a loading dialog, and any
 * emission of its finish state closes the dialog. Every dismissal is forwarded to an optional
 * DismissListener.
 */
package com.velnelor.tangmama.widget.dialog.report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseDialogFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogFragmentShareReportBinding;
import com.velnelor.tangmama.entity.share.ShareReportData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Objects;

import unnamed.ClickGuard;
import org.jetbrains.annotations.NotNull;
public class ShareReportDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "ReportDialogFragment";
    private DialogFragmentShareReportBinding binding;
    private ShareReportViewModel viewModel;
    private DismissListener dismissListener;
    /**
     * Raw type; its items are ShareReportData, which is why both click handlers cast what getItem
     * returns.
     */
    private BaseQuickAdapter adapter;

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        (adapter = new BaseQuickAdapter<ShareReportData, BaseViewHolder>(R.layout.item_share_report) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, ShareReportData model) {
                holder.setText(R.id.tv_title, model.getName());
                holder.setImageResource(R.id.iv_select, model.isSelect() ? R.mipmap.ic_select_in : R.mipmap.ic_select_up);
            }
        }).setOnItemClickListener((adapter, view, position) -> {
            // The tapped row toggles and every other row is cleared, so at most one reason is
            // selected, and tapping the selected row again leaves none.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ShareReportData item = (ShareReportData) adapter.getItem(i);
                if (position == i) {
                    item.setSelect(!item.isSelect());
                } else {
                    item.setSelect(false);
                }
            }
            // A full refresh is used because up to two rows change: the old selection and the new
            // one.
            adapter.notifyDataSetChanged();
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化 ViewModel
     */
    private void observeViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the dialog.
        viewModel = new ViewModelProvider(this).get(ShareReportViewModel.class);
        // The LiveData returned by ensureReportItems is the one to observe, because that call may
        // replace the view model's field. All three observers use the fragment as lifecycle owner.
        viewModel.ensureReportItems().observe(this, this::updateReportItems);
        viewModel.getFinishState().observe(this, this::dismissOnSuccess);
        viewModel.getBusyState().observe(this, this::onLoadingChanged);
    }

    /**
     * 更新举报选项列表
     *
     * @param list 举报选项列表
     */
    private void updateReportItems(List list) {
        // Uses the adapter, which is why initData runs initRecyclerView before observeViewModel.
        adapter.setList(list);
    }

    /**
     * 提交成功后关闭
     *
     * @param success 是否成功
     */
    private void dismissOnSuccess(Boolean success) {
        // The Boolean is ignored: any emission closes the dialog.
        dismiss();
    }

    /**
     * 加载状态改变
     *
     * @param isLoading 是否正在加载
     */
    private void onLoadingChanged(Boolean isLoading) {
        // Unboxes the Boolean, so a null value would throw NullPointerException.
        if (isLoading) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * The four keys must match the ones read in initData. summary may be null.
     */
    public static ShareReportDialogFragment newInstance(long memberId, long sourceId, int sourceType,String summary) {
        Bundle arg = new Bundle();
        arg.putLong("key", memberId);
        arg.putLong("key1",sourceId);
        arg.putInt("key2",sourceType);
        arg.putString("key3",summary);
        ShareReportDialogFragment fragment = new ShareReportDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData() {
        binding.submitButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);

        // 初始化 RecyclerView
        initRecyclerView();

        // 初始化 ViewModel
        observeViewModel();

        // 初始化传递过来的参数
        if (getArguments() != null) {
            // This runs after the view model exists. Without arguments its member, source, type
            // and summary stay at 0 or null, and submitReport sends those.
            viewModel.setMemberId(getArguments().getLong("key"));
            viewModel.setSourceId(getArguments().getLong("key1"));
            viewModel.setSourceType(getArguments().getInt("key2"));
            viewModel.setSummary(getArguments().getString("key3"));

        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root) {
        binding = DialogFragmentShareReportBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_submit) {
            // requireNonNull throws if the field has no text object. Trimming makes
            // whitespace-only input count as empty.
            String content = Objects.requireNonNull(binding.contentEdit.getText()).toString().trim();
            int type = 0;
            // type becomes the value of the selected reason, or stays 0 when none is selected.
            // Item clicks keep at most one row selected.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ShareReportData item = (ShareReportData) adapter.getItem(i);
                if (item.isSelect()) {
                    type = item.getValue();
                }
            }
            // Nothing is sent only when both inputs are empty. No reason with text "spam" submits
            // type 0 with content; a reason with no text submits without content.
            if (TextUtils.isEmpty(content) && type <= 0) {
                return;
            }
            viewModel.submitReport(type, content);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's R.style.dialog theme without a title bar.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 设置dismiss事件监听.
     *
     * @param listener dismiss监听
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 关闭监听
     */
    public interface DismissListener {
        /**
         * 关闭
         */
        void onDismiss();
    }
}
