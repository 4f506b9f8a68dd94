/*
 * Callback contract for stepping through poster fragments: go forward with optional data, go back,
 * or finish.
 */
package com.alteto.tomatoart.poster.listener

import com.alteto.tomatoart.poster.fragment.AbsPosterFragment

interface OnPosterListener {
    fun onNext(current: AbsPosterFragment?, data: Any? = null)
    fun onBack(current: AbsPosterFragment?)
    fun onFinish()
}
