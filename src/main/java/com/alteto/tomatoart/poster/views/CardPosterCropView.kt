/*
 * Shows one PosterPhoto as a fixed-size card in an adapter-driven list. Each card has a photo with
 * a white-bordered overlay on top, and the overlay is visible only when the card's item equals the
 * adapter's selectItem. Both constructors build the same layout. setViewsInfo refreshes the bitmap
 * and the overlay from mItemObj. A click first reports the item to the adapter's
 * itemClickListener, then makes it the shared selectItem and calls notifyAllChanged, so the
 * selection state lives on the adapter rather than on any single card.
 */
package com.alteto.tomatoart.poster.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.alteto.library.autosize.pt178
import com.alteto.library.autosize.pt234
import com.alteto.library.autosize.pt5
import com.alteto.library.common.extend.color
import com.alteto.library.common.extend.setViewSize
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.entity.PosterPhoto
import com.alteto.tomatoart.widget.recview.AbstractItem
import com.ruffian.library.widget.RView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent

class CardPosterCropView : AbstractItem<PosterPhoto> {

    private lateinit var photoIv: ImageView
    private lateinit var selectView: RView

    constructor(ctx: Context) : super(ctx) {
        val cardWidth: Int = pt178
        val cardHeight: Int = pt234
        setViewSize(cardWidth, cardHeight)
        // Clicking anywhere on the card goes through onClickCard.
        setOnClickListener { onClickCard() }
        frameLayout {
            setViewSize(matchParent, matchParent)
            val borderWidth = pt5
            // The photo is inset by the border width on every side, so the overlay's border frames
            // the image instead of covering it.
            photoIv = imageView {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }.lparams(matchParent, matchParent) {
                margin = borderWidth
            }
            // The overlay fills the whole card but draws only a white border on a transparent
            // background, and it stays hidden until setViewsInfo finds this card selected.
            selectView = ankoView({ RView(it) }, theme = 0) {
                visibility = View.GONE
                helper.setBorderWidthNormal(borderWidth)
                helper.setBorderColorNormal(context.color(R.color.white))
                helper.setBackgroundColorNormal(context.color(R.color.transparent))
            }.lparams(matchParent, matchParent)
        }
    }

    /**
     * This is the XML inflation path, and it builds the same layout as the Context-only
     * constructor.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        val cardWidth: Int = pt178
        val cardHeight: Int = pt234
        setViewSize(cardWidth, cardHeight)
        setOnClickListener { onClickCard() }
        frameLayout {
            setViewSize(matchParent, matchParent)
            val borderWidth = pt5
            photoIv = imageView {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }.lparams(matchParent, matchParent) {
                margin = borderWidth
            }
            selectView = ankoView({ RView(it) }, theme = 0) {
                visibility = View.GONE
                helper.setBorderWidthNormal(borderWidth)
                helper.setBorderColorNormal(context.color(R.color.white))
                helper.setBackgroundColorNormal(context.color(R.color.transparent))
            }.lparams(matchParent, matchParent)
        }
    }

    override fun setViewsInfo() {
        // With no item or no bitmap, the image is set to the transparent colour resource rather
        // than keeping whatever bitmap was shown before.
        mItemObj?.bitmap?.let {
            photoIv.imageBitmap = it
        } ?: run { photoIv.imageResource = R.color.transparent }
        selectView.visibility = if (isSelectedItem()) View.VISIBLE else View.GONE
    }

    /**
     * This returns false when no item is bound, so an empty card never shows the border, even if
     * the adapter's selectItem is also null.
     */
    private fun isSelectedItem(): Boolean {
        return (mItemObj != null && mItemObj == adapter?.selectItem)
    }

    internal fun onClickCard() {
        // Clicks on a card with no bound item are ignored.
        mItemObj ?: return
        adapter?.apply {
            // The listener sees the item before the selection changes, and a missing position is
            // reported as 0.
            itemClickListener?.onItemClick(this@CardPosterCropView, mItemObj!!, mPosition ?: 0)
            // After the new selectItem is stored, notifyAllChanged is called so the borders can be
            // redrawn against it.
            selectItem = mItemObj
            notifyAllChanged()
        }
    }
}
