/*
 * Shows a searchable, paged two-column grid of sugar control items from HomeViewModel, and opens a
 * web page when an item is tapped. initData may first open a web page from the "key" argument. It
 * then builds the adapter, attaches the view model observer, wires the search box, and sets up
 * pull-to-refresh and load-more. Every load goes through loadSugarControls with a page size of 20
 * and the shared page and title fields. The observer reads that same page field to decide whether
 * to replace or append.
 */
package com.velnelor.tangmama.ui.home.knowledge

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.velnelor.common.base.BaseFragment
import com.velnelor.tangmama.R
import com.velnelor.tangmama.databinding.FragmentBloodSugarControlBinding
import com.velnelor.tangmama.entity.home.SugarControl
import com.velnelor.tangmama.ui.home.HomeViewModel
import com.velnelor.tangmama.ui.web.WebActivity
import com.velnelor.tangmama.util.decoration.GridItemSpaceDecoration
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.ImageLoader
import unnamed.ImageUrls
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
class BloodSugarControlFragment : BaseFragment() {

    private lateinit var binding: FragmentBloodSugarControlBinding
    private var viewModel: HomeViewModel? = null
    private var sugarControlAdapter: BaseQuickAdapter<SugarControl, BaseViewHolder>? = null
    /**
     * Search filter passed with every load. It is null when unfiltered, is set only by the
     * keyboard search action, and is reset to null when the field is emptied.
     */
    private var title: String? = null
    /**
     * One-based page index, written by every load trigger and read by the observer. Refresh,
     * emptying the field and a new search all reset it to 1.
     */
    private var page: Int = 1

    companion object {
        /**
         * The bundle becomes the fragment arguments, and initData reads an optional "key" string
         * from it.
         */
        fun newInstance(bundle: Bundle? =null): BloodSugarControlFragment {
            val fragment = BloodSugarControlFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): LinearLayout {
        binding = FragmentBloodSugarControlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {

        // A non-empty "key" argument is opened at once as a URL in WebActivity while the list
        // still loads behind it. A missing or empty key skips this.
        var url = arguments?.getString("key") ?:""
        if (url.isNotEmpty())
            WebActivity.startWeb(context, url)

        // The adapter must exist before initModel registers the observer, or delivered results hit
        // a null adapter and are dropped. initModel must run before the listeners, which
        // dereference viewModel with !!.
        initSugarControlAdapter()

        initModel()

        initEvent()

        initRefreshAndLoadMore()
    }

    private fun initRefreshAndLoadMore() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Refresh keeps the current title, so pulling down reloads the filtered results
                // from page 1.
                viewModel!!.loadSugarControls(page, 20 ,title)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so the observer sees a value above 1
                // and appends. For example, a second load-more asks for page 3.
                page += 1
                viewModel!!.loadSugarControls(page, 20 ,title)
            }

        })
    }

    private fun initEvent() {
        binding.ivClear.setOnClickListener { binding.etSearch.setText("") }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Emptying the field, by typing or through ivClear, drops the filter and reloads
                // page 1 unfiltered. Non-empty text only shows the clear button and does not
                // search until the keyboard action.
                if (s.isEmpty()) {
                    page = 1
                    title = null
                    viewModel!!.loadSugarControls(page, 20, title)
                    binding.ivClear.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Search with the trimmed input when the keyboard's search action is pressed
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                // The predicate strips leading and trailing spaces and control characters. Input
                // made only of blanks becomes an empty title, not null.
                title = binding.etSearch.text.toString().trim {
                    it <= ' '
                }
                page = 1
                viewModel!!.loadSugarControls(page, 20, title)
                // Returning true consumes the search action. Any other action returns false so the
                // default handling still runs.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun initModel(){
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // The first load uses page 1 and a null title, which gives the unfiltered list.
        viewModel?.loadSugarControls(page, 20 ,title)
        // The observer decides by the shared page counter whether to replace the list (page 1) or
        // append, so every reload must set page before calling loadSugarControls. A later page
        // with fewer than 20 items calls setNoMoreData(true); page 1 never does.
        viewModel?.sugarControls?.observe(this, { sugarControl ->
            if (page == 1){
                sugarControlAdapter?.setNewInstance(sugarControl)
                binding.refreshLayout.finishRefresh()
            }else{
                sugarControlAdapter?.addData(sugarControl)
                binding.refreshLayout.finishLoadMore()
                if (sugarControl.size < 20){
                    binding.refreshLayout.setNoMoreData(true)
                }
            }
        })
    }

    private fun initSugarControlAdapter(){
        // Each cell shows only the item image, resized to the dp_170 by dp_82 dimensions and
        // loaded with 4dp rounded corners.
        sugarControlAdapter = object : BaseQuickAdapter<SugarControl, BaseViewHolder>(R.layout.item_sugar_cl) {
            override fun convert(holder: BaseViewHolder, item: SugarControl) {
                val sugarIv = holder.getView<ImageView>(R.id.iv_sugar)
                val param = sugarIv.layoutParams as RelativeLayout.LayoutParams
                param.width = context.resources.getDimensionPixelOffset(R.dimen.dp_170)
                param.height = context.resources.getDimensionPixelOffset(R.dimen.dp_82)
                sugarIv.layoutParams = param
                ImageLoader.loadRoundedImage(this@BloodSugarControlFragment.requireContext(), item.title_url,
                    holder.getView<ImageView>(R.id.iv_sugar),
                    AutoSizeUtils.dp2px(this@BloodSugarControlFragment.requireContext(), 4f))
            }
        }
        binding.recyclerView.apply {  
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Passes the span count of 2 to match the GridLayoutManager, plus two 12dp spacing
            // values.
            addItemDecoration(
                GridItemSpaceDecoration(
                    2,
                    AutoSizeUtils.dp2px(requireContext(), 12f),
                    AutoSizeUtils.dp2px(
                        requireContext(),
                        12f
                    )
                )
            )
        }
        binding.recyclerView.adapter = sugarControlAdapter
        // A tap opens the sugarSpecial web page with the item id appended as a query parameter.
        // For example, id 7 gives the full-URL prefix followed by "id=7".
        sugarControlAdapter?.setOnItemClickListener { adapter, _, position ->
            val sugarControl = adapter.getItem(position) as SugarControl
            WebActivity.startWeb(
                requireContext(),
                ImageUrls.getFullUrl("/html/app/html/#/sugarSpecial?") +
                        "id=${sugarControl.id}"
            )

        }
    }
}
