/*
 * Describes one poster layout: the canvas size in design units, the preview and background images,
 * and the placement and text attributes of each element, with every field nullable and starting
 * null.
 */
package com.alteto.tomatoart.poster.entity

import android.support.annotation.DrawableRes
import android.support.annotation.Keep

/**
 * 海报模板：画布大小与各元素的属性.
 */
@Keep
class PosterTemplate {
    var width: Int? = null
    var height: Int? = null
    @DrawableRes
    var localPreviewPic: Int? = null
    var previewPic: String? = null
    var picture: Attrs? = null
    var localBackground: LocalPicAttrs? = null
    var background: PicAttrs? = null
    var qrcode: Attrs? = null
    var title: TextAttrs? = null
    var student: StudentAttrs? = null
    var students: StudentAttrs? = null
    var school: TextAttrs? = null
    var comment: TextAttrs? = null
}
