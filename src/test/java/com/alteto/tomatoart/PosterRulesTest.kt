/*
 * Checks the layout and helper rules directly on PosterTemplateLayout and PosterUtils, and checks
 * the failure paths through a launched activity. The layout helper builds a Poster from a bare
 * template of a given width and 100 units high, to which fill adds single elements, so each check
 * sees only the views those elements make. Failure checks read the latest toast or AlertDialog,
 * press its buttons and idle before looking at the resulting page.
 */
package com.alteto.tomatoart

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alteto.library.autosize.pt588
import com.alteto.tomatoart.example.ExampleApp
import com.alteto.tomatoart.poster.LocalPosterData
import com.alteto.tomatoart.poster.PosterActivity
import com.alteto.tomatoart.poster.PosterCache
import com.alteto.tomatoart.poster.PosterUtils
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.entity.Attrs
import com.alteto.tomatoart.poster.entity.PicAttrs
import com.alteto.tomatoart.poster.entity.Poster
import com.alteto.tomatoart.poster.entity.PosterBuildData
import com.alteto.tomatoart.poster.entity.PosterBuildData.Student
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.entity.StudentAttrs
import com.alteto.tomatoart.poster.entity.TextAttrs
import com.alteto.tomatoart.poster.fragment.AbsPosterFragment
import com.alteto.tomatoart.poster.fragment.PosterTemplateFragment
import com.alteto.tomatoart.poster.views.PosterTemplateLayout
import org.jetbrains.anko.imageBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The rules, branches and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PosterRulesTest {

    /** A layout of a template [width] units wide holding only what [fill] sets. */
    private fun layout(data: PosterBuildData = buildData(emptyList()), type: PosterType = PosterType.PERSON, width: Int = 750, fill: PosterTemplate.() -> Unit = {}) =
            PosterTemplateLayout(app, Poster(type, data, PosterTemplate().apply { this.width = width; height = 100 }.apply(fill)))

    /**
     * Texts of every TextView in tree order, including the « and » marks around a title.
     */
    private fun texts(l: PosterTemplateLayout) = l.all<TextView>().map { it.text.toString() }

    /**
     * Lists each colour span as colour, start and end, so a check can pin the exact stressed
     * range; plain text without spans fails the cast.
     */
    private fun stress(text: CharSequence) = (text as Spanned).run {
        getSpans(0, length, ForegroundColorSpan::class.java).map { Triple(it.foregroundColor, getSpanStart(it), getSpanEnd(it)) }
    }

    /**
     * Returns the latest dialog only after its message matches, so an older dialog with another
     * message fails here.
     */
    private fun dialog(message: Int) = ShadowAlertDialog.getLatestAlertDialog().also {
        assertEquals(app.getString(message), shadowOf(it).message)
    }

    /**
     * Idling after the click lets a retry or a page change finish before the next check.
     */
    private fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        idle()
    }

    @Test
    fun layoutParams_scaleAndPlaceFromEdges_centreByGravity_wrapSizeZero() {
        // With a template twice pt588 wide, measured at pt588 pixels, one unit is half a pixel.
        val l = layout(width = pt588 * 2)
        // Truncated: 41 units give 20.5, so 20, while 21 gives 10 and 100 gives 50; a height of 0
        // becomes WRAP_CONTENT.
        val lp = l.createLayoutParams(Attrs(x = 41, y = 21, w = 100, h = 0))
        assertEquals(listOf(20, 10, 50, RelativeLayout.LayoutParams.WRAP_CONTENT), listOf(lp.leftMargin, lp.topMargin, lp.width, lp.height))
        // Positive x and y measure from the left and top, so neither far-edge rule is set.
        assertEquals(listOf(0, 0), listOf(lp.rules[RelativeLayout.ALIGN_PARENT_RIGHT], lp.rules[RelativeLayout.ALIGN_PARENT_BOTTOM]))
        // Negative values measure from the far edge: -41 becomes a right margin of 20 with
        // ALIGN_PARENT_RIGHT, and the left and top margins stay 0.
        val end = l.createLayoutParams(Attrs(x = -41, y = -21))
        assertEquals(listOf(20, 10, 0, 0), listOf(end.rightMargin, end.bottomMargin, end.leftMargin, end.topMargin))
        assertEquals(listOf(RelativeLayout.TRUE, RelativeLayout.TRUE), listOf(end.rules[RelativeLayout.ALIGN_PARENT_RIGHT], end.rules[RelativeLayout.ALIGN_PARENT_BOTTOM]))
        val centring = listOf(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL)
        // Pairs each gravity with the rule it must add; TOP is paired with -1, which matches none,
        // so none of the three centring rules may be set.
        for ((gravity, rule) in listOf(Gravity.CENTER, Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL, Gravity.TOP).zip(centring + -1)) {
            val rules = l.createLayoutParams(Attrs(gravity = gravity)).rules
            assertEquals(centring.map { if (it == rule) RelativeLayout.TRUE else 0 }, centring.map { rules[it] })
        }
        // Children that leave room around them stay at their margins, not shifted as a group.
        val child = View(app).also { l.addView(it, lp) }
        l.measure(View.MeasureSpec.makeMeasureSpec(pt588, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        l.layout(0, 0, pt588, 50)
        // Measured at exactly pt588 by 50 pixels, the child lands at its own margins of 20 and 10.
        assertEquals(20 to 10, child.left to child.top)
    }

    @Test
    fun stressColour_marksTheAgeOrTheCommentPrefix_ageLeftOutWhenNotWantedOrBlank() {
        // A one-student layout whose only element is the student text, returning the text it
        // shows.
        fun student(age: String?, withAge: Boolean = true) = layout(PosterBuildData(student = Student("小明", age))) {
            student = StudentAttrs(stressColor = "#123456", withAge = withAge)
        }.all<TextView>().single().text
        val shown = student("8岁")
        // Name and age are joined by three spaces, so for a two-character name and a two-character
        // age the stress span covers characters 5 to 7.
        assertEquals("小明   8岁", shown.toString())
        assertEquals(listOf(Triple(Color.parseColor("#123456"), 5, 7)), stress(shown))
        // With withAge off, or with a blank age, only the name is shown.
        assertEquals(listOf("小明", "小明"), listOf(student("8岁", false), student(" ")).map { it.toString() })
        val group = listOf(Student("小明", "8岁"), Student(" ", "7岁"), Student("小红"))
        // A student with a blank name is left out, so the group shows two lines, in the order this
        // test expects.
        assertEquals(listOf("小红", "小明"), texts(layout(PosterBuildData(students = group), PosterType.GROUP) { students = StudentAttrs(withAge = false) }))
        val comment = layout(PosterBuildData(appraise = "画面生动")) { comment = TextAttrs() }.all<TextView>().single().text
        // The appraisal follows a three-character prefix, and with an empty TextAttrs that prefix
        // is stressed in Color.RED.
        assertEquals("评语：画面生动", comment.toString())
        assertEquals(listOf(Triple(Color.RED, 0, 3)), stress(comment))
    }

    @Test
    fun title_isCutWithAnEllipsisAtMaxEms_andStandsUpWithOneEmPerLine() {
        val data = buildData(emptyList()).apply { title = "少儿绘画大赛展览" }
        // maxEms 5 keeps four characters and an ellipsis, while the « and » marks stay outside the
        // cut.
        assertEquals(listOf("«", "少儿绘画…", "»"), texts(layout(data) { title = TextAttrs(maxEms = 5) }))
        // emsForLine 1 stacks the title vertically in a LinearLayout, with both marks turned 90
        // degrees and the full title uncut between them.
        val row = layout(data) { title = TextAttrs(emsForLine = 1) }.all<LinearLayout>().single()
        assertEquals(LinearLayout.VERTICAL, row.orientation)
        assertEquals(listOf(90f, 0f, 90f), row.all<TextView>().map { it.rotation })
        assertEquals("少儿绘画大赛展览", row.all<TextView>()[1].text.toString())
    }

    @Test
    fun utils_omitHtml_dropWhitespace_zoomKeepsAspectAndRecyclesSource() {
        // Over the limit, the text keeps limit minus one characters plus the &#8230; entity,
        // wrapped in <p>; at the limit it comes back unchanged and unwrapped.
        assertEquals("<p>abcd&#8230;</p>", PosterUtils.getHtmlWithOmitByContent("abcdefgh", 5))
        assertEquals("abcde", PosterUtils.getHtmlWithOmitByContent("abcde", 5))
        // Parses the HTML, drops every space and turns the entity into an ellipsis character.
        assertEquals("ab…", PosterUtils.forHtmlRemoveWhiteSpace("<p> a b&#8230;</p>").toString())
        val source = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)
        // Scales to the given width and keeps the aspect ratio, so 1000 by 500 becomes 500 by 250;
        // the source is recycled and must not be drawn afterwards.
        assertEquals(500 to 250, PosterUtils.zoomBitmap(source, 500).run { width to height })
        assertTrue(source.isRecycled)
    }

    @Test
    fun localTemplateFields_reachTheLayout() {
        // The first local PERSON template laid out with full build data, checking that its fields
        // reach the views.
        val person = PosterTemplateLayout(app, Poster(PosterType.PERSON, buildData(emptyList()), LocalPosterData.loadAll(PosterType.PERSON)[0]))
        val (title, student) = person.all<TextView>().let { it[1] to it[3] } // «, title, », student, school
        assertEquals(12, title.maxEms)
        assertEquals(Color.parseColor("#333333"), student.currentTextColor)
        // The text size is the template's 34 units scaled by pt588 over the 750-unit width,
        // truncated to whole pixels.
        assertEquals((34 * pt588 / 750.0).toInt().toFloat(), student.textSize)
        // The student's single stress span takes its colour from the template.
        assertEquals(Color.parseColor("#151515"), stress(student.text).single().first)
        // The same poster copied with the GROUP type and the third GROUP template shows its
        // students in one LinearLayout centred horizontally.
        val group = PosterTemplateLayout(app, person.poster.copy(posterType = PosterType.GROUP, template = LocalPosterData.loadAll(PosterType.GROUP)[2]))
        val rules = (group.all<LinearLayout>().single().layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL])
    }

    @Test
    fun background_thatFailsToLoad_offersRetry_andRetryLoadsItAgain() {
        val a = launch()
        val url = Uri.fromFile(File(app.filesDir, "bg.png")).toString()
        // A hand-made template whose background URL points at a file not yet written, so building
        // the poster cannot load the background.
        a.onNext(a.page as AbsPosterFragment, PosterTemplate().apply {
            width = 750; height = 1334; picture = Attrs(w = 750, h = 1000); background = PicAttrs(w = 750, h = 1334, url = url)
        })
        idle()
        a.click(R.string.next_step)
        val failed = dialog(R.string.poster_create_failed)
        // The failure dialog stands in place of the poster, and no layout is on the page.
        assertTrue(a.page.view!!.all<PosterTemplateLayout>().isEmpty())
        picture("bg.png", 75, 133)
        // Writing the file before pressing the positive button makes the retry succeed, and the
        // second image is then the 75 by 133 background.
        failed.press(AlertDialog.BUTTON_POSITIVE)
        val images = a.page.view!!.all<PosterTemplateLayout>().single().all<ImageView>()
        assertEquals(75 to 133, images[1].imageBitmap!!.run { width to height })
    }

    @Test
    fun photoThatCannotLoad_toastsCacheFailed_itsCropOffersRetry_cancelGoesBack() {
        // A URL to a missing file makes caching fail, and that is toasted on entering the crop
        // page.
        val a = launch(data = buildData(listOf(Uri.fromFile(File(app.filesDir, "none.png")).toString())))
        a.toCrop()
        assertEquals(app.getString(R.string.poster_cache_photo_failed), ShadowToast.getTextOfLatestToast())
        // Next then cannot crop, and retrying fails again with a new dialog rather than the same
        // one.
        a.click(R.string.next_step)
        val failed = dialog(R.string.poster_crop_failed)
        failed.press(AlertDialog.BUTTON_POSITIVE)
        val again = dialog(R.string.poster_crop_failed)
        assertNotSame(failed, again)
        // Cancel leaves the crop page for the template page.
        again.press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(a.page is PosterTemplateFragment)
    }

    @Test
    fun save_thatCannotWriteTheCache_toastsFailed() {
        val a = launch()
        a.toCrop()
        a.toPoster()
        // A regular file stands where the cache folder's parent should be, so the folder cannot be
        // made and the save fails.
        PosterCache.cacheDirPath = File(app.filesDir, "file").apply { createNewFile() }.path + "/poster/"
        a.click(R.string.save_to_system_album)
        assertEquals(app.getString(R.string.poster_save_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test(expected = NullPointerException::class)
    fun launch_withATypeOutsidePosterType_throws() {
        PosterActivity(app, PosterType.GROUP, buildData(listOf(picture("a.png", 3, 2))))
        // The Intent's only Int extra holds the type, and setting it to 2 puts it outside
        // PosterType's two values; setup is expected to throw NullPointerException.
        val intent = shadowOf(app).nextStartedActivity.apply { putExtra(extras!!.keySet().single { extras!!.get(it) is Int }, 2) }
        Robolectric.buildActivity(PosterActivity::class.java, intent).setup()
    }
}
