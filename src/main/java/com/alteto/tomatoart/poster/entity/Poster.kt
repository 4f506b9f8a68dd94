/*
 * Mutable holder that groups a poster's type, build data, template, photo and optional background
 * bitmap.
 */
package com.alteto.tomatoart.poster.entity

import android.graphics.Bitmap
import android.support.annotation.Keep

@Keep
data class Poster(
        var posterType: PosterType = PosterType.PERSON,
        var buildData: PosterBuildData? = null,
        var template: PosterTemplate? = null,
        var photo: PosterPhoto? = null,
        var backgroundBitmap: Bitmap? = null
)
