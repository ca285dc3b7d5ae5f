package com.ms.engage.utils

object Constants {
    /** Question type of a free-text answer (0 and 1 are single and multiple choice). */
    const val DESCRIPTIVE = 2
}
