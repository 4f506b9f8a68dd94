package com.alteto.tomatoart.poster

import com.alteto.tomatoart.poster.entity.Attrs
import com.alteto.tomatoart.poster.entity.LocalPicAttrs
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.entity.StudentAttrs
import com.alteto.tomatoart.poster.entity.TextAttrs

import java.util.ArrayList

class LocalPosterData private constructor() {

    init {
        // Reflection cannot create an instance either; all access goes through the companion.
        throw Error("不能初始化该类")
    }

    companion object {

        /**
         * Every template below uses this 750 x 1334 canvas, and every background fills exactly
         * these two values.
         */
        private const val COMMON_WIDTH = 750
        private const val COMMON_HEIGHT = 1334
        /**
         * Templates 001 and 002 draw the photo from y 0 to 1098, leaving 1334 - 1098 = 236 rows of
         * canvas below it that the photo does not cover.
         */
        private const val COMMON_PHOTO_HEIGHT = 1098

        /**
         * Builds new objects on every call, so callers may edit the returned templates without
         * affecting later calls. For PERSON or GROUP the list holds eleven entries: four
         * type-specific A to D templates first, then the same 001 to 007 for both types.
         */
        fun loadAll(posterType: PosterType): List<PosterTemplate> {
            val list: MutableList<PosterTemplate> = ArrayList()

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

            // These seven do not depend on posterType; each gets both student and students from
            // createCommonTemplate, so one template fits either kind of data.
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
         * Base for 001 to 007. It sets the text fields and QR code but no background, preview or
         * photo, which each caller must add.
         */
        private fun createCommonTemplate(): PosterTemplate {
            val posterTemplate = PosterTemplate()

            // Sets both student and students, unlike the A to D builders, which set only the one
            // matching their type. The text fields and QR code here all use negative offsets,
            // while the photo areas in 001 to 007 use positive ones.
            posterTemplate.canvasWidth = COMMON_WIDTH
            posterTemplate.canvasHeight = COMMON_HEIGHT

            //项目
            posterTemplate.title = TextAttrs(
                    offsetX = -215,
                    offsetY = -138,
                    hexText = "#000000",
                    textSize = 38,
                    maxLines = 1,
                    maxLength = 14
            )

            //运动员
            posterTemplate.student = StudentAttrs(
                    offsetX = -218,
                    offsetY = -98,
                    hexText = "#000000",
                    hexNameText = "#000000",
                    textSize = 30,
                    maxLines = 1,
                    maxLength = 16,
                    isMulti = false
            )

            //人员
            posterTemplate.students = StudentAttrs(
                    offsetX = -218,
                    offsetY = -95,
                    width = 520,
                    hexText = "#000000",
                    textSize = 30,
                    maxLines = 1,
                    isMulti = false
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -218,
                    offsetY = -40,
                    hexText = "#000000",
                    textSize = 30,
                    maxLines = 1,
                    maxLength = 14
            )

            //二维码
            posterTemplate.qrCode = Attrs(
                    offsetX = -22,
                    offsetY = -25,
                    width = 180,
                    height = 180
            )

            // Student names allow 16 characters against 14 for title and school; students gives no
            // maxLength, only width 520 and maxLines 1.
            return posterTemplate
        }

        /**
         * Differs from 002 only in its preview and background resources; the photo spans the full
         * canvas width.
         */
        private fun createTemplate001(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_001_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_001_background
            )
            posterTemplate.picture = Attrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_PHOTO_HEIGHT
            )

            return posterTemplate
        }

