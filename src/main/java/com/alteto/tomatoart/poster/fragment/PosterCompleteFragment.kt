/*
 * Shows the finished poster for a Poster and lets the user save it to the system album. The
 * companion invoke checks the poster's data and sets the listener and poster before the fragment
 * is used. When the fragment first becomes visible, it loads the background off the main thread,
 * from a local resource or a remote URL, and keeps the bitmap on the poster. Once a background
 * exists, fillPosterLayout shows a PosterTemplateLayout, and saving renders that layout to a
 * bitmap, scales it, writes it to the poster cache and inserts the file into the album.
 */
package com.alteto.tomatoart.poster.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.alteto.library.autosize.pt5
import com.alteto.library.autosize.pt62
import com.alteto.library.common.extend.setViewSize
import com.alteto.library.common.extend.string
import com.alteto.library.common.utils.Screen
import com.alteto.library.imageloader.syncLoadBitmap
import com.alteto.tomatoart.poster.PosterCache
import com.alteto.tomatoart.poster.PosterUtils
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.entity.Poster
import com.alteto.tomatoart.poster.listener.OnPosterListener
import com.alteto.tomatoart.poster.views.PosterTemplateLayout
import com.alteto.tomatoart.widget.BaseTitleBar

import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.textResource

class PosterCompleteFragment : AbsPosterFragment() {

    /**
     * Set only by the companion invoke; reading it before that throws
     * UninitializedPropertyAccessException. Its backgroundBitmap also acts as a cache, so a later
     * call to startCreatePoster skips loading.
     */
    private lateinit var poster: Poster

    /**
     * Assigned in onCreateContentView; the click handler, layout filling and saving all read its
     * saveView and contentLayout.
     */
    private lateinit var pageUI: PosterCompleteFragmentUI

    override fun createTitleBar(): BaseTitleBar {
        return super.createTitleBar().apply {
            centerTitle.textResource = R.string.poster_complete_page_title
            rightLayout.addView(createCloseView(), createRightViewLayoutParams())
        }
    }

    /**
     * Builds the title bar's right-side close button, a pt62 square with pt5 padding, which ends
     * the poster flow through onPosterListener.onFinish.
     */
    private fun createCloseView() = ImageView(ctx).apply {
        setPadding(pt5, pt5, pt5, pt5)
        setViewSize(pt62, pt62)
        imageResource = R.mipmap.ic_close
        setOnClickListener { onClickClose() }
    }

    private fun onClickClose() {
        onPosterListener.onFinish()
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pageUI = PosterCompleteFragmentUI(ctx)
        return pageUI
    }

    override fun onInitViews(view: View) {
        pageUI.saveView.setOnClickListener { savePhotoToAlbum() }
    }

    override fun onFragmentFirstVisible() {
        startCreatePoster()
    }

    /**
     * With a cached background it only refills the layout. Otherwise it shows a progress dialog
     * the user cannot cancel and loads in the background. Both outcomes dismiss the dialog on the
     * UI thread before either filling the layout or offering a retry.
     */
    private fun startCreatePoster() {
        if (poster.backgroundBitmap != null) {
            fillPosterLayout()
            return
        }

        val dialog = requireActivity().indeterminateProgressDialog(message = requireActivity().string(R.string.poster_creating), title = "") {
            setCancelable(false)
            show()
        }

        doAsync {
            var bgBitmap: Bitmap? = null

            // A local background resource takes precedence over the remote background url
            val localRes = poster.template?.localBackground?.res
            if (localRes != null) {
                bgBitmap = BitmapFactory.decodeResource(resources, localRes)
            } else {
                val url = poster.template?.background?.url
                // A null or blank URL leaves bgBitmap null, which leads to the failure alert.
                if (url != null && url.isNotBlank()) {
                    bgBitmap = ctx.syncLoadBitmap(url)
                }
            }

            if (bgBitmap != null) {
                poster.backgroundBitmap = bgBitmap
                requireActivity().runOnUiThread {
                    dialog.dismiss()
                    fillPosterLayout()
                }
            } else {
                requireActivity().runOnUiThread {
                    dialog.dismiss()
                    showCreatePosterFail()
                }
            }
        }
    }

    private fun showCreatePosterFail() {
        // Cancel leaves through onClickBack; confirm calls startCreatePoster again, which shows a
        // new dialog and retries the load.
        requireActivity().alert(R.string.poster_create_failed) {
            negativeButton(requireActivity().string(R.string.poster_cancel)) { onClickBack() }
            positiveButton(requireActivity().string(R.string.poster_sure)) { startCreatePoster() }
        }.show()
    }

    private fun fillPosterLayout() {
        // A missing background never builds a template layout. removeAllViews keeps repeated fills
        // from stacking layouts.
        if (poster.backgroundBitmap == null) return
        val layout = PosterTemplateLayout(ctx, poster)
        pageUI.contentLayout.removeAllViews()
        pageUI.contentLayout.addView(layout)
    }

    private fun savePhotoToAlbum() {
        val dialog = requireActivity().indeterminateProgressDialog(message = requireActivity().string(R.string.poster_saving), title = "") {
            setCancelable(false)
            show()
        }
        doAsync {
            var isSaved = false

            // Captures the content layout as currently drawn, while running on a background
            // thread, then scales it against Screen.MIN_SIZE before caching.
            var bitmap = PosterUtils.viewToBitmap(pageUI.contentLayout)
            bitmap = PosterUtils.zoomBitmap(bitmap, Screen.MIN_SIZE)
            // A failed cache write or album insert leaves isSaved false, so the failure toast is
            // shown.
            PosterCache.saveBitmap(bitmap)?.let { posterFile ->
                isSaved = PosterUtils.insertSystemAlbum(ctx, posterFile)
            }

            requireActivity().runOnUiThread {
                dialog.dismiss()

                val toast = Toast.makeText(requireActivity(),
                        if (isSaved) R.string.poster_save_success else R.string.poster_save_failed,
                        Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }


    companion object {
        /**
         * Throws NullPointerException unless buildData, template and photo are all non-null, so
         * each fragment built here has its poster and listener set.
         */
        operator fun invoke(listener: OnPosterListener, poster: Poster) =
                if (poster.buildData != null && poster.template != null && poster.photo != null) {
                    PosterCompleteFragment().apply {
                        onPosterListener = listener
                        this.poster = poster
                    }
                } else {
                    throw NullPointerException("缺少数据，无法生成海报！")
                }
    }
}
