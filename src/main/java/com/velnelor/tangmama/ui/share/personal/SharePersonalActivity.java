/*
 * Shows a paged, pull-to-refresh list of members, where each row opens that member's page and
 * carries a follow button. The list type and owner come from intent extras read in initData and
 * are handed to SharePersonalViewModel; a posted updateTitle then sets the title and starts the
 * first refresh. Refresh and load-more gestures call the view model, whose LiveData streams
 * replace or extend the adapter's rows and stop the spinners. A follow tap remembers its item in
 * pendingFollowItem, a successful result flips that member's row, and the busy stream shows or
 * hides the load dialog.
 */
package com.velnelor.tangmama.ui.share.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnelor.common.base.BaseActivity;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivitySharePersonalBinding;
import com.velnelor.tangmama.entity.SugarPlanData;
import com.velnelor.tangmama.entity.share.SharePersonalData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Objects;

import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.LoadState;
import unnamed.UserSession;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import org.jetbrains.annotations.NotNull;
public class SharePersonalActivity extends BaseActivity {

    private ActivitySharePersonalBinding binding;
    private SharePersonalViewModel viewModel;

    private InnerPersonalAdapter adapter;

    /**
     * Item of the last follow request, kept until the next follow result so that result can find
     * the member's row even if the list changed meanwhile; null when nothing waits.
     */
    private SharePersonalData pendingFollowItem;

