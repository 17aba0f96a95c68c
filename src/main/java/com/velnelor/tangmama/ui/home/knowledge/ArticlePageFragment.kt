/*
 * Shows article categories as a tab strip over a ViewPager2, with one ArticleFragment page for
 * each category loaded by ArticleModel. initData wires the pager and tab mediator first, then the
 * selection styling, and only then starts loading categories. When categories arrive, the observer
 * replaces the adapter's list and refreshes it. The mediator then rebuilds each tab through
 * configureTab, and the selection listener restyles each tab's text as it is selected or
 * unselected.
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
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velnelor.common.base.BaseFragment
import com.velnelor.tangmama.R
import com.velnelor.tangmama.databinding.FragmentArticlePageBinding
import com.velnelor.tangmama.entity.ArticleClassify
import com.velnelor.tangmama.ui.home.article.ArticleFragment
import com.velnelor.tangmama.ui.home.article.ArticleModel
import com.velnelor.tangmama.ui.web.WebActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ArticlePageFragment : BaseFragment() {
    private lateinit var binding: FragmentArticlePageBinding
    private var viewModel: ArticleModel? = null
    private var pagerAdapter: InnerPagerAdapter? = null

    private fun initModel() {

        viewModel = ViewModelProvider(this)[ArticleModel::class.java]
        viewModel?.loadClassifies()
        // Observing with the fragment as owner delivers every category list to this block, which
        // relies on pagerAdapter already being set by initViewPager.
        viewModel?.classifies?.observe(this) { articleClassifies: List<ArticleClassify> ->
            if (articleClassifies.size > 4) {
                binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            }
            // The list is cleared and refilled in place because the adapter and configureTab read
            // this same list by position.
            pagerAdapter!!.tabs.clear()
            pagerAdapter!!.tabs.addAll(articleClassifies)
            pagerAdapter!!.notifyDataSetChanged()
        }
    }

    private fun initTab() {
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTextView(tab.customView, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTextView(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }


    private fun initViewPager() {
        this.pagerAdapter = InnerPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter

        // The mediator calls configureTab for each page position whenever the adapter's data
        // changes.
        binding.tabLayout.let { TabLayoutMediator(it, binding.viewPager) { tab, position -> configureTab(tab, position) }
        .attach() }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = pagerAdapter!!.tabs[position].name
        // Inflated without a parent, and only its TextView is kept as the tab's custom view.
        val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.main_top_item, null)
        val textView = tabView.findViewById<TextView>(R.id.tv_top_item)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setTextColor(resources.getColor(R.color.color_target_reset))
        textView.text = tab.text
        tab.customView = textView
    }

    private fun updateTextView(customView: View?, isSelected: Boolean) {
        // 处理自定义 tab 的选中样式
        val textView = customView!!.findViewById<TextView>(R.id.tv_top_item)
        textView.isSelected = isSelected
        textView.setTextColor(
            resources.getColor(
                if (isSelected) R.color.color_FB558D else R.color
                    .color_666666
            )
        )
        // Selected text is 18sp, pink and fake-bold; unselected text returns to 14sp grey,
        // matching the size set in configureTab.
        textView.textSize = (if (isSelected) 18 else 14).toFloat()
        textView.paint.isFakeBoldText = isSelected
    }

    override fun initData() {
        // A missing bundle or key yields an empty string, so no web page is opened.
        val key = arguments?.getString("key") ?: ""
        if (key.isNotEmpty()) {
            WebActivity.startWeb(context, key)
        }
        // The adapter must exist before initModel, because the observer dereferences it with !!.
        initViewPager()
        initTab()
        initModel()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): LinearLayout {
        binding = FragmentArticlePageBinding.inflate(inflater, container, false)
        return binding.root
    }


    class InnerPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        var tabs: MutableList<ArticleClassify> = mutableListOf()
        /**
         * Rebuilt on every read as the category names in tab order.
         */
        val titles: List<String>
            get() {
                val titles: MutableList<String> = mutableListOf()
                for (classify in tabs) {
                    titles.add(classify.name)
                }
                return titles
            }

        override fun createFragment(position: Int): Fragment {
            Log.e("TAG", "createFragment: $position")
            // Each page gets the category type at its position, so the tabs list must already hold
            // that index.
            return ArticleFragment.newInstance(tabs[position].type)
        }

        override fun getItemCount(): Int {
            return tabs.size
        }
    }

    companion object {
        /**
         * The bundle may carry a "key" string that initData opens in WebActivity.
         */
        fun newInstance(bundle: Bundle? = null): ArticlePageFragment {
            return ArticlePageFragment().apply {
                arguments = bundle
            }
        }
    }
}
