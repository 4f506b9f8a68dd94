/*
 * Base fragment for poster screens that builds a white vertical root layout with a title bar above
 * the content a subclass supplies, and sends back and next-step clicks to an OnPosterListener.
 * onCreateRootView calls createTitleBar and then onCreateContentView, so subclasses provide the
 * content and may replace the title bar. onPosterListener is lateinit, so it must be assigned
 * before either click handler runs, or reading it throws.
 */
package com.alteto.tomatoart.poster.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alteto.library.autosize.pt15
import com.alteto.library.autosize.pt34
import com.alteto.library.autosize.pt5
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.listener.OnPosterListener
import com.alteto.tomatoart.widget.BaseFragment
import com.alteto.tomatoart.widget.BaseTitleBar

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.support.v4.dimen
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.wrapContent

abstract class AbsPosterFragment : BaseFragment() {
    /**
     * Never assigned in this class; whoever sets up the fragment must set it before any back or
     * next-step click.
     */
    protected lateinit var onPosterListener: OnPosterListener

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View

    override fun onCreateRootView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View {
        val rootLayout = createRootLayout()
        // Added first, so the title bar sits at the top of the vertical layout, with a fixed
        // height from R.dimen.titlebar_height.
        rootLayout.addView(createTitleBar(), ViewGroup.LayoutParams.MATCH_PARENT, dimen(R.dimen.titlebar_height))
        // Added second, so the subclass content is placed below the title bar.
        rootLayout.addView(onCreateContentView(inflater, container, savedInstanceState), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return rootLayout
    }

    private fun createRootLayout(): LinearLayout {
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            backgroundResource = R.color.white
        }
    }

    protected open fun createTitleBar(): BaseTitleBar {
        return BaseTitleBar(ctx).apply {
            // The click goes through onClickBack, so a subclass override of onClickBack also
            // handles this button.
            leftBack.setOnClickListener { onClickBack() }
        }
    }

    /**
     * Returns a view that is not attached to any layout; the caller places it, and its clicks call
     * onClickNextStep.
     */
    protected fun createNextStepView(): TextView {
        return TextView(ctx).apply {
            // COMPLEX_UNIT_PX makes pt34 count as pixels, with no further density or font scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pt34.toFloat())
            setPadding(pt5, pt5, pt5, pt5)
            textColorResource = R.color.light_blue
            textResource = R.string.next_step
            setOnClickListener { onClickNextStep() }
        }
    }

    protected open fun onClickBack() {
        // Passes this fragment so the listener can tell which screen asked to go back.
        onPosterListener.onBack(this)
    }

    protected open fun onClickNextStep() {
        onPosterListener.onNext(this)
    }

    /**
     * Builds a new wrap-content params object on each call with a pt15 right margin, so no two
     * views share one instance.
     */
    protected fun createRightViewLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
            rightMargin = pt15
        }
    }
}
