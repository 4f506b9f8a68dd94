/*
 * Builds a poster request from system properties, with defaults so it also runs with no arguments,
 * and starts PosterActivity the way a host would. The PosterActivity constructor sends the Intent,
 * the test picks that Intent up and runs the activity through setup, and then it idles the main
 * looper. It then draws the decor view into an ARGB bitmap and saves it as a PNG named after the
 * poster type.
 */
package com.alteto.tomatoart.example

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.alteto.tomatoart.poster.PosterActivity
import com.alteto.tomatoart.poster.entity.PosterBuildData
import com.alteto.tomatoart.poster.entity.PosterType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the poster maker as a host app would, under Robolectric, and writes a PNG of the first
 * page to target/. Input (system properties): poster.type (PERSON or GROUP), poster.pictures
 * (comma-separated URLs), poster.title, poster.student (name,age,school), poster.students
 * (name:age;name:age), poster.school, poster.appraise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PosterStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as Application
        // valueOf throws IllegalArgumentException for any name other than PERSON or GROUP, so a
        // mistyped property fails the run before anything starts.
        val type = PosterType.valueOf(System.getProperty("poster.type", "PERSON"))
        // A relative path turned into an absolute file: URI, so the default picture is found only
        // when the run starts from the module folder.
        val picture = File("src/main/res/mipmap-nodpi/poster_template_003_preview.png").toURI().toString()
        val school = System.getProperty("poster.school", "番茄艺术")
        // Split on commas: the name part is required, while age and school become null through
        // getOrNull when fewer than three parts are given.
        val student = System.getProperty("poster.student", "小明,8岁,$school").split(",")
        // Blank picture entries are dropped, so a trailing comma adds no empty URL; an empty
        // result makes the activity finish at once.
        val data = PosterBuildData(
                pictures = System.getProperty("poster.pictures", picture).split(",").filter { it.isNotBlank() },
                title = System.getProperty("poster.title", "少儿绘画展"),
                student = PosterBuildData.Student(student[0], student.getOrNull(1), student.getOrNull(2)),
                students = System.getProperty("poster.students", "小明:8岁;小红:7岁").split(";").map {
                    // Each entry is name:age, and with no colon substringAfter gives the empty
                    // default, so the age is empty rather than the whole entry; every student gets
                    // the same school.
                    PosterBuildData.Student(it.substringBefore(":"), it.substringAfter(":", ""), school)
                },
                appraise = System.getProperty("poster.appraise", "画面生动，色彩大胆。"))

        // The constructor is called only to send the start Intent, and the object it returns is
        // not kept.
        PosterActivity(app, type, data)

        // nextStartedActivity takes the Intent the constructor started from the shadow
        // application's queue.
        val intent = shadowOf(app).nextStartedActivity
        // setup drives the activity through create, start and resume, and idling then runs the
        // work it posted to the main looper.
        val activity = Robolectric.buildActivity(PosterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val window = activity.window.decorView
        // The decor view size comes from the w360dp-h640dp-xxhdpi qualifiers, and a zero size
        // would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The file name uses the lowercase type, for example poster-start-person.png, and the
        // target folder must already exist because outputStream does not create it.
        val file = File("target/poster-start-${type.name.lowercase()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A bitmap is written even when the activity finished, for example with no pictures, so
        // this message tells the two cases apart.
        println(if (activity.isFinishing) "PosterActivity finished at once" else "Wrote ${file.absolutePath}")
    }
}
