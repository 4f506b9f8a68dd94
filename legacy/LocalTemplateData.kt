/*
 * Builds the poster layouts bundled with the app from local Android resources, grouped as four
 * layouts, A to D, for either a person poster or a group poster. loadAll chooses the set by poster
 * type. Each layout starts from a base for its letter, which fixes the 750 by 1334 canvas, the
 * background and preview images, the avatar frame and the QR code frame. A person or group variant
 * then fills in the text slots through apply. Every call builds new objects, so nothing is shared
 * between calls or between templates.
 */
package com.alteto.tomatoart.poster

import com.alteto.tomatoart.poster.entity.Attrs
import com.alteto.tomatoart.poster.entity.LocalPicAttrs
import com.alteto.tomatoart.poster.entity.PosterTemplate
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.entity.TextAttrs

/**
 * Holds only the companion factory functions; the private constructor and the throwing init block
 * stop it from ever being instantiated.
 */
class LocalTemplateData private constructor(){

    init {
        // Runs inside the private constructor, so even an instantiation by reflection fails with
        // an Error whose message says the class cannot be initialized.
        throw Error("不能初始化该类")
    }

    companion object {
        /**
         * Returns a new list on each call, ordered A, B, C, D for PERSON and for GROUP. Any other
         * PosterType falls into the empty else branch and yields an empty list, so callers must
         * handle having no templates.
         */
        fun loadAll(posterType : PosterType): List<PosterTemplate> {
            // Mutable only while it is being filled; it is returned typed as a read-only List.
            val templates = mutableListOf<PosterTemplate>()
            when(posterType) {
               PosterType.PERSON -> {
                   // run makes the list the receiver so add can be called without a qualifier; the
                   // lambda's result is discarded.
                   templates.run {
                       add(createATemplate())
                       add(createBTemplate())
                       add(createCTemplate())
                       add(createDTemplate())
                   }
               }
               PosterType.GROUP -> {
                   templates.run {
                       // The group variants reuse the same letter bases as the person variants, so
                       // preview, background, avatar and QR placement are identical between the
                       // two sets.
                       add(createATemplateForGroup())
                       add(createBTemplateForGroup())
                       add(createCTemplateForGroup())
                       add(createDTemplateForGroup())
                   }
               }
                else -> {
                }
            }
            return templates
        }

        /**
         * 模板A - 个人
         */
        private fun createATemplate(): PosterTemplate {
            // apply changes the newly built base and returns it. The Common factory constructs a
            // new PosterTemplate on each call, so setting fields here cannot leak into another
            // template.
            return createATemplateCommon().apply {
                // Person name slot: one line, maxLength 14, with a stroke colour. The school line
                // below shares its x and font size and is placed 54 units further in y (938 -
                // 884).
                student = TextAttrs(
                    x = -30,
                    y = 884,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#333333",
                    strokeColor = "#151515",
                    maxLength = 14,
                )
                school = TextAttrs(
                    x = -30,
                    y = 938,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#666666",
                    maxLength = 14,
                )
            }
        }

        /**
         * 模板B - 个人
         */
        private fun createBTemplate(): PosterTemplate {
            return createBTemplateCommon().apply {
                // Same pattern as template A but at x -82; the school line is 51 units further in
                // y (993 - 942) and here uses the same font colour as the name.
                student = TextAttrs(
                    x = -82,
                    y = 942,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#333333",
                    strokeColor = "#151515",
                    maxLength = 14,
                )
                school = TextAttrs(
                    x = -82,
                    y = 993,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#333333",
                    maxLength = 14,
                )
            }
        }

        /**
         * 模板C - 个人
         */
        private fun createCTemplate(): PosterTemplate {
            return createCTemplateCommon().apply {
                // Base C has no content text, so this variant adds a title slot instead. All three
                // lines share x -297 and step in y by 83 and then 57 units (-205, -122, -65).
                student = TextAttrs(
                    x = -297,
                    y = -122,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#666666",
                    strokeColor = "#2A2A2A",
                    maxLength = 14,
                )
                school = TextAttrs(
                    x = -297,
                    y = -65,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#666666",
                    maxLength = 14,
                )
                title = TextAttrs(
                    x = -297,
                    y = -205,
                    maxLines = 1,
                    fontSize = 38,
                    fontColor = "#333333",
                    maxLength = 12,
                )
            }
        }

        /**
         * 模板D - 个人
         */
        private fun createDTemplate(): PosterTemplate {
            return createDTemplateCommon().apply {
                // Same three text slots and values as the person C variant, set in a different
                // order; the order inside apply does not matter because each line writes a
                // separate field.
                title = TextAttrs(
                    x = -297,
                    y = -205,
                    maxLines = 1,
                    fontSize = 38,
                    fontColor = "#333333",
                    maxLength = 12,
                )
                student = TextAttrs(
                    x = -297,
                    y = -122,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#666666",
                    strokeColor = "#2A2A2A",
                    maxLength = 14,
                )
                school = TextAttrs(
                    x = -297,
                    y = -65,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#666666",
                    maxLength = 14,
                )
            }

        }

        /**
         * 模板A - 组团
         */
        private fun createATemplateForGroup(): PosterTemplate {
            return createATemplateCommon().apply {
                // The group name slot uses students rather than student: a width of 600, up to 3
                // lines and no maxLength. School is placed 189 units further in y (1048 - 859).
                students = TextAttrs(
                    x = -30,
                    y = 859,
                    width = 600,
                    maxLines = 3,
                    fontSize = 32,
                    fontColor = "#333333",
                )
                school = TextAttrs(
                    x = -30,
                    y = 1048,
                    maxLines = 1,
                    fontSize = 32,
                    fontColor = "#666666",
                    maxLength = 14,
                )
            }

        }

        /**
         * 模板B - 组团
         */
        private fun createBTemplateForGroup(): PosterTemplate {
            return createBTemplateCommon().apply {
                // Narrower than group A (width 580) and uses a smaller font (30); school is 170
                // units further in y (1075 - 905).
                students = TextAttrs(
                    x = -82,
                    y = 905,
                    width = 580,
                    maxLines = 3,
                    fontSize = 30,
                    fontColor = "#333333",
                )
                school = TextAttrs(
                    x = -82,
                    y = 1075,
                    maxLines = 1,
                    fontSize = 30,
                    fontColor = "#666666",
                    maxLength = 14,
                )
            }
        }

        /**
         * 模板C - 组团
         */
        private fun createCTemplateForGroup(): PosterTemplate {
            return createCTemplateCommon().apply {
                // The group C title uses x 0 with gravity 1, and maxLength 14, where the person
                // title uses 12.
                title = TextAttrs(
                    x = 0,
                    y = -425,
                    fontSize = 38,
                    fontColor = "#000000",
                    gravity = 1,
                    maxLines = 1,
                    maxLength = 14,
                )
                // Width 430 and font 28 make this slot, together with group D's, the narrowest and
                // smallest names slot of the four group layouts.
                students = TextAttrs(
                    x = -297,
                    y = 1085,
                    width = 430,
                    maxLines = 3,
                    fontSize = 28,
                    fontColor = "#666666",
                )
                school = TextAttrs(
                    x = -297,
                    y = -57,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#666666",
                    maxLength = 14,
                )
            }

        }

        /**
         * 模板D - 组团
         */
        private fun createDTemplateForGroup(): PosterTemplate {
            return createDTemplateCommon().apply {
                // Differs from group C only in the title y (-365 against -425) and the students y
                // (1079 against 1085); the school slot is identical.
                title = TextAttrs(
                    x = 0,
                    y = -365,
                    fontSize = 38,
                    fontColor = "#000000",
                    gravity = 1,
                    maxLines = 1,
                    maxLength = 14,
                )
                students = TextAttrs(
                    x = -297,
                    y = 1079,
                    width = 430,
                    maxLines = 3,
                    fontSize = 28,
                    fontColor = "#666666",
                )
                school = TextAttrs(
                    x = -297,
                    y = -57,
                    maxLines = 1,
                    fontSize = 34,
                    fontColor = "#666666",
                    maxLength = 14,
                )
            }
        }


        /**
         * Base for template A: a full-canvas background at 0,0 sized 750 by 1334 to match the
         * template, plus an avatar frame, a single-line content text and a 159-unit square QR
         * frame. Returns a new instance on each call.
         */
        private fun createATemplateCommon(): PosterTemplate {
            return PosterTemplate(
                width = 750,
                height = 1334,
                previewPicUrl = R.mipmap.poster_template_a_preview_pic,
                picResult = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    width = 750,
                    height = 1334,
                    resourceId = R.mipmap.poster_template_a_background
                ),
                avatarAttrs = Attrs(x = -1, y = 268, width = 658, height = 494),
                content = TextAttrs(
                    x = -41,
                    y = 181,
                    maxLines = 1,
                    fontSize = 36,
                    fontColor = "#333333",
                    maxLength = 12,
                ),
                qrCodePic = Attrs(x = -48, y = -50, width = 159, height = 159),
            )
        }

