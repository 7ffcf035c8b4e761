package com.briletec.artquiz.viewmodels

/**
 * The preview pictures of a category, one page each.
 */
data class CategoryPreviewViewModel(var items: List<CategoryPictureViewModel> = emptyList())
