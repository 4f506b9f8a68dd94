/*
 * Shows the poster's photos in a horizontal list, lets the user pick one and crops it to the
 * template picture's aspect ratio before passing it to the listener. The factory checks the
 * poster's data first. onInitViews then wires the adapter, and the first time the page is visible
 * loadData fetches the bitmaps in the background. setData selects the first photo and feeds it to
 * the crop view, and later taps swap the photo in the crop view. Slow steps run in doAsync blocks
 * and post back with runOnUiThread before touching views, dialogs or the listener.
 */
package com.alteto.tomatoart.poster.fragment

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alteto.android.recview.decoration.HfItemDecoration
import com.alteto.library.autosize.pt20
import com.alteto.library.common.extend.string
import com.alteto.tomatoart.poster.PosterUtils
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.RecAdapter
import com.alteto.tomatoart.poster.entity.Poster
import com.alteto.tomatoart.poster.entity.PosterPhoto
import com.alteto.tomatoart.poster.listener.OnPosterListener
import com.alteto.tomatoart.widget.BaseTitleBar
import com.alteto.tomatoart.widget.recview.OnItemClickListener
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.setTextResource

class PosterCropFragment : AbsPosterFragment(), OnItemClickListener<PosterPhoto> {

    internal lateinit var pageUI: PosterCropFragmentUI
    private lateinit var adapter: RecAdapter<PosterPhoto>
    private lateinit var poster: Poster

    companion object {
        /**
         * Throws NullPointerException unless both buildData and template are set, which is what
         * makes the !! in loadData hold; creating the fragment without this factory leaves the
         * lateinit poster unset.
         */
        operator fun invoke(listener: OnPosterListener, poster: Poster): PosterCropFragment {
            return if (null != poster.buildData && null != poster.template) {
                PosterCropFragment().apply {
                    this.onPosterListener = listener
                    this.poster = poster
                }
            } else {
                throw NullPointerException("缺少数据，无法剪切图片！")
            }
        }
    }

    override fun createTitleBar(): BaseTitleBar {
        return super.createTitleBar().apply {
            centerTitle.setTextResource(R.string.poster_crop_page_title)
            rightLayout.addView(createNextStepView(), createRightViewLayoutParams())
        }
    }

    /**
     * 裁剪当前选中的照片，成功后交给 onPosterListener 进入下一步，失败则提示。
     */
    override fun onClickNextStep() {
        // Does nothing when no photo is selected. The crop output is computed off the main thread
        // and stored on the photo before onNext receives it.
        adapter.getSelectItem()?.let { posterPhoto ->
            doAsync {
                val bitmap = pageUI.cropView.getOutput()
                if (bitmap != null) {
                    posterPhoto.cropBitmap = bitmap
                    requireActivity().runOnUiThread {
                        onPosterListener.onNext(this@PosterCropFragment, posterPhoto)
                    }
                } else {
                    requireActivity().runOnUiThread {
                        showCropFail()
                    }
                }
            }
        }
    }

    /**
     * 展示照片剪切失败
     */
    internal fun showCropFail() {
        // Cancel goes back; Sure calls onClickNextStep again, which re-reads the current selection
        // and retries the crop.
        requireActivity().alert(R.string.poster_crop_failed) {
            negativeButton(string(R.string.poster_cancel)) {
                onClickBack()
            }
            positiveButton(string(R.string.poster_sure)) {
                onClickNextStep()
            }
        }.show()
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pageUI = PosterCropFragmentUI(ctx)
        return pageUI
    }

