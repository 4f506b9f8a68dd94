/*
 * Text layout attributes for a student element: every text parameter is forwarded unchanged to
 * TextAttrs, and only withAge is added, defaulting to true.
 */
package com.alteto.tomatoart.poster.entity

import android.support.annotation.Keep

@Keep
open class StudentAttrs(
        x: Int = 0,
        y: Int = 0,
        w: Int = 0,
        h: Int = 0,
        gravity: Int? = null,
        size: Int? = null,
        color: String? = null,
        stressColor: String? = null,
        maxLines: Int? = null,
        emsForLine: Int? = null,
        maxEms: Int? = null,
        contentGravity: Int? = null,
        var withAge: Boolean = true
) : TextAttrs(x, y, w, h, gravity, size, color, stressColor, maxLines, emsForLine, maxEms, contentGravity)
