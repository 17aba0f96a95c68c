/*
 * Hosts three knowledge pages (videos, blood sugar control topics and selected articles) in a
 * ViewPager2 whose tabs come from one shared title list. Callers start it through the companion
 * launchers, which put the wanted page index under the "page" extra and may add a bundle under
 * "params". initData wires the buttons, builds the pager before the tabs, then moves to the
 * requested page. A page-change callback shows the search button only on the article page, and
 * swiping is turned off, so pages change through the tabs.
 */
package com.velnelor.tangmama.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velnelor.common.base.BaseActivity
import com.velnelor.tangmama.R
import com.velnelor.tangmama.databinding.ActivityKnowledgeManagerBinding
import com.velnelor.tangmama.ui.home.article.ArticleSearchActivity
import com.velnelor.tangmama.ui.home.knowledge.ArticlePageFragment
import com.velnelor.tangmama.ui.home.knowledge.BloodSugarControlFragment
import com.velnelor.tangmama.ui.home.knowledge.PopularScienceVideoFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.CommonUtils

class KnowledgeManagerActivity : BaseActivity()  {
    private lateinit var binding: ActivityKnowledgeManagerBinding

    /**
     * These indices match the positions in InnerPagerAdapter.titles and createFragment, so
     * reordering the pages means changing both places.
     */
    companion object {
        /**
         * 科普视频
         */
        val PAGE_POPULAR_SCIENCE_VIDEO = 0

        /**
         * 控糖专题
         */
        val PAGE_BLOOD_SUGAR_CONTROL = 1

        /**
         * 精选文章
         */
        val PAGE_ARTICLE = 2


        /**
         * Starts the activity on the given page; page defaults to 0, the video page.
         */
        fun into(context: Context, @IntRange(from = 0, to = 2) page: Int = 0) {
            val intent = Intent(context, KnowledgeManagerActivity::class.java)
            intent.putExtra("page", page)
            context.startActivity(intent)
        }

        /**
         * This launcher and the two below differ only in the fixed page index they put into the
         * intent.
         */
        fun intoArticle(context: Context, params: Bundle? = null) {
            val intent = Intent(context, KnowledgeManagerActivity::class.java)
            intent.putExtra("page", PAGE_ARTICLE)
            intent.putExtra("params", params)
            context.startActivity(intent)
        }

        fun intoBloodSugarControl(context: Context, params: Bundle? = null) {
            val intent = Intent(context, KnowledgeManagerActivity::class.java)
            intent.putExtra("page", PAGE_BLOOD_SUGAR_CONTROL)
            intent.putExtra("params", params)
            context.startActivity(intent)
        }

        fun intoPopularScienceVideo(context: Context, params: Bundle? = null) {
            val intent = Intent(context, KnowledgeManagerActivity::class.java)
            intent.putExtra("page", PAGE_POPULAR_SCIENCE_VIDEO)
            intent.putExtra("params", params)
            context.startActivity(intent)
        }
    }

    override fun createContentView(): LinearLayout {
        binding = ActivityKnowledgeManagerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        binding.search.setOnClickListener(::onSearchClick)

        binding.back.setOnClickListener(::onBackClick)

        // The adapter must be set before initTab runs, because TabLayoutMediator.attach needs the
        // ViewPager2 to already have an adapter.
        initViewPager()
        initTab()

        // A missing extra gives page 0. ViewPager2 clamps out-of-range values, so a page of 5
        // lands on page 2. The callback is already registered, so moving to page 2 here also shows
        // the search button.
        val page = intent.getIntExtra("page", 0)
        binding.viewPager.currentItem = page
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    private fun onSearchClick(view: View) {
        ArticleSearchActivity.start(this)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun initTab() {
        binding.tabLayout.setTextSizes(16f, 18f)
            .setTextColors(
                ContextCompat.getColor(context, R.color.color_666666),
                ContextCompat.getColor(context, R.color.color_FB558D)
            )
            .setViewPagerScroll(binding.viewPager, false)
            .noOp()
        // Both indicator dimensions are 0 dp, which converts to 0 px, so the indicator takes up no
        // space.
        binding.tabLayout.setIndicatorBinder { tab, indicator ->
            CommonUtils.setSize(
                indicator, AutoSizeUtils.dp2px(context, 0f),
                AutoSizeUtils.dp2px(context, 0f)
            )
        }
        binding.tabLayout.setTitle(pagerAdapter.titles)
        binding.tabLayout.setViewPager(binding.viewPager)
        // For each position the mediator inflates the custom tab layout and puts titles[position]
        // into its text view; for example, position 1 shows the second title.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.layout_tablayout_custom)
            tab.customView?.let {
                val view = it.findViewById<TextView>(R.id.tv_tab_title)
                view.text = pagerAdapter.titles[position]
                val layoutParams = tab.customView?.layoutParams as ViewGroup.MarginLayoutParams
                // These margins are raw pixels, not dp, so 12 stays 12 px on every screen density.
                layoutParams.leftMargin = 12
                layoutParams.rightMargin = 12
                tab.customView?.layoutParams = layoutParams
            }
        }.attach()
    }


    /**
     * Built once on first access and shared by the pager and the tab setup, so the tab titles and
     * the pages come from the same list.
     */
    private val pagerAdapterDelegate = lazy { InnerPagerAdapter(this) }

    private val pagerAdapter: InnerPagerAdapter
        get() = pagerAdapterDelegate.value

    inner class InnerPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * The size of this list is the page count, and its order gives each position its title.
         */
        val titles = listOf("科普视频", "控糖专题", "精选文章")
        /**
         * Any position outside 0 to 2 falls back to the video fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return if (0 == position) {
                PopularScienceVideoFragment.newInstance()
            } else if (1 == position) {
                BloodSugarControlFragment.newInstance()
            } else if (2 == position) {
                ArticlePageFragment.newInstance()
            } else {
                PopularScienceVideoFragment.newInstance()
            }
        }

        override fun getItemCount(): Int {
            return titles.size
        }
    }

    private fun initViewPager() {

        binding.viewPager.adapter = pagerAdapter
        // With user input off, swipes do nothing, so the tabs are the way to change pages.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    // The search entry is only shown on the article page
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Position 2 is PAGE_ARTICLE. On the other pages the button is set to GONE, so it
            // takes up no layout space.
            binding.search.visibility = if (position == 2) View.VISIBLE else View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the callback registered in initViewPager, so it stops touching this activity's
        // binding once the window is detached.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

}
