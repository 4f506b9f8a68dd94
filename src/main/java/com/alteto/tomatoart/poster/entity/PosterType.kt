/*
 * Chooses between a poster for one student and a poster for a group.
 */
package com.alteto.tomatoart.poster.entity

/**
 * 海报类型：个人或集体.
 */
enum class PosterType {
    PERSON,
    GROUP
}
