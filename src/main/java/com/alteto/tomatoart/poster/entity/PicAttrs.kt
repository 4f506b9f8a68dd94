package com.alteto.tomatoart.poster.entity

import android.support.annotation.Keep

/**
 * 打包后显示的图片属性.
 */
@Keep
open class PicAttrs(x: Int = 0,
                    y: Int = 0,
                    w: Int = 0,
                    h: Int = 0,
                    gravity: Int? = null,
                    var url: String? = null // 图片路径
) : Attrs(x, y, w, h, gravity) {

}