    private void initAdapter() {
        adapter = new InnerPersonalAdapter();
        adapter.setOnItemClickListener(this::openMemberHome);
        // Only the follow button is registered for child clicks, so it reaches toggleFollow while
        // taps elsewhere on the row reach openMemberHome.
        adapter.addChildClickViewIds(R.id.tv_share_personal_follow);
        adapter.setOnItemChildClickListener(this::toggleFollow);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMore();
            }
        });
    }

    /**
     * Creates the view model as well as subscribing, so it must run before anything in initData
     * touches viewModel; each observer is bound to this activity's lifecycle.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SharePersonalViewModel.class);
        viewModel.getLoadingState().observe(this, this::handleLoadingState);
        viewModel.getListData().observe(this, this::handleLoadState);
        viewModel.getRefreshData().observe(this, this::setRefreshData);
        viewModel.getMoreData().observe(this, this::appendData);
        viewModel.getFollowResult().observe(this, this::toggleFollowAt);
        viewModel.getBusyState().observe(this, this::handleFollowResult);
    }

    /**
     * startFans, startFollow and startFriend send no key1 extra, so their list belongs to the
     * signed-in member; startFollow sends TYPE_FRIEND and startFriend sends TYPE_LAST_FANS, while
     * the two launchers below send key1 for a given member.
     */
    public static void startFans(Context context) {
        Intent intent = new Intent(context, SharePersonalActivity.class);
        intent.putExtra("key", SharePersonalViewModel.TYPE_FANS);
        context.startActivity(intent);
    }

    public static void startFollow(Context context) {
        Intent intent = new Intent(context, SharePersonalActivity.class);
        intent.putExtra("key", SharePersonalViewModel.TYPE_FRIEND);
        context.startActivity(intent);
    }

    public static void startFriend(Context context) {
        Intent intent = new Intent(context, SharePersonalActivity.class);
        intent.putExtra("key", SharePersonalViewModel.TYPE_LAST_FANS);
        context.startActivity(intent);
    }

    public static void startAlternateList(Context context, long memberId) {
        Intent intent = new Intent(context, SharePersonalActivity.class);
        intent.putExtra("key", SharePersonalViewModel.TYPE_LIST_5);
        intent.putExtra("key1", memberId);
        context.startActivity(intent);
    }

    public static void startOtherList(Context context, long memberId) {
        Intent intent = new Intent(context, SharePersonalActivity.class);
        intent.putExtra("key", SharePersonalViewModel.TYPE_LIST_4);
        intent.putExtra("key1", memberId);
        context.startActivity(intent);
    }

    private void openMemberHome(BaseQuickAdapter adapter, View view, int position) {
        ShareOtherActivity.startWithMemberId(context, this.adapter.getItem(position).getMember_id());
    }

    private void toggleFollow(BaseQuickAdapter adapter, View view, int position) {
        SharePersonalData dataModel = this.adapter.getItem(position);
        pendingFollowItem = dataModel;
        // The request asks for the opposite of the row's state: is_follow 1 sends false, an
        // unfollow, and 0 or any other value sends true.
        viewModel.follow(dataModel.getMember_id(), dataModel.getIs_follow() != 1, position);
    }

    private void updateTitle() {
        binding.titleBar.setTitleText(viewModel.getPageTitle());
        // autoRefresh triggers the onRefresh listener, so this is what issues the first page
        // request.
        binding.refreshLayout.autoRefresh();
    }

    /**
     * The flag itself is ignored; any emission just ends a running refresh animation.
     */
    private void handleLoadingState(Boolean isLoading) {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * END stops a running load-more animation; NO_MORE marks the layout as having no more data.
     */
    private void handleLoadState(LoadState index) {
        if (index == LoadState.END) {
            if (binding.refreshLayout.isLoading()) {
                binding.refreshLayout.finishLoadMore();
            }
        } else if (index == LoadState.NO_MORE) {
            binding.refreshLayout.setNoMoreData(true);
        }
    }

    private void setRefreshData(List<SharePersonalData> list) {
        adapter.setList(list);
    }

    private void appendData(List<SharePersonalData> list) {
        adapter.addData(list);
    }

    /**
     * Flips the row of the member whose follow request was sent, wherever the list now holds it.
     * Any is_follow other than 1 becomes 1.
     */
    private void toggleFollowAt(Integer position) {
        // Reading and clearing the pending item first means a LiveData value re-delivered to a new
        // observer, for example after recreation, finds null and flips nothing.
        SharePersonalData requested = pendingFollowItem;
        pendingFollowItem = null;
        if (requested == null) {
            return;
        }
        List<SharePersonalData> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Matches by member id rather than the posted position, since a refresh or load-more
            // may have shifted rows; if the member is gone the loop ends without a change.
            if (Objects.equals(data.get(i).getMember_id(), requested.getMember_id())) {
                // Example: a requested is_follow of 1 gives 0, and the rebound row shows the
                // cancel style.
                data.get(i).setIs_follow(requested.getIs_follow() == 1 ? 0 : 1);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void handleFollowResult(Boolean isBusy) {
        if (isBusy) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    @Override
    public void initData() {
        initRefresh();
        initAdapter();
        observeViewModel();
        // Runs after observeViewModel because that method creates viewModel.
        viewModel.setListType(getIntent().getIntExtra("key", SharePersonalViewModel.TYPE_FRIEND));
        // The fallback argument is evaluated even when key1 is present, so the session member id
        // is parsed on every launch and must be a valid long.
        viewModel.setMemberId(getIntent().getLongExtra("key1", Long.parseLong(UserSession.getMemberId())));
        // Posting defers the title and first refresh until the layout's message queue runs, after
        // initData returns.
        binding.refreshLayout.post(this::updateTitle);
    }

    @Override
    public View createContentView() {
        binding = ActivitySharePersonalBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Binds SharePersonalData items to item_share_personal rows; the follow button's look depends
     * only on is_follow.
     */
    public static class InnerPersonalAdapter
            extends BaseQuickAdapter<SharePersonalData, BaseViewHolder> {

        public InnerPersonalAdapter() {
            super(R.layout.item_share_personal);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, SharePersonalData dataModel) {
            ImageLoader.load(
                    getContext(),
                    ImageUrls.getFullUrl(dataModel.getAvatar()),
                    helper.getView(R.id.iv_share_personal_head)
            );
            helper.setText(R.id.tv_share_personal_name, dataModel.getNickname());
            // The description joins the patient_year value, a separator, and the string resource
            // that SugarPlanData maps insulin_plan to.
            helper.setText(R.id.tv_share_personal_desc, dataModel.getPatient_year() + " | " + getContext().getResources().getString(SugarPlanData.getSugarPlanToText(dataModel.getInsulin_plan())));
            TextView tv_follow = helper.getView(R.id.tv_share_personal_follow);
            // is_follow 1 draws the grey cancel button; any other value draws the pink share_me_01
            // button, matching the request toggleFollow would send.
            if (dataModel.getIs_follow() == 1) {
                tv_follow.setBackgroundResource(R.drawable.bg_15_f5f5f5);
                tv_follow.setText(getContext().getString(R.string.str_cancel));
                tv_follow.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            } else {
                tv_follow.setBackgroundResource(R.drawable.bg_15_fa6c8d);
                tv_follow.setText(getContext().getString(R.string.share_me_01));
                tv_follow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }
}
