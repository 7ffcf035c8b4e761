/*
 * Mutable argument holder passed to AnswerContract, which copies each field into the extras of the
 * AnswerActivity intent.
 */
package com.briletec.artquiz.screens

import android.graphics.Rect

import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.PaintingModel

/**
 * Only painting, descr, answers and id are nullable; the other fields must be supplied.
 */
class AnswerArgs(var rect: Rect,
                 var category: CategoryDetails,
                 var statusSize: Int,
                 var matrix: FloatArray,
                 var correct: Boolean,
                 var painting: PaintingModel?,
                 var descr: String?,
                 var answers: String?,
                 var answerRect: Rect,
                 var id: Int?)
