package com.alteto.tomatoart.poster.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alteto.android.recview.decoration.HfItemDecoration
import com.alteto.library.autosize.getPt20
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

    private lateinit var posterType: PosterType

    companion object {

        val ITEM_MARGIN = getPt20()

        /**
         * Create only through this factory: posterType is assigned nowhere else, and loadData
         * reads it, so a fragment built another way fails there.
         */
        operator fun invoke(listener: OnPosterListener, posterType: PosterType): PosterTemplateFragment {
            return PosterTemplateFragment().also {
                it.onPosterListener = listener
                it.posterType = posterType
            }
        }
    }

    override fun createTitleBar(): BaseTitleBar {
        return super.createTitleBar().also {
            it.centerTitle.textResource = R.string.poster_template_page_title
            it.rightLayout.addView(createNextStepView(), createRightViewLayoutParams())
        }
    }

    override fun onClickNextStep() {
        // Passes whatever is selected, which is the first template unless the user picked another.
        onPosterListener.onNext(this, adapter.selectItem)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PosterTemplateFragmentUI(ctx).also {
            // Kept for onInitViews, which reads pageUI and so must run after this.
            pageUI = it
        }
    }

    override fun onInitViews(view: View) {
        adapter = RecAdapter<PosterTemplate>(ctx, RecAdapter.ViewType.POSTER_TEMPLATE).also {
            val recView = pageUI.recView
            // Two columns.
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
            // Preselect the first template so next step has a choice without a tap; an empty list
            // leaves the selection as it was.
            adapter.selectItem = posterTemplates[0]
        }
        adapter.clean()
        adapter.addAll(posterTemplates)
        adapter.notifyAllChanged()
    }

}
