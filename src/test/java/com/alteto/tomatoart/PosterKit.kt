/*
 * Shared test helpers that drive PosterActivity the way a host and a user would. launch makes
 * Anko's background work run inline, starts the activity from the Intent its constructor sends and
 * idles the main looper. click, toCrop and toPoster then press page buttons by their text and hand
 * back the next page. tree and all walk a view and its descendants depth first, and page is the
 * last fragment the activity's manager holds.
 */
package com.alteto.tomatoart

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alteto.android.recview.RecView
import com.alteto.tomatoart.poster.PosterActivity
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.RecAdapter
import com.alteto.tomatoart.poster.fragment.PosterCropFragment
import com.alteto.tomatoart.poster.views.PosterTemplateLayout
import com.alteto.tomatoart.poster.entity.PosterBuildData
import com.alteto.tomatoart.poster.entity.PosterBuildData.Student
import com.alteto.tomatoart.poster.entity.PosterType
import org.jetbrains.anko.BackgroundExecutor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** Shared setup: doAsync runs inline, so posted work needs only a looper idle. */
object Inline : AbstractExecutorService() {
    /**
     * Runs each task on the calling thread, so a doAsync body has finished before doAsync returns.
     */
    override fun execute(command: Runnable) = command.run()
    override fun shutdown() {}
    /**
     * Nothing is ever queued, so shutdownNow returns an empty list and awaitTermination reports
     * done at once.
     */
    override fun shutdownNow() = mutableListOf<Runnable>()
    override fun isShutdown() = false
    override fun isTerminated() = false
    override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
}

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Runs the main looper and moves its clock 100 ms ahead, so posts delayed by up to that much also
 * run.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Writes a w x h picture (png or jpg) beside the app's files and gives its file:// URL. */
fun picture(name: String, w: Int, h: Int): String {
    val f = File(app.filesDir, name)
    // ImageIO picks the writer from the file extension, so the name must end in png or jpg; a new
    // TYPE_INT_RGB image is all black.
    ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), f.extension, f)
    return Uri.fromFile(f).toString()
}

fun buildData(pictures: List<String>) = PosterBuildData(pictures, "少儿绘画展", Student("小明", "8岁", "番茄艺术"),
        listOf(Student("小明", "8岁", "番茄艺术"), Student("小红", "7岁", "番茄艺术")), "画面生动")

/** Starts the activity from the Intent PosterActivity(ctx, type, data) sent. */
fun launch(type: PosterType = PosterType.PERSON, data: PosterBuildData = buildData(listOf(picture("a.png", 300, 200)))): PosterActivity {
    // Set before every start so doAsync work during setup runs inline; the executor is shared
    // static state and stays swapped for later tests.
    BackgroundExecutor.executor = Inline
    PosterActivity(app, type, data)
    val intent = shadowOf(app).nextStartedActivity
    // Idling after setup lets the first page finish what it posted before any check runs.
    return Robolectric.buildActivity(PosterActivity::class.java, intent).setup().get().also { idle() }
}

val PosterActivity.page: Fragment get() = supportFragmentManager.fragments.last()

/**
 * Pre-order: a view comes before its children, and children come in index order.
 */
fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

/** Clicks the current page's view showing the string [res]. */
fun PosterActivity.click(res: Int) {
    // Matches the first TextView whose text equals the string exactly, and throws
    // NoSuchElementException if the current page has none.
    page.view!!.all<TextView>().first { it.text.toString() == getString(res) }.performClick()
    idle()
}

/**
 * The cast throws ClassCastException if next did not reach the crop page.
 */
fun PosterActivity.toCrop() = click(R.string.next_step).let { page as PosterCropFragment }

/**
 * single fails unless the new page holds exactly one poster layout.
 */
fun PosterActivity.toPoster() = click(R.string.next_step).let { page.view!!.all<PosterTemplateLayout>().single() }

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.list() = view!!.all<RecView>().single().adapter as RecAdapter<T>
