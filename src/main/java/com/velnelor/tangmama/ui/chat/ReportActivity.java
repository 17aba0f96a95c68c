/*
 * Shows a report screen where the user either picks one reason from a list or types a free-text
 * reason, then submits it through ShareReportViewModel and closes when the view model signals it
 * is finished. The reason list comes from the view model and is held in a BaseQuickAdapter.
 * Picking an item clears the text box, and typing text clears any picked item, so at most one kind
 * of reason is active at submit. createContentView must assign binding before initData runs,
 * because every setup step reads it.
 */
package com.velnelor.tangmama.ui.chat;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityReportBinding;
import com.velnelor.tangmama.entity.share.ShareReportData;
import com.velnelor.tangmama.widget.dialog.report.ShareReportViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import unnamed.ToastUtils;

public class ReportActivity extends BaseActivity {

    /**
     * Cap on free-text length, used both by the input's LengthFilter and by the submit check; the
     * hint text writes the same 200 as a literal.
     */
    private static final int MAX_LENGTH = 200;
    public ActivityReportBinding binding;
    private BaseQuickAdapter adapter;
    private ShareReportViewModel viewModel;
    /**
     * Builds the list adapter, drawing each item's title and a selected or unselected marker from
     * its isSelect flag, and routes taps to onItemSelected.
     */
    private void setupAdapter() {
        (adapter = new BaseQuickAdapter<ShareReportData, BaseViewHolder>(R.layout.item_share_report) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, ShareReportData shareReportData) {
                holder.setText(R.id.tv_title, shareReportData.getName());
                holder.setImageResource(R.id.iv_select, shareReportData.isSelect()
                        ? R.mipmap.ic_select : R.drawable.bg_oval_c2c2c2);
            }
        }).setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));

        binding.rvView.setLayoutManager(new LinearLayoutManager(this));
        binding.rvView.setAdapter(adapter);
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this)
                .get(ShareReportViewModel.class);
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = binding.etContent.getText().toString().trim();
                List<ShareReportData> data = adapter.getData();
                // 0 means no list item is picked; the loop keeps the value of the last selected
                // item, and onItemSelected leaves at most one selected.
                int reportType = 0;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ShareReportData reportData = (ShareReportData) adapter.getItem(i);
                    if (reportData.isSelect()) {
                        reportType = reportData.getValue();
                    }
                }

                if (reportType == 0 && TextUtils.isEmpty(content)) {
                    ToastUtils.show("请选中举报原因");
                    return;
                }
                //选中类型
                if (reportType > 0) {
                    // The picked item's name is looked up by index reportType - 1, so item values
                    // are taken to be their position plus one: value 3 submits the name of
                    // data.get(2).
                    viewModel.submitOtherReport(data.get(reportType - 1).getName());
                } else {//其他
                    if (!TextUtils.isEmpty(content)) {
                        // Repeats the LengthFilter limit as a check at submit time.
                        if (content.length() > MAX_LENGTH) {
                            ToastUtils.show("不能超过200字");
                            return;
                        }
                        viewModel.submitOtherReport(content);

                    }
                }
            }
        });

        // Any emission of the finish state closes the screen, whatever its Boolean value.
        viewModel.getFinishState().observe(this, this::onFinished);

        viewModel.getReportItems().observe(this, new Observer<List<ShareReportData>>() {
            @Override
            public void onChanged(List<ShareReportData> reportData) {
                adapter.setList(reportData);
            }
        });
        // The observers are attached before this request, so the fetched list reaches
        // adapter.setList.
        viewModel.fetchReportTypes();
    }

    /**
     * Toggles the tapped item and deselects all others, so tapping the picked item again leaves
     * none picked. The text is cleared first; its watcher then sees length 0 and so does not touch
     * the selection.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        binding.etContent.setText("");
        binding.tvHint.setText("0/200");
        for (int i = 0; i < adapter.getData().size(); i++) {
            ShareReportData shareReportData = (ShareReportData) adapter.getItem(i);
            if (position == i) {
                shareReportData.setSelect(!shareReportData.isSelect());
            } else {
                shareReportData.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onFinished(Boolean o) {
        finish();
    }

    @Override
    public void initData() {
        // Adapter first: the submit listener and the list observer set up in setupViewModel both
        // use it.
        setupAdapter();
        setupViewModel();

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing any text drops a picked reason; clearing to empty leaves the list as it
                // is.
                if (s.length() > 0) {
                    List<ShareReportData> data = adapter.getData();
                    for (ShareReportData reportData : data) {
                        reportData.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                // For example, 15 typed characters show 15/200.
                binding.tvHint.setText(MessageFormat.format("{0}/200", s.length()));
            }
        });


        // The first filter returns null, which Android treats as accepting the input unchanged;
        // the LengthFilter then cuts off anything past MAX_LENGTH.
        binding.etContent.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // 不拦截任何输入
                        return null;
                    }
                }, new InputFilter.LengthFilter(MAX_LENGTH)
        });
    }

    @Override
    public View createContentView() {
        binding = ActivityReportBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
