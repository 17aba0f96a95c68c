/*
 * Shows insulin products grouped under type headers, lets the user pick some, and returns the
 * picks to the caller. startForResult puts the mode, the type-group ids and the preselected
 * insulin ids into the intent. initData reads them, passes the group ids to InsulinTypeViewModel
 * and starts loading. When the sections arrive, the observer turns the preselected insulin ids
 * into list positions in selectedPositions before handing the rows to the adapter, which draws a
 * checked icon at each stored position. Taps edit that same map, and finish turns it into a comma
 * list of ids plus a list of names, setting a result only when these differ from the preselection.
 */
package com.velnelor.tangmama.ui.mine.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityInsulinTypeBinding;
import com.velnelor.tangmama.entity.InsulinTypeBack;
import com.velnelor.tangmama.entity.InsulinTypeData;
import com.velnelor.tangmama.entity.InsulinTypeSection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.jetbrains.annotations.NotNull;
/**
 * @FileName: InsulinTypeActivity
 * @Description: 胰岛素类型
 */
public class InsulinTypeActivity extends BaseActivity {

    /**
     * Values for the "key" extra; the click listener treats any mode other than MODE_SINGLE as
     * multi-select.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    private ActivityInsulinTypeBinding binding;
    private InsulinTypeViewModel viewModel;
    /**
     * The adapter is kept as a raw type, so every row read back through getData() is cast to
     * InsulinTypeSection.
     */
    private BaseQuickAdapter adapter;

    //选择模式：1：单选 2：多选
    private int mode;
    //默认选中
    private ArrayList<Integer> selectedIds;
    //用户最终选择
    private Map<Integer, Integer> selectedPositions;



    /**
     * Headers carry a String label and normal rows carry an InsulinTypeData; the casts in
     * convertHeader and convert depend on that split, which the ViewModel makes when it builds the
     * list.
     */
    public class InsulinTypeAdapter extends BaseSectionQuickAdapter<InsulinTypeSection, BaseViewHolder> {

        public InsulinTypeAdapter() {
            super(R.layout.item_insulin_header);
            setNormalLayout(R.layout.item_insulin_type);
            addChildClickViewIds(R.id.iv_select);
        }