    override fun onInitViews(view: View) {
        adapter = RecAdapter(ctx, RecAdapter.ViewType.CROP_IMG)
        adapter.itemClickListener = this

        pageUI.recView.apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@PosterCropFragment.adapter
            // 头部和尾部局部spaceSize
            val itemDecoration = HfItemDecoration(pt20, true, this@PosterCropFragment.adapter)
            addItemDecoration(itemDecoration)
            // 关闭刷新和加载功能
            enableRefreshLoad(false)
        }
    }

    override fun onFragmentFirstVisible() {
        loadData()
    }

    /**
     * Fragment 显示
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        // Each time the page becomes visible, the selected photo is loaded into the crop view
        // again.
        if (isVisible) {
            adapter.getSelectItem()?.let { posterPhoto ->
                setCropPosterPhoto(posterPhoto)
            }
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Non-null here because the factory rejects posters without buildData.
        val data = poster.buildData!!

        // Null pictures are treated as an empty list, which ends in the toast below without
        // showing the progress dialog.
        val photoList = data.pictures ?: ArrayList()
        val posterPhotoList = PosterUtils.urlsToPosterPhoto(photoList)
        if (posterPhotoList.isEmpty()) {
            Toast.makeText(requireActivity(), R.string.toast_photo_is_empty, Toast.LENGTH_SHORT).show()
            return
        }

        // The dialog cannot be cancelled, so the user waits until every bitmap has loaded; it is
        // dismissed on the UI thread just before setData.
        val pd = requireActivity().indeterminateProgressDialog(message = string(R.string.downloading_res), title = "") {
            setCancelable(false)
            show()
        }

        doAsync {
            // Loads synchronously, which is why it sits inside doAsync.
            PosterUtils.syncLoadBitmapForPosterPhotos(ctx, posterPhotoList)
            requireActivity().runOnUiThread {
                pd.dismiss()
                setData(posterPhotoList)
            }
        }
    }

    /**
     * 数据加载成功
     */
    internal fun setData(posterPhotoList: List<PosterPhoto>) {
        // The first photo is selected and sent to the crop view before the list is refilled; an
        // empty list only clears the adapter.
        if (posterPhotoList.isNotEmpty()) {
            val posterPhoto = posterPhotoList[0]
            adapter.setSelectItem(posterPhoto)
            setCropPosterPhoto(posterPhoto)
        }
        adapter.clean()
        adapter.addAll(posterPhotoList)
        adapter.notifyAllChanged()
    }

    /**
     * 「按钮点击」点击RecView中的item之后，自动设置CropView中的图片
     */
    override fun onItemClick(view: View, t: PosterPhoto, position: Int) {
        // Tapping the photo that is already selected skips reloading the crop view.
        if (t != adapter.getSelectItem()) {
            setCropPosterPhoto(t)
        }
    }

    /**
     * 设置裁剪时图片 - PosterPhoto
     */
    private fun setCropPosterPhoto(posterPhoto: PosterPhoto) {
        // Saving the bitmap and resolving its Uri happen off the main thread; a null Uri leaves
        // the crop view unchanged and shows a toast.
        doAsync {
            PosterUtils.saveBitmapForPosterPhoto(posterPhoto)
            val uri = PosterUtils.posterPhotoToUri(posterPhoto)
            requireActivity().runOnUiThread {
                if (uri != null) {
                    setCropPhoto(uri)
                } else {
                    Toast.makeText(requireActivity(), R.string.poster_cache_photo_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 设置裁剪时图片
     */
    internal fun setCropPhoto(uri: Uri) {
        // With no template picture attributes the crop view is not set up.
        poster.template?.picture?.let { posterPictureAttr ->
            val w = posterPictureAttr.w
            val h = posterPictureAttr.h
            // Output pixels are the template size times ptPxScale, truncated; for example w=300,
            // h=400 and scale 2.5 give 750x1000, the same ratio that withAspect receives from the
            // unscaled values.
            val ow = (w * PosterUtils.ptPxScale).toInt()
            val oh = (h * PosterUtils.ptPxScale).toInt()
            pageUI.cropView.of(uri)
                    .withAspect(w, h)
                    .withOutputSize(ow, oh)
                    .initialize(this.context)
        }
    }

}
