/*
 * Builds the built-in poster templates as fixed layouts on a 750 by 1334 canvas. loadAll first
 * puts four type-specific templates, A to D, chosen by whether the poster type is PERSON or GROUP.
 * It then appends the seven shared templates 001 to 007, giving eleven entries for either type.
 * Each letter has a common factory for the preview, background, photo frame and QR code, plus the
 * title for A and B, and the PERSON and GROUP factories add the name and school text on top.
 * Templates 001 to 007 start from createCommonTemplate instead and add their own preview,
 * background and photo frame, and every factory call builds new objects.
 */
package com.alteto.tomatoart.poster

import com.alteto.tomatoart.poster.entity.Attrs
import com.alteto.tomatoart.poster.entity.LocalPicAttrs
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.entity.StudentAttrs
import com.alteto.tomatoart.poster.entity.TextAttrs

import java.util.ArrayList

/**
 * The init block of the private constructor throws an Error, so no instance can be made, even by
 * reflection, and everything is reached through the companion object.
 */
class LocalPosterData private constructor() {

    init {
        throw Error("不能初始化该类")
    }

    companion object {

        /**
         * Canvas size used for every template's width and height and for every background's w and
         * h, so each background spans the whole canvas from (0, 0).
         */
        private const val COMMON_WIDTH = 750
        private const val COMMON_HEIGHT = 1334
        /**
         * Photo height for the full-width templates 001 and 002; against the 1334 canvas height it
         * leaves 1334 - 1098 = 236 outside the photo frame.
         */
        private const val COMMON_PHOTO_HEIGHT = 1098

        /**
         * The order is fixed: indexes 0 to 3 hold A, B, C and D for the given type, and indexes 4
         * to 10 hold 001 to 007, so a stored index only maps back to the same template while this
         * order stays as it is. Each call rebuilds the list and all of its templates, so callers
         * may change a returned template without affecting later calls.
         */
        fun loadAll(posterType: PosterType): List<PosterTemplate> {
            val list: MutableList<PosterTemplate> = ArrayList()

            // PERSON templates fill student, a single name with a stressColor, and school, while
            // GROUP templates fill students, which there has a width w and up to three lines, and
            // school. The branch decides which of the two name fields the letter templates carry;
            // the other one is not set in this file.
            when (posterType) {
                PosterType.PERSON -> {
                    list.add(createATemplate())
                    list.add(createBTemplate())
                    list.add(createCTemplate())
                    list.add(createDTemplate())
                }
                PosterType.GROUP -> {
                    list.add(createATemplateForGroup())
                    list.add(createBTemplateForGroup())
                    list.add(createCTemplateForGroup())
                    list.add(createDTemplateForGroup())
                }
            }

            // Templates 001 to 007 are added for both types and get both student and students from
            // createCommonTemplate, so one layout serves a single person and a group.
            list.add(createTemplate001())
            list.add(createTemplate002())
            list.add(createTemplate003())

            list.add(createTemplate004())
            list.add(createTemplate005())
            list.add(createTemplate006())
            list.add(createTemplate007())

            return list
        }

        /**
         * Supplies the text and QR code placement shared by 001 to 007 but leaves localPreviewPic,
         * localBackground and picture unset; each createTemplate00x sets those three right after
         * calling this. The title uses x -215 and the other rows -218, with y -138, -98 and -40
         * for title, student and school, so neighbouring rows differ by 40 and 58, and students at
         * -95 sits 3 away from student.
         */
        private fun createCommonTemplate(): PosterTemplate {
            // A new PosterTemplate per call, so each 00x factory overwrites fields on its own copy
            // without sharing state.
            val posterTemplate = PosterTemplate()

            // These are the same constants that each 00x background uses, so canvas and background
            // stay the same size.
            posterTemplate.width = COMMON_WIDTH
            posterTemplate.height = COMMON_HEIGHT

            //项目
            posterTemplate.title = TextAttrs(
                    x = -215,
                    y = -138,
                    color = "#000000",
                    size = 38,
                    maxLines = 1,
                    maxEms = 14
            )

            //运动员
            posterTemplate.student = StudentAttrs(
                    x = -218,
                    y = -98,
                    color = "#000000",
                    stressColor = "#000000",
                    size = 30,
                    maxLines = 1,
                    maxEms = 16,
            )

            //人员
            posterTemplate.students = StudentAttrs(
                    x = -218,
                    y = -95,
                    w = 520,
                    color = "#000000",
                    size = 30,
                    maxLines = 1,
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -218,
                    y = -40,
                    color = "#000000",
                    size = 30,
                    maxLines = 1,
                    maxEms = 14
            )

            //二维码
            posterTemplate.qrcode = Attrs(
                    x = -22,
                    y = -25,
                    w = 180,
                    h = 180
            )

            // Student names allow 16 characters against 14 for title and school; students gives no
            // maxEms, only w 520 and maxLines 1.
            return posterTemplate
        }

        /**
         * Full-width photo variant: the photo frame starts at the canvas corner and spans the full
         * 750 width and 1098 of the height. 002 uses the identical frame and differs only in its
         * two image resources.
         */
        private fun createTemplate001(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_001_preview
            // The background frame equals the canvas, 750 by 1334 at (0, 0); every template in
            // this file repeats this with its own resource.
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_001_background
            )
            // This photo frame has the canvas width and is 236 short of its height.
            posterTemplate.picture = Attrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_PHOTO_HEIGHT
            )

