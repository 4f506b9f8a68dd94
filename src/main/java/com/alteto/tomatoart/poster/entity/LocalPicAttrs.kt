package com.alteto.tomatoart.poster.entity

import android.support.annotation.DrawableRes
import android.support.annotation.Keep

/**
 * 本地图片属性.
 */
@Keep
open class LocalPicAttrs(x: Int = 0,
                         y: Int = 0,
                         w: Int = 0,
                         h: Int = 0,
                         gravity: Int? = null,
                         @DrawableRes var res: Int? = null) : Attrs(x, y, w, h, gravity) {

}
