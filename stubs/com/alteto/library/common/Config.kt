// Stand-in for the maker's com.alteto.library.common, not served by any registry: only the members this project calls.
package com.alteto.library.common

import android.app.Application

object Config {
    /** Set by init; read by Screen. */
    var app: Application? = null
        private set

    fun init(app: Application, debug: Boolean, enableLog: Boolean, logTag: String) {
        this.app = app
    }
}
