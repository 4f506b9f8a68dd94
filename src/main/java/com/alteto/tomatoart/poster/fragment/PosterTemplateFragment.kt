/*
 * Shows the poster templates of one PosterType in a two-column grid, preselects the first one, and
 * passes the selected template to the listener when the title bar's next-step view is clicked.
 * onCreateContentView stores pageUI, which onInitViews then uses to attach the adapter. Templates
 * load only on the fragment's first visibility, which relies on the adapter already existing.
 * posterType and onPosterListener come either from the factory or, after recreation, from
 * onCreate.
 */
package com.alteto.tomatoart.poster.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alteto.android.recview.decoration.HfItemDecoration
import com.alteto.library.autosize.pt20
import com.alteto.tomatoart.poster.LocalPosterData
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.RecAdapter
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.listener.OnPosterListener
import com.alteto.tomatoart.widget.BaseTitleBar
import org.jetbrains.anko.textResource

/**
 * 选择图片模板
 */
class PosterTemplateFragment : AbsPosterFragment() {

    private lateinit var pageUI: PosterTemplateFragmentUI
    private lateinit var adapter: RecAdapter<PosterTemplate>

    /**
     * Read by loadData, so it must be set before the fragment first becomes visible.
     */
    private lateinit var posterType: PosterType

    companion object {

        /**
         * Used as the spacing given to HfItemDecoration between grid cells.
         */
        val ITEM_MARGIN = pt20

        private const val PARAMS_POSTER_TYPE = "params_poster_type"

        /**
         * Create through this factory: it keeps posterType in the arguments too, so a fragment the
         * system recreates through the no-argument constructor gets it back in onCreate.
         */
        operator fun invoke(listener: OnPosterListener, posterType: PosterType): PosterTemplateFragment {
            return PosterTemplateFragment().also {
                it.onPosterListener = listener
                it.posterType = posterType
                it.arguments = Bundle().apply { putSerializable(PARAMS_POSTER_TYPE, posterType) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this::posterType.isInitialized) {
            // Recreated by the system: the type comes back from the arguments, and the host
            // activity is the listener.
            posterType = arguments?.getSerializable(PARAMS_POSTER_TYPE) as PosterType
            onPosterListener = activity as OnPosterListener
        }
    }

    override fun createTitleBar(): BaseTitleBar {
        return super.createTitleBar().also {
            it.centerTitle.textResource = R.string.poster_template_page_title
            it.rightLayout.addView(createNextStepView(), createRightViewLayoutParams())
        }
    }

    override fun onClickNextStep() {
        // Sends whatever the adapter holds as selected: the first template preselected by
        // loadData, or any later choice. With an empty list, loadData sets nothing.
        onPosterListener.onNext(this, adapter.selectItem)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PosterTemplateFragmentUI(ctx).also {
            pageUI = it
        }
    }

    override fun onInitViews(view: View) {
        adapter = RecAdapter<PosterTemplate>(ctx, RecAdapter.ViewType.POSTER_TEMPLATE).also {
            val recView = pageUI.recView
            // Two spans in a vertical grid, so templates fill rows two at a time.
            recView.layoutManager = GridLayoutManager(ctx, 2, LinearLayoutManager.VERTICAL, false)
            recView.adapter = it
            recView.addItemDecoration(HfItemDecoration(ITEM_MARGIN, true, it))
            recView.enableRefreshLoad(false)
        }
    }

    override fun onFragmentFirstVisible() {
        loadData()
    }

    private fun loadData() {
        val posterTemplates = LocalPosterData.loadAll(posterType)
        if (posterTemplates.isNotEmpty()) {
            // The selection is set before the items are added, so the first cell is already
            // selected when notifyAllChanged redraws the list.
            adapter.selectItem = posterTemplates[0]
        }
        // Clearing first makes loadData replace the contents instead of appending, so a repeated
        // call would not duplicate templates.
        adapter.clean()
        adapter.addAll(posterTemplates)
        adapter.notifyAllChanged()
    }

}