        @Override
        public void convertHeader(@NotNull BaseViewHolder helper, @NotNull InsulinTypeSection section) {
            helper.setText(R.id.tv_header, (String) section.getObject());
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, InsulinTypeSection section) {
            InsulinTypeData data = (InsulinTypeData) section.getObject();
            helper.setText(R.id.tv_name, data.getTitle());
            helper.setText(R.id.tv_name_currency, "通用名：" + data.getUniversal_name());
            // A row is checked only when its pid has a stored position equal to this row's layout
            // position, so at most one row per pid group shows as checked; e.g. the map {5→3}
            // checks the row at position 3 and no other row of group 5.
            if (selectedPositions.containsKey(data.getPid())
                    && helper.getLayoutPosition()== selectedPositions.get(data.getPid())) {
                helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_in);
            } else {
                helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_up);
            }

        }
    }


    @Override
    public void initData() {
        // The map must exist before any row is bound or clicked, since convert and the click
        // listener read it directly.
        selectedPositions = new HashMap<>();
        initViewModel();
        initAdapter();
        // These extras come from startForResult: "key" is the mode (single when absent), "key2"
        // the preselected insulin ids, and "key1" the group ids; the group ids must reach the
        // ViewModel before loadSections, which iterates them.
        mode = getIntent().getIntExtra("key", MODE_SINGLE);
        selectedIds = getIntent().getIntegerArrayListExtra("key2");
        viewModel.setSelectedIds(getIntent().getIntArrayExtra("key1"));
        addDisposable(viewModel.loadSections());
    }

    private void initAdapter() {
        adapter = new InsulinTypeAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Header rows hold a String rather than InsulinTypeData, so taps on them return
                // before the cast.
                if (((InsulinTypeSection) adapter.getData().get(position)).isHeader()) return;
                InsulinTypeData data = (InsulinTypeData) ((InsulinTypeSection) adapter.getData().get(position)).getObject();
                if (mode == MODE_SINGLE) {
                    // Single mode keeps one entry across all groups: clearing first lets a tap on
                    // any other row replace the old pick, while tapping the checked row leaves it
                    // checked.
                    selectedPositions.clear();
                    selectedPositions.put(data.getPid(), position);
                } else {
                    //多选模式：再次点击已选中项则取消选中
                    if (selectedPositions.containsKey(data.getPid())
                            && position == selectedPositions.get(data.getPid())) {
                        selectedPositions.remove(data.getPid());
                    } else {
                        // Because the map is keyed by pid, tapping another row in a group that
                        // already has a pick replaces that pick, so multi mode holds one insulin
                        // per group.
                        selectedPositions.put(data.getPid(), position);
                    }
                }
                // A full refresh is used because the row that was checked before, at a position
                // not known here, must also redraw.
                adapter.notifyDataSetChanged();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }


    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(InsulinTypeViewModel.class);
        viewModel.getSections().observe(this, new Observer<List<InsulinTypeSection>>() {
            @Override
            public void onChanged(List<InsulinTypeSection> data) {
                //根据默认选中的id记录对应位置
                for (int i = 0; i < selectedIds.size(); i++) {
                    for (int j = 0; j < data.size(); j++) {
                        if (!data.get(j).isHeader()) {
                            InsulinTypeData type = (InsulinTypeData) data.get(j).getObject();
                            if (selectedIds.get(i) == type.getInsulin_id()) {
                                // Stores the row index j, which becomes the adapter position once
                                // setList installs this same list; if two preselected ids share a
                                // pid, the one later in selectedIds wins.
                                selectedPositions.put(type.getPid(), j);
                            }
                        }
                    }
                }
                // Positions are recorded before setList so that the first bind of each row already
                // sees them.
                adapter.setList(data);
            }
        });

        viewModel.getBusyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean busy) {
                if (busy) {
                    showLoadDialog();
                } else {
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * The caller chooses the request code; intArrayExtra holds the pid values to list as groups,
     * and selected holds the insulin ids shown as checked at start.
     */
    public static void startForResult(Activity activity, int requestCode,int mode,
                                      int[] intArrayExtra, ArrayList<Integer> selected) {
        Intent intent = new Intent(activity, InsulinTypeActivity.class);
        intent.putExtra("key", mode);
        intent.putExtra("key1", intArrayExtra);
        intent.putIntegerArrayListExtra("key2", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View createContentView() {
        binding = ActivityInsulinTypeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void finish() {
        //返回需要做出判断，是否改变了选择
        StringBuilder defaults = new StringBuilder();
        // Each preselected id is followed by a comma, e.g. [12, 30] gives "12,30,", matching how
        // ids is built below so the two strings can be compared directly.
        for (int i = 0; i < selectedIds.size(); i++) {
            defaults.append(selectedIds.get(i)).append(",");
        }
        //最终选择名字与ids；
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        // Iterates the HashMap's values, so ids and names follow the map's iteration order rather
        // than list order.
        for (Integer position : selectedPositions.values()) {
            InsulinTypeData data = (InsulinTypeData) ((InsulinTypeSection) adapter.getData().get(position)).getObject();
            ids.append(data.getInsulin_id()).append(",");
            names.append(data.getTitle()).append("、");
        }
        // With no change, e.g. defaults [12] and one pick of insulin 12, both strings are "12,",
        // so no result is set; the trailing separators are trimmed only after this comparison.
        if (!TextUtils.equals(defaults.toString(), ids.toString())) {
            //有变化的话，重新设置值，并带回结果
            if (!TextUtils.isEmpty(ids)) {
                // Trims the trailing comma, so "12,30," becomes "12,30"; an empty selection that
                // differs from the defaults still returns empty strings.
                ids.deleteCharAt(ids.length() - 1);
            }
            if (!TextUtils.isEmpty(names)) {
                names.deleteCharAt(names.length() - 1);
            }
            InsulinTypeBack insulin = new InsulinTypeBack(ids.toString(), names.toString());
            Intent intent = new Intent();
            // The id and name strings travel back together as an InsulinTypeBack under the "key"
            // extra.
            intent.putExtra("key", insulin);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
