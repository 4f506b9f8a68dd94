/*
 * Builds the activity's layout in code with Anko. A 1-pixel white strip pinned to the top is the
 * view that `immersive()` looks up by id. Below it, a frame layout fills the rest of the screen
 * and holds the poster fragments.
 */
package com.alteto.tomatoart.poster

import android.support.constraint.ConstraintLayout.LayoutParams.PARENT_ID
import android.view.View
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.lparams
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.view

class PosterActivityUI : AnkoComponent<PosterActivity> {

    // A fixed id, so the fragments the system restores find their container again.
    val fragmentLayoutID = R.id.id_fragment_layout

    override fun createView(ui: AnkoContext<PosterActivity>): View = with(ui) {
        constraintLayout {
            val immersiveView = view {
                id = R.id.id_immersive_view
                backgroundColorResource = R.color.white
            }.lparams(matchConstraint, 1) {
                topToTop = PARENT_ID
                leftToLeft = PARENT_ID
                rightToRight = PARENT_ID
            }

            frameLayout {
                id = fragmentLayoutID
            }.lparams(matchConstraint, matchConstraint) {
                topToBottom = immersiveView.id
                leftToLeft = PARENT_ID
                rightToRight = PARENT_ID
                bottomToBottom = PARENT_ID
            }
        }
    }
}
