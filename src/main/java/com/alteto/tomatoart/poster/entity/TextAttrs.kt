/*
 * Adds text styling fields to Attrs: x, y, w, h and gravity are passed straight to the Attrs
 * constructor, while size, colors, line and ems limits and contentGravity become mutable
 * properties that default to null.
 */
package com.alteto.tomatoart.poster.entity

import android.support.annotation.Keep

@Keep
open class TextAttrs(x: Int = 0,
                     y: Int = 0,
                     w: Int = 0,
                     h: Int = 0,
                     gravity: Int? = null,
                     var size: Int? = null,
                     var color: String? = null,
                     var stressColor: String? = null,
                     var maxLines: Int? = null,
                     var emsForLine: Int? = null,
                     var maxEms: Int? = null,
                     var contentGravity: Int? = null) : Attrs(x, y, w, h, gravity)