        /**
         * Base B uses the same canvas and background layout as A, but a taller avatar frame (465
         * by 621) and a content text at x -80, y 825 with font size 38.
         */
        private fun createBTemplateCommon(): PosterTemplate {
            return PosterTemplate(
                width = 750,
                height = 1334,
                previewPicUrl = R.mipmap.poster_template_b_preview_pic,
                picResult = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    width = 750,
                    height = 1334,
                    resourceId = R.mipmap.poster_template_b_background
                ),
                avatarAttrs = Attrs(x = -91, y = 181, width = 465, height = 621),
                content = TextAttrs(
                    x = -80,
                    y = 825,
                    maxLines = 1,
                    fontSize = 38,
                    fontColor = "#333333",
                    maxLength = 12,
                ),
                qrCodePic = Attrs(x = -80, y = -42, width = 159, height = 159),
            )
        }

        /**
         * Base C sets no content text and leaves the text slots to its variants, which add a title
         * instead; its QR frame is larger, at 220 square.
         */
        private fun createCTemplateCommon(): PosterTemplate {
            return PosterTemplate(
                width = 750,
                height = 1334,
                previewPicUrl = R.mipmap.poster_template_c_preview_pic,
                picResult = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    width = 750,
                    height = 1334,
                    resourceId = R.mipmap.poster_template_c_background
                ),
                avatarAttrs = Attrs(x = 137, y = 305, width = 480, height = 338),
                qrCodePic = Attrs(x = -45, y = -45, width = 220, height = 220),
            )
        }

        /**
         * Base D has the same QR frame as base C and also omits content. It differs in its images
         * and in its avatar frame (345 by 491 at 203, 276).
         */
        private fun createDTemplateCommon(): PosterTemplate {
            return PosterTemplate(
                width = 750,
                height = 1334,
                previewPicUrl = R.mipmap.poster_template_d_preview_pic,
                picResult = LocalPicAttrs(
                    x = 0,
                    y = 0,
                    width = 750,
                    height = 1334,
                    resourceId = R.mipmap.poster_template_d_background
                ),
                avatarAttrs = Attrs(x = 203, y = 276, width = 345, height = 491),
                qrCodePic = Attrs(x = -45, y = -45, width = 220, height = 220),
            )
        }

    }
}
