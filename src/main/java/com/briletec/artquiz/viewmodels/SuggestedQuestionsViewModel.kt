package com.briletec.artquiz.viewmodels

/**
 * The questions the user has suggested.
 */
data class SuggestedQuestionsViewModel(var items: List<MyQuestionViewModel> = emptyList())
