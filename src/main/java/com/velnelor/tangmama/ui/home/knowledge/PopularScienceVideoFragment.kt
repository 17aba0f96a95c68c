/*
 * Shows knowledge videos as category tabs, each page a VideoListFragment for one sub-category,
 * with a ViewPager2 linked to a TabLayout. initData creates the TitleModel and starts the category
 * load, then wires observers, the adapter and the tab mediator, then the tab styling listener.
 * Each categories emission replaces the adapter's tab list, picks the tab mode and uses the
 * optional "key" and "key1" arguments to select a tab or request share info. A share-info emission
 * opens VideoPlayActivity with its first item, passing the name of any tab chosen by "key" as the
 * title.
 */
package com.velnelor.tangmama.ui.home.knowledge

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velnelor.common.base.BaseFragment
import com.velnelor.tangmama.R
import com.velnelor.tangmama.databinding.FragmentPopularScienceBinding
import com.velnelor.tangmama.entity.video.VideoCategories
import com.velnelor.tangmama.entity.video.VideoCategories.SubCategoriesBean
import com.velnelor.tangmama.ui.video.VideoListFragment
import com.velnelor.tangmama.ui.video.VideoPlayActivity
import com.velnelor.tangmama.ui.video.model.TitleModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.ShareInfo

/**
 * 知识视频
 */
class PopularScienceVideoFragment : BaseFragment() {

    private lateinit var binding: FragmentPopularScienceBinding
    var titleModel: TitleModel? = null
    private var pagerAdapter: InnerPagerAdapter? = null
    private var title: String? = null

    /**
     * Expects the tab's custom view from configureTab; findViewById also matches the view itself,
     * so the TextView is found directly. Selected tabs use color_FB558D at 16 with fake bold,
     * unselected ones color_666666 at 14.
     */
    private fun updateTextView(tabLayout: View?, select: Boolean) {
        val textView: TextView = tabLayout!!.findViewById(R.id.tv_top_item)
        textView.isSelected = select
        textView.setTextColor(resources.getColor(if (select) R.color.color_FB558D else R.color.color_666666))
        textView.textSize = if (select) 16f else 14f
        textView.paint.isFakeBoldText = select
    }

    /**
     * Only restyles tabs on selection changes; reselecting a tab does nothing.
     */
    private fun initTab() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTextView(tab.customView, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTextView(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        // Scoped to this fragment; loadCategories results arrive through the categories LiveData
        // observed in initViewPager.
        titleModel = ViewModelProvider(this).get<TitleModel>(
            TitleModel::class.java)
        titleModel!!.loadCategories()
    }

    private fun initViewPager() {
        titleModel!!.categories.observe(this, object : Observer<VideoCategories?> {
            override fun onChanged(videoCategories: VideoCategories?) {
                val subCategories = videoCategories!!.sub_categories
                if (subCategories != null) {
                    // More than four categories scroll, so five tabs scroll while four share fixed
                    // widths.
                    if (subCategories.size > 4) {
                        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
                    } else {
                        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
                    }
                }
                // Clearing before addAll makes the adapter mirror only the latest list, and
                // notifyDataSetChanged lets ViewPager2 and the mediator rebuild pages and tabs.
                pagerAdapter!!.tabs.clear()
                pagerAdapter!!.tabs.addAll(subCategories.orEmpty())
                pagerAdapter!!.notifyDataSetChanged()
                // Missing arguments count as 0, which skips both the share request and the tab
                // selection below.
                val key: Int = if (arguments == null) 0 else requireArguments().getInt("key", 0)
                val key1: Int = if (arguments == null) 0 else requireArguments().getInt("key1", 0)
                if (key1 > 0) {
                    Log.e("getShare", "url$key1")
                    // The share-info request is posted 100 ms later on the tab layout's handler
                    // rather than made inside this callback.
                    binding.tabLayout.postDelayed({
                        titleModel!!.loadShareInfo(
                            key1
                        )
                    }, 100)
                }
                // The id is compared as text, so key 12 matches cate_id "12"; the first match is
                // selected and its name kept for the player title.
                if (key > 0) {
                    for (i in subCategories.orEmpty().indices) {
                        if (subCategories[i].cate_id == "" + key) {
                            binding.viewPager.setCurrentItem(i)
                            title = subCategories[i].cate_name
                            break
                        }
                    }
                } else {
                    // Without a key, page 0 is set only when there are more than two categories.
                    if (subCategories.orEmpty().size > 2) {
                        binding.viewPager.setCurrentItem(0)
                    }
                }
            }
        })
        titleModel!!.shareInfo.observe(this, object : Observer<ShareInfo?> {
            override fun onChanged(item: ShareInfo?) {
                Log.e("getVideoData-----", item.toString())
                // Only the first share item is played; the other player fields come from the
                // ShareInfo itself.
                if (item!!.items.size > 0) {
                    val it: ShareInfo.ShareItem = item.items.get(0)
                    Log.e("getVideoData", it.toString())
                    VideoPlayActivity.startWithShareInfo(
                        this@PopularScienceVideoFragment.context,
                        it.videoId,
                        item.memberId,
                        0,
                        it.videoUrl,
                        item.title,
                        item.coverUrl,
                        item.nickName,
                        title,
                        item.avatar
                    )
                }
            }
        })

        // TabLayoutMediator calls configureTab for each page and again whenever the adapter
        // reports changes.
        pagerAdapter = InnerPagerAdapter(this)
        binding.viewPager.setAdapter(pagerAdapter)
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            { tab, position ->
                configureTab(fragment = this, tab = tab, position = position)
            }).attach()
    }

    private fun configureTab(fragment: PopularScienceVideoFragment,tab: TabLayout.Tab, position: Int) {
        // The tab label comes from the adapter's current list at that position.
        val cate_name = fragment.pagerAdapter!!.tabs[position].cate_name
        tab.text = cate_name
        val mTab = LayoutInflater.from(fragment.context).inflate(R.layout.main_top_item, null)
        val tab_item: TextView = mTab.findViewById(R.id.tv_top_item)
        tab_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        tab_item.setTextColor(fragment.resources.getColor(R.color.color_target_reset))
        tab_item.setText(tab.text)
        // The TextView becomes the custom view with a neutral 14sp style; the selection listener
        // then overrides it.
        tab.customView = tab_item
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): LinearLayout {
        binding = FragmentPopularScienceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: initViewPager dereferences titleModel, so initViewModel must run first.
     */
    override fun initData() {
        initViewModel()
        initViewPager()
        initTab()
    }

    class InnerPagerAdapter(fragment: Fragment) : FragmentStateAdapter(
        fragment
    ) {
        /**
         * Filled and replaced by the fragment's categories observer; page count and page content
         * both read it.
         */
        var tabs: ArrayList<SubCategoriesBean> = ArrayList<SubCategoriesBean>()

        override fun createFragment(position: Int): Fragment {
            Log.e("TAG", "createFragment: $position")
            // Each page is built from the SubCategoriesBean at its position.
            val tab = tabs.get(position)
            return VideoListFragment.newInstance(tab)
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * Rebuilt on every access, in tab order.
         */
        val titles: List<String>
            get() {
                val titles: MutableList<String> = ArrayList<String>()
                for (bean in tabs) {
                    titles.add(bean.cate_name)
                }
                return titles
            }
    }

    companion object {
        /**
         * The bundle may carry int "key" and "key1" values, which the categories observer reads.
         */
        fun newInstance(bundle: Bundle? = null): PopularScienceVideoFragment {
            return PopularScienceVideoFragment().apply {
                arguments = bundle
            }
        }
    }
}
