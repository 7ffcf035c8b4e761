/*
 * Holds the story tiles of the puzzle list.
 */
package com.briletec.artquiz.viewmodels

data class PuzzleHistoryListViewModel(var items: List<PuzzleHistoryViewModel> = emptyList())
