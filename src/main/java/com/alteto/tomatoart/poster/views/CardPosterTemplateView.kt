/*
 * A grid card that shows a poster template's preview image. Its width is half the screen's short
 * side minus margins, and its height follows the template's aspect ratio. Clicking a card stores
 * its template as the adapter's selected item and calls notifyAllChanged. Each card's setViewsInfo
 * then shows a border overlay only if its template equals that selection.
 */
package com.alteto.tomatoart.poster.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.alteto.library.autosize.pt5
import com.alteto.library.common.extend.color
import com.alteto.library.common.extend.setViewSize
import com.alteto.library.common.utils.Screen
import com.alteto.library.imageloader.loadImage
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.fragment.PosterTemplateFragment
import com.alteto.tomatoart.widget.recview.AbstractItem
import com.alteto.tomatoart.widget.rView
import com.ruffian.library.widget.RView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent

class CardPosterTemplateView : AbstractItem<PosterTemplate> {

    /**
     * Fits two columns with three margins (left, middle, right); e.g. MIN_SIZE 1080 and
     * ITEM_MARGIN 30 give (1080 - 90) / 2 = 495.
     */
    private val cardWidth = (Screen.MIN_SIZE - PosterTemplateFragment.ITEM_MARGIN * 3) / 2

    private lateinit var photoIv: ImageView
    private lateinit var selectView: RView

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    // Falls back to a 344:614 aspect ratio when the template size is unknown
    private fun setCardSize(width: Int? = null, height: Int? = null) {
        // Multiplies before dividing so integer division loses little; e.g. width 495 with the
        // default 344x614 gives 495 * 614 / 344 = 883.
        setViewSize(cardWidth, cardWidth * (height ?: 614) / (width ?: 344))
    }

    init {
        // Gives the card a default size before any template is bound.
        setCardSize()

        setOnClickListener { _ ->
            onClickCard()
        }

        frameLayout {
            setViewSize(matchParent, matchParent)

            val photoMargin = pt5

            photoIv = imageView {
                scaleType = ImageView.ScaleType.FIT_XY
            }.lparams(matchParent, matchParent) {
                margin = photoMargin
            }

            // The border uses the same inset as the photo's margin, so it fills the gap framing
            // the image.
            selectView = rView {
                visibility = View.GONE

                helper.run {
                    setBorderWidthNormal(photoMargin)
                    setBorderColorNormal(color(R.color.light_blue))
                    setBackgroundColorNormal(color(R.color.transparent))
                }
            }.lparams(matchParent, matchParent)
        }
    }

    override fun setViewsInfo() {
        mItemObj?.run {
            setCardSize(width, height)
            when {
                // Local resource wins, then a non-blank remote URL, then a gray placeholder.
                localPreviewPic != null -> {
                    photoIv.imageResource = localPreviewPic!!
                }
                previewPic?.isNotBlank() == true -> {
                    photoIv.loadImage(ctx, previewPic!!)
                }
                else -> {
                    photoIv.imageResource = R.color.light_gray
                }
            }
            selectView.visibility = if (isSelectedItem()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The null check stops an unbound card matching an empty selection.
     */
    private fun isSelectedItem(): Boolean = mItemObj != null && mItemObj == adapter?.selectItem

    private fun onClickCard() {
        adapter?.run {
            selectItem = mItemObj
            notifyAllChanged()
        }
    }

}
