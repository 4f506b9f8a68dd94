package com.alteto.tomatoart.poster.entity

import android.support.annotation.Keep

/**
 * 模板元素的位置与大小（设计稿单位，负值从右/下边缘计算）.
 */
@Keep
open class Attrs(var x: Int = 0,
                 var y: Int = 0,
                 var w: Int = 0,
                 var h: Int = 0,
                 var gravity: Int? = null)
