/*
 * Runs a poster-making flow in three fragment steps: choosing a template, cropping a photo, then a
 * completion screen. The companion `invoke` starts the activity with the poster type and build
 * data. `onCreate` checks that data and wraps it in one shared `Poster`. Each fragment gets that
 * `Poster` and reports back through `onNext`, which writes the step's result into it and pushes
 * the next fragment. Every step goes on the back stack, so the back button walks the steps in
 * reverse until only the first is left.
 */
package com.alteto.tomatoart.poster

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.alteto.library.common.extend.color
import com.alteto.library.statusbar.ImmerseStatusBar
import com.alteto.tomatoart.poster.entity.Poster
import com.alteto.tomatoart.poster.entity.PosterBuildData
import com.alteto.tomatoart.poster.entity.PosterPhoto
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.fragment.AbsPosterFragment
import com.alteto.tomatoart.poster.fragment.PosterCompleteFragment
import com.alteto.tomatoart.poster.fragment.PosterCropFragment
import com.alteto.tomatoart.poster.fragment.PosterTemplateFragment
import com.alteto.tomatoart.poster.listener.OnPosterListener
import com.alteto.tomatoart.widget.BaseActivity
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.startActivity

class PosterActivity : BaseActivity(), OnPosterListener {
    private lateinit var pageUI: PosterActivityUI

    private lateinit var poster: Poster

    companion object {
        private const val PARAMS_POSTER_TYPE = "params_poster_type"
        private const val PARAMS_POSTER = "params_poster"

        /**
         * @param ctx ctx
         * @param posterType 海报类型 @link PosterType
         * @param poster 海报生成构建数据 PosterBuildData
         */
        operator fun invoke(ctx: Context, posterType: PosterType, poster: PosterBuildData) {
            // The type travels as its ordinal and is turned back into an enum in `onCreate` by
            // indexing `PosterType.values()`, so both sides depend on the enum's order.
            ctx.startActivity<PosterActivity>(PARAMS_POSTER_TYPE to posterType.ordinal, PARAMS_POSTER to poster)
        }
    }

    override fun immersive() {
        ImmerseStatusBar.immersive(this, color(R.color.statusBarColor),
                targetView = findViewById(R.id.id_immersive_view), isDarkFont = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.run {
            // A missing extra gives -1, and `values()[-1]` throws. That exception is caught and
            // turned into null, which then becomes the `NullPointerException` below.
            val type = intent.getIntExtra(PARAMS_POSTER_TYPE, -1)
            val posterType = try {
                PosterType.values()[type]
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (posterType == null) {
                throw NullPointerException("海报类型不能为空！")
            }

            val posterBuildData = intent.getParcelableExtra<PosterBuildData>(PARAMS_POSTER)
                    ?: throw NullPointerException("海报构建数据不能为空！")

            // Leaving here before `pageUI` and `poster` are assigned is only safe because
            // `finish()` follows at once and nothing else reads those `lateinit` fields.
            if (posterBuildData.pictures.isNullOrEmpty()) {
                Toast.makeText(this@PosterActivity, R.string.toast_photo_is_empty, Toast.LENGTH_SHORT).show()
                finish()
                return
            }

            this@PosterActivity.poster = Poster(posterType, posterBuildData)
            pageUI = PosterActivityUI()
            pageUI.setContentView(this@PosterActivity)

            // On recreation the fragment manager restores the back stack itself, so adding the
            // template fragment again would stack a duplicate.
            if (savedInstanceState == null) {
                showTemplateFragment()
            }
        } ?: throw NullPointerException("数据有误！")
    }

    override fun onBackPressed() {
        // The template fragment is the first back stack entry, so a count of 1 means only it is
        // showing. Popping it would leave an empty container, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * `data` is cast to the type each step is expected to return, so a wrong payload throws
     * `ClassCastException`. For a null `current` the template is shown directly and `next` stays
     * null. Any other fragment, such as the completion step, leads nowhere.
     */
    override fun onNext(current: AbsPosterFragment?, data: Any?) {
        val next = when (current) {
            null -> {
                showTemplateFragment()
                null
            }
            is PosterTemplateFragment -> {
                poster.template = data as PosterTemplate
                // This drops any background bitmap left from an earlier pass through the flow, so
                // it does not carry over to the newly chosen template.
                poster.backgroundBitmap = null
                PosterCropFragment(this, poster)
            }
            is PosterCropFragment -> {
                poster.photo = data as PosterPhoto
                PosterCompleteFragment(this, poster)
            }
            else -> null
        }

        next?.let {
            showBackStackFragment(it)
        }
    }

    override fun onBack(current: AbsPosterFragment?) {
        onBackPressed()
    }

    override fun onFinish() {
        finish()
    }

    private fun showTemplateFragment() {
        // The first fragment is added into the empty container, while later steps replace it.
        // Every transaction is put on the back stack.
        val fragment = PosterTemplateFragment(this, poster.posterType)
        supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .add(pageUI.fragmentLayoutID, fragment, null)
                .commit()
    }

    private fun showBackStackFragment(fragment: AbsPosterFragment) {
        supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(pageUI.fragmentLayoutID, fragment, null)
                .commit()
    }
}
