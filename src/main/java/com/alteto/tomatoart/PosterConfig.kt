/*
 * Sets up the poster library: init hands the Application to Config, AutoSize and PosterCache in
 * that order, and the QR code text is stored separately.
 */
package com.alteto.tomatoart

import android.app.Application

import com.alteto.library.autosize.AutoSize
import com.alteto.library.common.Config
import com.alteto.tomatoart.poster.PosterCache

class PosterConfig private constructor() {

    init {
        throw Error("不能初始化该类！")
    }

    companion object {

        /**
         * Because it is lateinit, reading it before setQrCodeContent throws.
         */
        lateinit var POSTER_QRCODE_CONTENT: String //二维码内容
            private set

        fun init(app: Application, debug: Boolean = false, enableLog: Boolean = false, logTag: String = "null") {
            Config.init(app, debug, enableLog, logTag)
            AutoSize.init(app)
            PosterCache.init(app)
        }

        fun setQrCodeContent(content: String) {
            POSTER_QRCODE_CONTENT = content
        }
    }
}
