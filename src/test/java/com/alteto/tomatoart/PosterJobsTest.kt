/*
 * Runs each user job of the poster maker through a real PosterActivity started from the host
 * Intent. The PosterKit helpers walk the template, crop and poster pages in that order and idle
 * the main looper after each step, while background work runs inline so that files and bitmaps
 * exist once a click returns. Checks find views by walking the page's view tree, so they rely on
 * child order, for example the poster's images being photo, background and QR code.
 */
package com.alteto.tomatoart

import android.app.Instrumentation
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alteto.tomatoart.example.ExampleApp
import com.alteto.tomatoart.poster.PosterActivity
import com.alteto.tomatoart.poster.PosterCache
import com.alteto.tomatoart.poster.PosterUtils
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.poster.entity.PosterBuildData
import com.alteto.tomatoart.poster.entity.PosterPhoto
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.fragment.PosterCompleteFragment
import com.alteto.tomatoart.poster.fragment.PosterTemplateFragment
import com.alteto.tomatoart.poster.views.CardPosterCropView
import com.alteto.tomatoart.poster.views.CardPosterTemplateView
import com.alteto.tomatoart.widget.BaseTitleBar
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ruffian.library.widget.RView
import org.jetbrains.anko.imageBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import javax.imageio.ImageIO

/** One test per job of JOBS.md, each through PosterActivity as a host starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PosterJobsTest {

    /**
     * Converts design units to pixels the way the poster does, truncating the result: at a scale
     * of 0.5, 301 units give 150.
     */
    private fun scaled(v: Int) = (v * PosterUtils.ptPxScale).toInt()

    private fun decodeQr(bm: Bitmap): String {
        // Copies the ARGB pixels row by row for ZXing's luminance source.
        val px = IntArray(bm.width * bm.height).also { bm.getPixels(it, 0, bm.width, 0, 0, bm.width, bm.height) }
        // decode throws NotFoundException when no QR code is found, so an unreadable code fails
        // the test instead of returning null.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bm.width, bm.height, px)))).text
    }

    @Test
    fun hostSetup_putsCacheUnderAppCache_andQrCodeCarriesTheSetText() {
        PosterConfig.init(app)
        // init places the poster cache folder directly inside the app's cache dir, and canonical
        // files keep symlinks or relative parts from breaking the comparison.
        assertEquals(app.cacheDir.canonicalFile, PosterCache.getDir().canonicalFile.parentFile)
        PosterConfig.setQrCodeContent("https://qr.example/42")
        // The QR content is set after init and before launch, and the poster's last ImageView is
        // the QR code, which must decode back to the exact text.
        val layout = launch().run { toCrop(); toPoster() }
        assertEquals("https://qr.example/42", decodeQr(layout.all<ImageView>().last().imageBitmap!!))
    }

    @Test
    fun launch_opensTemplatePage_orWithoutPicturesToastsAndFinishes() {
        val a = launch()
        assertTrue(a.page is PosterTemplateFragment && !a.isFinishing)
        // Both a null list and an empty list must toast and finish, and the count check shows that
        // each launch adds exactly one toast.
        listOf(null, emptyList<String>()).forEachIndexed { i, pictures ->
            val empty = launch(data = PosterBuildData(pictures))
            assertTrue(empty.isFinishing)
            assertEquals(i + 1, ShadowToast.shownToastCount())
            assertEquals(app.getString(R.string.toast_photo_is_empty), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun templatePage_listsElevenFirstMarked_tapMarksAnother_nextCropsAtItsPhotoAspect() {
        // Both types are walked, so each type's template list must hold eleven entries.
        for (type in PosterType.values()) {
            val a = launch(type)
            val list = a.page.list<PosterTemplate>()
            // Sorting by mPosition makes index 0 the first adapter item, whatever order the card
            // views have in the tree.
            fun cards() = a.page.view!!.all<CardPosterTemplateView>().sortedBy { it.mPosition }
            // A card counts as marked when its single RView is visible, and the result lists the
            // marked templates in position order.
            fun marked() = cards().filter { it.all<RView>().single().visibility == View.VISIBLE }.map { it.mItemObj }
            assertEquals(11, list.itemCount)
            // The first card's preview image is already set once launch has idled.
            assertNotNull(cards()[0].all<ImageView>().single().drawable)
            assertEquals(listOf(cards()[0].mItemObj), marked())
            // The adapter's selection is the very object the first card shows, not an equal copy.
            assertSame(list.selectItem, cards()[0].mItemObj)
            val picked = cards()[1].mItemObj!!
            cards()[1].performClick()
            // Idling runs what the click posted before the marks are read again.
            idle()
            assertEquals(listOf(picked), marked())
            val picture = picked.picture!!
            val out = a.toCrop().pageUI.cropView.getOutput()!!
            // The crop output is the picked template's picture box converted to pixels, for
            // example 750 by 1000 units at a scale of 0.5 giving 375 by 500.
            assertEquals(scaled(picture.w) to scaled(picture.h), out.width to out.height)
        }
        // After process death the system rebuilds the page from saved state, through its no-argument constructor.
        val a = launch(PosterType.GROUP)
        // Saved state goes into a Bundle, and a second activity is set up from it and the same
        // Intent.
        val saved = Bundle().also { Instrumentation().callActivityOnSaveInstanceState(a, it) }
        val b = Robolectric.buildActivity(PosterActivity::class.java, a.intent).setup(saved).get().also { idle() }
        // The restored page must be showing, keep a GROUP template with a students block, and
        // still lead to a crop strip that is not empty.
        assertTrue(b.page.view!!.isShown)
        assertNotNull(b.page.list<PosterTemplate>().selectItem.students)
        assertTrue(b.toCrop().list<PosterPhoto>().itemCount > 0)
    }

    @Test
    fun cropPage_loadsPicturesIntoStrip_tapLoadsAnother_nextCropsToTemplateSize() {
        // Two pictures of different shape and format, so the loaded sizes and the URL order can be
        // told apart.
        val urls = listOf(picture("p.png", 300, 200), picture("q.jpg", 200, 300))
        val a = launch(data = buildData(urls))
        val picture = a.page.list<PosterTemplate>().selectItem.picture!!
        val crop = a.toCrop()
        val strip = crop.list<PosterPhoto>()
        val cards = crop.view!!.all<CardPosterCropView>().sortedBy { it.mPosition }
        val photos = cards.map { it.mItemObj!! }
        assertEquals(urls, photos.map { it.url })
        // Each strip card shows its photo at that photo's own pixel size, in URL order.
        assertEquals(listOf(300 to 200, 200 to 300), cards.map { it.all<ImageView>().single().imageBitmap!!.run { width to height } })
        assertSame(photos[0], strip.selectItem)
        // Only the selected photo is cached on entering the page, and the other has no cache file
        // until it is tapped.
        assertTrue(photos[0].cacheFile!!.exists())
        assertNull(photos[1].cacheFile)
        cards[1].performClick()
        idle()
        assertSame(photos[1], strip.selectItem)
        assertTrue(photos[1].cacheFile!!.exists())
        // Next crops the photo selected by the tap, the second one, to the template's picture box
        // in pixels.
        a.click(R.string.next_step)
        assertTrue(a.page is PosterCompleteFragment)
        assertEquals(scaled(picture.w) to scaled(picture.h), photos[1].cropBitmap!!.run { width to height })
    }

    @Test
    fun posterPage_holdsPhotoBackgroundQrCodeAndTheBuildDataTexts() {
        // The background resource of the local templates gives the expected size of the poster's
        // second image.
        val bg = BitmapFactory.decodeResource(app.resources, R.mipmap.poster_template_a_background)
        for (type in PosterType.values()) {
            val a = launch(type)
            val photo = a.toCrop().list<PosterPhoto>().selectItem
            val layout = a.toPoster()
            val images = layout.all<ImageView>().map { it.imageBitmap!! }
            // Exactly three images: the photo, the background and the QR code, in that order.
            assertEquals(3, images.size)
            // The poster shows the crop bitmap object itself, not a copy.
            assertSame(photo.cropBitmap, images[0])
            assertEquals(bg.width to bg.height, images[1].width to images[1].height)
            // A person poster shows one student with three spaces before the age, while a group
            // poster shows one line per student with a single space, listed in the order this test
            // expects.
            val people = if (type == PosterType.PERSON) listOf("小明   8岁") else listOf("小红 7岁", "小明 8岁")
            // Text order in the tree is the title between « and », then the student lines, then
            // the school.
            assertEquals(listOf("«", "少儿绘画展", "»") + people + "番茄艺术", layout.all<TextView>().map { it.text.toString() })
        }
    }

    @Test
    fun save_writesPosterJpegToCache_insertsIntoMediaStore_andToastsSuccess() {
        val a = launch()
        a.toCrop()
        a.toPoster()
        val before = PosterCache.getDir().listFiles()!!.toSet()
        a.click(R.string.save_to_system_album)
        // The difference between the folder listings before and after finds the new file, and
        // single fails if the save wrote none or several.
        val saved = (PosterCache.getDir().listFiles()!!.toSet() - before).single()
        // ImageIO reads the file's actual format from its bytes, not from its name.
        val jpeg = ImageIO.getImageReaders(ImageIO.createImageInputStream(saved)).next()
        assertEquals("jpeg" to 1080, jpeg.formatName.lowercase() to ImageIO.read(saved).width) // 1080: the short side
        // The save inserts one row into external images and broadcasts a media scan for the same
        // file.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.contentResolver).insertStatements.single().uri)
        assertEquals(Uri.fromFile(saved), shadowOf(app).broadcastIntents.single { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }.data)
        assertEquals(app.getString(R.string.poster_save_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun navigate_backStepsBack_firstPageBackAndCloseFinish() {
        val a = launch()
        val crop = a.toCrop()
        val photo = crop.list<PosterPhoto>().selectItem
        a.toPoster()
        PosterCache.clearCache() // the crop page, shown again, caches and loads its photo anew
        a.click(R.string.back)
        // Back returns to the same crop fragment instance, which caches its photo again and
        // produces a crop output again.
        assertSame(crop, a.page)
        assertTrue(photo.cacheFile!!.exists())
        assertNotNull(crop.pageUI.cropView.getOutput())
        // System back on the crop page steps to the template page without finishing the activity.
        a.onBackPressed()
        idle()
        assertTrue(a.page is PosterTemplateFragment && !a.isFinishing)
        // On the first page, back finishes the activity.
        a.onBackPressed()
        assertTrue(a.isFinishing)
        val b = launch()
        b.toCrop()
        b.toPoster()
        // The poster page's title bar holds a single ImageView, and tapping it finishes the
        // activity from the last page.
        b.page.view!!.all<BaseTitleBar>().single().all<ImageView>().single().performClick()
        assertTrue(b.isFinishing)
    }

    @Test
    fun cache_sizeCountsWhatWasSaved_andClearLeavesFolderEmpty() {
        // Entering the crop page caches only the selected photo.
        val photo = launch().toCrop().list<PosterPhoto>().selectItem
        assertEquals(listOf(photo.cacheFile!!.canonicalFile), PosterCache.getDir().listFiles()!!.map { it.canonicalFile })
        // The folder size equals that one file's length, and clearing returns true and leaves the
        // folder existing but empty.
        assertEquals(photo.cacheFile!!.length(), PosterCache.getDirSize())
        assertTrue(PosterCache.getDirSize() > 0 && PosterCache.clearCache())
        assertEquals(0, PosterCache.getDir().list()!!.size)
        assertEquals(0L, PosterCache.getDirSize())
    }
}