        private fun createTemplate002(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_002_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_002_background
            )
            posterTemplate.picture = Attrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_PHOTO_HEIGHT
            )

            return posterTemplate
        }

        private fun createTemplate003(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_003_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_003_background
            )
            // Inset photo from x 98 to 655 and y 252 to 1001, leaving side margins of 98 and 95.
            posterTemplate.picture = Attrs(
                    offsetX = 98,
                    offsetY = 252,
                    width = 557,
                    height = 749
            )

            return posterTemplate
        }

        private fun createTemplate004(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_004_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_004_background
            )
            // Square 606 x 606 photo from x 73 to 679 (margins 73 and 71) and y 313 to 919.
            posterTemplate.picture = Attrs(
                    offsetX = 73,
                    offsetY = 313,
                    width = 606,
                    height = 606
            )

            return posterTemplate
        }

        private fun createTemplate005(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_005_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_005_background
            )
            // Photo spans x 75 to 679 and y 279 to 1011.
            posterTemplate.picture = Attrs(
                    offsetX = 75,
                    offsetY = 279,
                    width = 604,
                    height = 732
            )

            return posterTemplate
        }

        private fun createTemplate006(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_006_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_006_background
            )
            // Photo spans x 98 to 653 and y 214 to 918.
            posterTemplate.picture = Attrs(
                    offsetX = 98,
                    offsetY = 214,
                    width = 555,
                    height = 704
            )

            return posterTemplate
        }

        private fun createTemplate007(): PosterTemplate {
            val posterTemplate = createCommonTemplate()
            posterTemplate.localPreviewPic = R.mipmap.poster_template_007_preview
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_007_background
            )
            // Photo spans x 92 to 657 and y 314 to 1018.
            posterTemplate.picture = Attrs(
                    offsetX = 92,
                    offsetY = 314,
                    width = 565,
                    height = 704
            )

            return posterTemplate
        }

        //a
        private fun createATemplateCommon(): PosterTemplate {
            // Shared by the A person and group variants. The title is set here, so both variants
            // show the same one, while student, students and school are left to them.
            val posterTemplate = PosterTemplate()

            posterTemplate.canvasWidth = COMMON_WIDTH
            posterTemplate.canvasHeight = COMMON_HEIGHT

            posterTemplate.localPreviewPic = R.mipmap.poster_template_a_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_a_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    offsetX = -1,
                    offsetY = 268,
                    width = 658,
                    height = 494
            )

            //项目
            posterTemplate.title = TextAttrs(
                    offsetX = -41,
                    offsetY = 181,
                    hexText = "#333333",
                    textSize = 36,
                    maxLines = 1,
                    maxLength = 12
            )

            //二维码
            posterTemplate.qrCode = Attrs(
                    offsetX = -48,
                    offsetY = -50,
                    width = 159,
                    height = 159
            )

            return posterTemplate
        }

        //b
        private fun createBTemplateCommon(): PosterTemplate {
            // As with A, both B variants share this title; only student, students and school
            // differ between them.
            val posterTemplate = PosterTemplate()

            posterTemplate.canvasWidth = COMMON_WIDTH
            posterTemplate.canvasHeight = COMMON_HEIGHT

            posterTemplate.localPreviewPic = R.mipmap.poster_template_b_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_b_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    offsetX = -91,
                    offsetY = 181,
                    width = 465,
                    height = 621
            )

            //项目
            posterTemplate.title = TextAttrs(
                    offsetX = -80,
                    offsetY = 825,
                    hexText = "#333333",
                    textSize = 38,
                    maxLines = 1,
                    maxLength = 12
            )

            //二维码
            posterTemplate.qrCode = Attrs(
                    offsetX = -80,
                    offsetY = -42,
                    width = 159,
                    height = 159
            )

            return posterTemplate
        }

        //c
        private fun createCTemplateCommon(): PosterTemplate {
            // Sets no title; the C person and group variants each supply their own with different
            // offsets and colours. C and D use a 220 x 220 QR code at -45, -45, against 159 x 159
            // in A and B.
            val posterTemplate = PosterTemplate()

            posterTemplate.canvasWidth = COMMON_WIDTH
            posterTemplate.canvasHeight = COMMON_HEIGHT

            posterTemplate.localPreviewPic = R.mipmap.poster_template_c_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_c_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    offsetX = 137,
                    offsetY = 305,
                    width = 480,
                    height = 338
            )

            //二维码
            posterTemplate.qrCode = Attrs(
                    offsetX = -45,
                    offsetY = -45,
                    width = 220,
                    height = 220
            )

            return posterTemplate
        }

        //d
        private fun createDTemplateCommon(): PosterTemplate {
            // Same as C apart from photo, preview and background. The C and D person variants set
            // identical text fields on top; the group variants differ only in the title and
            // students y offsets.
            val posterTemplate = PosterTemplate()

            posterTemplate.canvasWidth = COMMON_WIDTH
            posterTemplate.canvasHeight = COMMON_HEIGHT

            posterTemplate.localPreviewPic = R.mipmap.poster_template_d_preview_pic

            //背景
            posterTemplate.localBackground = LocalPicAttrs(
                    offsetX = 0,
                    offsetY = 0,
                    width = COMMON_WIDTH,
                    height = COMMON_HEIGHT,
                    localImage = R.mipmap.poster_template_d_background
            )

            //照片
            posterTemplate.picture = Attrs(
                    offsetX = 203,
                    offsetY = 276,
                    width = 345,
                    height = 491
            )

            //二维码
            posterTemplate.qrCode = Attrs(
                    offsetX = -45,
                    offsetY = -45,
                    width = 220,
                    height = 220
            )

            return posterTemplate
        }

        //a
        private fun createATemplate(): PosterTemplate {
            // Student and school start 54 rows apart (884 to 938), each on one line.
            val posterTemplate = createATemplateCommon()

            //运动员
            posterTemplate.student = StudentAttrs(
                    offsetX = -30,
                    offsetY = 884,
                    hexText = "#333333",
                    hexNameText = "#151515",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -30,
                    offsetY = 938,
                    hexText = "#666666",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            return posterTemplate
        }

        //b
        private fun createBTemplate(): PosterTemplate {
            // Student and school start 51 rows apart (942 to 993).
            val posterTemplate = createBTemplateCommon()

            //运动员
            posterTemplate.student = StudentAttrs(
                    offsetX = -82,
                    offsetY = 942,
                    hexText = "#333333",
                    hexNameText = "#151515",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -82,
                    offsetY = 993,
                    hexText = "#333333",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            return posterTemplate
        }

        //c
        private fun createCTemplate(): PosterTemplate {
            // Title, student and school all share offsetX -297 with negative offsetY;
            // createDTemplate sets the same three fields with the same values.
            val posterTemplate = createCTemplateCommon()

            //运动员
            posterTemplate.student = StudentAttrs(
                    offsetX = -297,
                    offsetY = -122,
                    hexText = "#666666",
                    hexNameText = "#2A2A2A",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -297,
                    offsetY = -65,
                    hexText = "#666666",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            //项目
            posterTemplate.title = TextAttrs(
                    offsetX = -297,
                    offsetY = -205,
                    hexText = "#333333",
                    textSize = 38,
                    maxLines = 1,
                    maxLength = 12
            )

            return posterTemplate
        }

        //d
        private fun createDTemplate(): PosterTemplate {
            // Field values match createCTemplate exactly; only the photo, preview and background
            // from the D base differ.
            val posterTemplate = createDTemplateCommon()

            //项目
            posterTemplate.title = TextAttrs(
                    offsetX = -297,
                    offsetY = -205,
                    hexText = "#333333",
                    textSize = 38,
                    maxLines = 1,
                    maxLength = 12
            )

            //运动员
            posterTemplate.student = StudentAttrs(
                    offsetX = -297,
                    offsetY = -122,
                    hexText = "#666666",
                    hexNameText = "#2A2A2A",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -297,
                    offsetY = -65,
                    hexText = "#666666",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            return posterTemplate
        }

        //group
        //a
        private fun createATemplateForGroup(): PosterTemplate {
            // School moves from 938 to 1048, so it starts 189 rows below students, which may wrap
            // to three lines, against 54 rows in the person variant.
            val posterTemplate = createATemplateCommon()

            //人员
            posterTemplate.students = StudentAttrs(
                    offsetX = -30,
                    offsetY = 859,
                    width = 600,
                    hexText = "#333333",
                    textSize = 32,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -30,
                    offsetY = 1048,
                    hexText = "#666666",
                    textSize = 32,
                    maxLines = 1,
                    maxLength = 14
            )

            return posterTemplate
        }

        //b
        private fun createBTemplateForGroup(): PosterTemplate {
            // School starts 170 rows below students, which may run to three lines, against 51 rows
            // in the person variant.
            val posterTemplate = createBTemplateCommon()

            //人员
            posterTemplate.students = StudentAttrs(
                    offsetX = -82,
                    offsetY = 905,
                    width = 580,
                    hexText = "#333333",
                    textSize = 30,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -82,
                    offsetY = 1075,
                    hexText = "#666666",
                    textSize = 30,
                    maxLines = 1,
                    maxLength = 14
            )

            return posterTemplate
        }

        //c
        private fun createCTemplateForGroup(): PosterTemplate {
            // align = 1 appears only on this title and the group D one; every other text field
            // keeps the default. Students uses a positive offsetY of 1085 while title and school
            // keep negative ones, and the title allows 14 characters against 12 in the person C
            // variant.
            val posterTemplate = createCTemplateCommon()

            //项目
            posterTemplate.title = TextAttrs(
                    offsetX = 0,
                    offsetY = -425,
                    align = 1,
                    hexText = "#000000",
                    textSize = 38,
                    maxLines = 1,
                    maxLength = 14
            )

            //人员
            posterTemplate.students = StudentAttrs(
                    offsetX = -297,
                    offsetY = 1085,
                    width = 430,
                    hexText = "#666666",
                    textSize = 28,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -297,
                    offsetY = -57,
                    hexText = "#666666",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            return posterTemplate
        }

        //d
        private fun createDTemplateForGroup(): PosterTemplate {
            // Differs from the group C variant only in title offsetY (-365 against -425) and
            // students offsetY (1079 against 1085).
            val posterTemplate = createDTemplateCommon()

            //项目
            posterTemplate.title = TextAttrs(
                    offsetX = 0,
                    offsetY = -365,
                    align = 1,
                    hexText = "#000000",
                    textSize = 38,
                    maxLines = 1,
                    maxLength = 14
            )

            //人员
            posterTemplate.students = StudentAttrs(
                    offsetX = -297,
                    offsetY = 1079,
                    width = 430,
                    hexText = "#666666",
                    textSize = 28,
                    maxLines = 3
            )

            //道馆
            posterTemplate.school = TextAttrs(
                    offsetX = -297,
                    offsetY = -57,
                    hexText = "#666666",
                    textSize = 34,
                    maxLines = 1,
                    maxLength = 14
            )

            return posterTemplate
        }
    }
}
