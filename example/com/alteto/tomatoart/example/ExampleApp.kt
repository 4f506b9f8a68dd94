package com.alteto.tomatoart.example

import android.app.Application
import com.alteto.tomatoart.PosterConfig

/**
 * The host's part: set up the poster maker once, with the QR code's text.
 */
class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        PosterConfig.init(this)
        PosterConfig.setQrCodeContent(System.getProperty("poster.qrcode", "https://example.com/poster"))
    }
}
