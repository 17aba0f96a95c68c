/*
 * Builds the consult tab from a single request. The response's banners fill up to three fixed
 * image slots in a header view, and the chats of all hospitals are merged into one list shown by a
 * BaseQuickAdapter. Tapping a chat opens ChatActivity with its chat id. A banner opens its url in
 * WebActivity, and the consult icon opens ChatServiceActivity. Pull-to-refresh reruns the same
 * request, and both the success and the error path call finishRefresh.
 */
package com.velnelor.tangmama.ui.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velnelor.common.base.BaseFragment;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.FragmentDoctorBinding;
import com.velnelor.tangmama.databinding.ItemDoctorHeadBinding;
import com.velnelor.tangmama.entity.DoctorData;
import com.velnelor.tangmama.ui.chat.ChatActivity;
import com.velnelor.tangmama.ui.chat.ChatServiceActivity;
import com.velnelor.tangmama.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ErrorCallback;
import unnamed.DataRepository;
import unnamed.ImageLoader;
import unnamed.ToastUtils;

/**
 * 问诊 tab：顶部轮播图，下面是各医院的医生/护士会话，点开进入聊天
 */
public class DoctorFragment extends BaseFragment {
    private FragmentDoctorBinding binding;
    private ItemDoctorHeadBinding headBinding;
    private BaseQuickAdapter<DoctorData.DataBean.ChatListBean, BaseViewHolder> adapter;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static DoctorFragment newInstance() {
        Bundle args = new Bundle();
        DoctorFragment fragment = new DoctorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentDoctorBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        adapter = new BaseQuickAdapter<DoctorData.DataBean.ChatListBean, BaseViewHolder>(R.layout.item_doctor_chat) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, DoctorData.DataBean.ChatListBean chat) {
                ImageLoader.load(requireContext(), chat.getChat_avatar(), holder.getView(R.id.iv_avatar));
                holder.setText(R.id.tv_title, chat.getChat_title());
                holder.setText(R.id.tv_content, chat.getLast_msg_content());
                holder.setText(R.id.tv_unread, String.valueOf(chat.getUnread_msg_num()));
                // The badge is hidden at zero or below, so the count set just above is visible
                // only with at least one unread message.
                holder.setGone(R.id.tv_unread, chat.getUnread_msg_num() <= 0);
            }
        };
        // ChatActivity receives only the chat id of the tapped row.
        adapter.setOnItemClickListener((a, view, position) ->
                ChatActivity.into(requireContext(), adapter.getItem(position).getChat_id()));
        // showBanners reaches the banner slots through headBinding, so the header must exist
        // before the first request; that is why loadData is called last.
        headBinding = ItemDoctorHeadBinding.inflate(getLayoutInflater());
        adapter.addHeaderView(headBinding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        binding.consultIcon.setOnClickListener(v -> ChatServiceActivity.start(requireContext()));
        loadData();
    }

    private void loadData() {
        // The request is sent with an empty parameter map.
        addRequest(DataRepository.fetchDoctorService(new HashMap<>(), data -> {
            binding.refreshLayout.finishRefresh();
            showBanners(data.getBanner());
            // Chats are gathered in server order across all hospitals, and a hospital with a null
            // chat list is skipped. For example, hospital A with two chats, B with null and C with
            // one give three rows.
            List<DoctorData.DataBean.ChatListBean> chats = new ArrayList<>();
            for (DoctorData.DataBean hospital : data.getData()) {
                if (hospital.getChat_list() != null) {
                    chats.addAll(hospital.getChat_list());
                }
            }
            // setList replaces the whole list, so each refresh shows fresh rows rather than
            // appending to the old ones.
            adapter.setList(chats);
        }, new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                binding.refreshLayout.finishRefresh();
                ToastUtils.show(msg);
            }
        }));
    }

    private void showBanners(List<DoctorData.BannerBean> banners) {
        ImageView[] views = {headBinding.ivDoctorBanner1, headBinding.ivDoctorBanner2, headBinding.ivDoctorBanner3};
        // A null banner list counts as empty, which hides the whole banner row.
        int count = banners == null ? 0 : banners.size();
        headBinding.llDoctorBanner.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // Slots past the banner count are hidden, and banners past the third are ignored. Two
        // banners show slots 1 and 2 and hide slot 3; five banners show only the first three.
        for (int i = 0; i < views.length; i++) {
            if (i < count) {
                DoctorData.BannerBean banner = banners.get(i);
                views[i].setVisibility(View.VISIBLE);
                ImageLoader.load(requireContext(), banner.getImg_url(), views[i]);
                // Each listener captures its own banner, so a refresh that changes the list also
                // updates the links.
                views[i].setOnClickListener(v -> WebActivity.startWeb(requireContext(), banner.getUrl()));
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }
}