            return posterTemplate
        }

        /**
         * Same layout as 001 in every field; only localPreviewPic and the background res differ.
         */
        private fun createTemplate002(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_002_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_002_background
            )
            posterTemplate.picture = Attrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_PHOTO_HEIGHT
            )

            return posterTemplate
        }

        private fun createTemplate003(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_003_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_003_background
            )
            // Inset photo frame: it runs from x 98 to 98 + 557 = 655, leaving 750 - 655 = 95 on
            // the right against 98 on the left, and from y 252 to 252 + 749 = 1001.
            posterTemplate.picture = Attrs(
                    x = 98,
                    y = 252,
                    w = 557,
                    h = 749
            )

            return posterTemplate
        }

        private fun createTemplate004(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_004_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_004_background
            )
            // Square photo frame, 606 by 606, running from x 73 to 679, which leaves 71 on the
            // right, and from y 313 to 919.
            posterTemplate.picture = Attrs(
                    x = 73,
                    y = 313,
                    w = 606,
                    h = 606
            )

            return posterTemplate
        }

        private fun createTemplate005(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_005_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_005_background
            )
            // The photo frame spans x 75 to 75 + 604 = 679 and y 279 to 279 + 732 = 1011; unlike
            // 004, it is taller than it is wide.
            posterTemplate.picture = Attrs(
                    x = 75,
                    y = 279,
                    w = 604,
                    h = 732
            )

            return posterTemplate
        }

        private fun createTemplate006(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_006_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_006_background
            )
            // The photo frame spans x 98 to 653 and y 214 to 918; 007 uses the same 704 height.
            posterTemplate.picture = Attrs(
                    x = 98,
                    y = 214,
                    w = 555,
                    h = 704
            )

            return posterTemplate
        }

        private fun createTemplate007(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_007_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_007_background
            )
            // The photo frame spans x 92 to 657 and y 314 to 1018, with the same 704 height as 006
            // placed 100 lower.
            posterTemplate.picture = Attrs(
                    x = 92,
                    y = 314,
                    w = 565,
                    h = 704
            )

            return posterTemplate
        }

        //a
        private fun createATemplateCommon(): PosterTemplate {
            // Base for letter A, used by both createATemplate and createATemplateForGroup. It sets
            // preview, background, photo, title and QR code but no student, students or school,
            // which those two callers add. The photo x is -1 while its y of 268 and the title's y
            // of 181 are positive, and the QR code is 159 by 159 at (-48, -50).
            val posterTemplate = PosterTemplate()

            posterTemplate.width = COMMON_WIDTH
            posterTemplate.height = COMMON_HEIGHT

            // Letter templates set their own preview resource in the base, whereas 001 to 007 set
            // theirs in each factory after createCommonTemplate.
            posterTemplate.localPreviewPic = R.mipmap.poster_template_a_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_a_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    x = -1,
                    y = 268,
                    w = 658,
                    h = 494
            )

            //项目
            posterTemplate.title = TextAttrs(
                    x = -41,
                    y = 181,
                    color = "#333333",
                    size = 36,
                    maxLines = 1,
                    maxEms = 12
            )

            //二维码
            posterTemplate.qrcode = Attrs(
                    x = -48,
                    y = -50,
                    w = 159,
                    h = 159
            )

            return posterTemplate
        }

        //b
        private fun createBTemplateCommon(): PosterTemplate {
            // Base for letter B, shared by createBTemplate and createBTemplateForGroup. Its photo
            // frame is 465 by 621 at (-91, 181), and the title's y of 825 is 23 more than the
            // photo's y plus height, 181 + 621 = 802.
            val posterTemplate = PosterTemplate()

            posterTemplate.width = COMMON_WIDTH
            posterTemplate.height = COMMON_HEIGHT

            posterTemplate.localPreviewPic = R.mipmap.poster_template_b_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_b_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    x = -91,
                    y = 181,
                    w = 465,
                    h = 621
            )

            //项目
            posterTemplate.title = TextAttrs(
                    x = -80,
                    y = 825,
                    color = "#333333",
                    size = 38,
                    maxLines = 1,
                    maxEms = 12
            )

            //二维码
            posterTemplate.qrcode = Attrs(
                    x = -80,
                    y = -42,
                    w = 159,
                    h = 159
            )

            return posterTemplate
        }

        //c
        private fun createCTemplateCommon(): PosterTemplate {
            // Base for letter C, shared by createCTemplate and createCTemplateForGroup. Unlike A
            // and B it sets no title, so both callers set one themselves. Its QR code is 220 by
            // 220, against 159 for A and B and 180 in createCommonTemplate.
            val posterTemplate = PosterTemplate()

            posterTemplate.width = COMMON_WIDTH
            posterTemplate.height = COMMON_HEIGHT

            posterTemplate.localPreviewPic = R.mipmap.poster_template_c_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_c_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    x = 137,
                    y = 305,
                    w = 480,
                    h = 338
            )

            //二维码
            posterTemplate.qrcode = Attrs(
                    x = -45,
                    y = -45,
                    w = 220,
                    h = 220
            )

            // C's photo frame spans x 137 to 137 + 480 = 617 and y 305 to 305 + 338 = 643, wider
            // than it is tall.
            return posterTemplate
        }

        //d
        private fun createDTemplateCommon(): PosterTemplate {
            // Base for letter D, shared by createDTemplate and createDTemplateForGroup. Like C it
            // leaves the title unset, and its QR code is the same as C's, 220 by 220 at (-45,
            // -45). Its photo frame spans x 203 to 548 and y 276 to 767, narrower and taller than
            // C's.
            val posterTemplate = PosterTemplate()

            posterTemplate.width = COMMON_WIDTH
            posterTemplate.height = COMMON_HEIGHT

            posterTemplate.localPreviewPic = R.mipmap.poster_template_d_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    w = COMMON_WIDTH,
                    h = COMMON_HEIGHT,
                    res = R.mipmap.poster_template_d_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    x = 203,
                    y = 276,
                    w = 345,
                    h = 491
            )

            //二维码
            posterTemplate.qrcode = Attrs(
                    x = -45,
                    y = -45,
                    w = 220,
                    h = 220
            )

            return posterTemplate
        }

        //a
        private fun createATemplate(): PosterTemplate {
            // Adds the single-person rows to A's base: student at y 884 and school at y 938, 54
            // apart, both at x -30 with size 34 and a limit of 14 ems.
            val posterTemplate = createATemplateCommon()

            //运动员
            posterTemplate.student = StudentAttrs(
                    x = -30,
                    y = 884,
                    color = "#333333",
                    stressColor = "#151515",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -30,
                    y = 938,
                    color = "#666666",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            return posterTemplate
        }

        //b
        private fun createBTemplate(): PosterTemplate {
            // Single-person rows for B at x -82: student at y 942 and school at y 993, 51 apart.
            // Unlike A, the school row uses the same #333333 color as the student row.
            val posterTemplate = createBTemplateCommon()

            //运动员
            posterTemplate.student = StudentAttrs(
                    x = -82,
                    y = 942,
                    color = "#333333",
                    stressColor = "#151515",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -82,
                    y = 993,
                    color = "#333333",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            return posterTemplate
        }

        //c
        private fun createCTemplate(): PosterTemplate {
            // Title, student and school all share x -297 with negative y;
            // createDTemplate sets the same three fields with the same values.
            val posterTemplate = createCTemplateCommon()

            //运动员
            posterTemplate.student = StudentAttrs(
                    x = -297,
                    y = -122,
                    color = "#666666",
                    stressColor = "#2A2A2A",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -297,
                    y = -65,
                    color = "#666666",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            //项目
            posterTemplate.title = TextAttrs(
                    x = -297,
                    y = -205,
                    color = "#333333",
                    size = 38,
                    maxLines = 1,
                    maxEms = 12
            )

            // The title is assigned in this factory because createCTemplateCommon leaves it unset;
            // the three rows at y -205, -122 and -65 are 83 and 57 apart.
            return posterTemplate
        }

        //d
        private fun createDTemplate(): PosterTemplate {
            // D's title is set here too, since createDTemplateCommon does not set one. Assigning
            // it before student and school gives the same result as C's order because the three
            // fields are independent.
            val posterTemplate = createDTemplateCommon()

            //项目
            posterTemplate.title = TextAttrs(
                    x = -297,
                    y = -205,
                    color = "#333333",
                    size = 38,
                    maxLines = 1,
                    maxEms = 12
            )

            //运动员
            posterTemplate.student = StudentAttrs(
                    x = -297,
                    y = -122,
                    color = "#666666",
                    stressColor = "#2A2A2A",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -297,
                    y = -65,
                    color = "#666666",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            return posterTemplate
        }

        //group
        //a
        private fun createATemplateForGroup(): PosterTemplate {
            // Group rows for A: students is 600 wide with up to three lines at size 32, starting
            // at y 859, and school follows at y 1048, 189 further on. No stressColor is given,
            // unlike for the single-person student.
            val posterTemplate = createATemplateCommon()

            //人员
            posterTemplate.students = StudentAttrs(
                    x = -30,
                    y = 859,
                    w = 600,
                    color = "#333333",
                    size = 32,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -30,
                    y = 1048,
                    color = "#666666",
                    size = 32,
                    maxLines = 1,
                    maxEms = 14
            )

            return posterTemplate
        }

        //b
        private fun createBTemplateForGroup(): PosterTemplate {
            // Group rows for B: students is 580 wide, size 30, with up to three lines from y 905,
            // and school at y 1075 is 170 further on, both at x -82.
            val posterTemplate = createBTemplateCommon()

            //人员
            posterTemplate.students = StudentAttrs(
                    x = -82,
                    y = 905,
                    w = 580,
                    color = "#333333",
                    size = 30,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -82,
                    y = 1075,
                    color = "#666666",
                    size = 30,
                    maxLines = 1,
                    maxEms = 14
            )

            return posterTemplate
        }

        //c
        private fun createCTemplateForGroup(): PosterTemplate {
            // gravity = 1 appears only on this title and the group D one; every other text field
            // keeps the default. Students uses a positive y of 1085 while title and school
            // keep negative ones, and the title allows 14 characters against 12 in the person C
            // variant.
            val posterTemplate = createCTemplateCommon()

            //项目
            posterTemplate.title = TextAttrs(
                    x = 0,
                    y = -425,
                    gravity = 1,
                    color = "#000000",
                    size = 38,
                    maxLines = 1,
                    maxEms = 14
            )

            //人员
            posterTemplate.students = StudentAttrs(
                    x = -297,
                    y = 1085,
                    w = 430,
                    color = "#666666",
                    size = 28,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -297,
                    y = -57,
                    color = "#666666",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            // Group C returns with students 430 wide at size 28, narrower than A's 600 and B's
            // 580, and with school at y -57, where the single-person C template uses -65.
            return posterTemplate
        }

        //d
        private fun createDTemplateForGroup(): PosterTemplate {
            // Differs from the group C variant only in title y (-365 against -425) and
            // students y (1079 against 1085).
            val posterTemplate = createDTemplateCommon()

            //项目
            posterTemplate.title = TextAttrs(
                    x = 0,
                    y = -365,
                    gravity = 1,
                    color = "#000000",
                    size = 38,
                    maxLines = 1,
                    maxEms = 14
            )

            //人员
            posterTemplate.students = StudentAttrs(
                    x = -297,
                    y = 1079,
                    w = 430,
                    color = "#666666",
                    size = 28,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    x = -297,
                    y = -57,
                    color = "#666666",
                    size = 34,
                    maxLines = 1,
                    maxEms = 14
            )

            // Group D shares the students width of 430, size 28 and the school row at (-297, -57)
            // with group C; its photo frame and QR code come from createDTemplateCommon.
            return posterTemplate
        }
    }
}
