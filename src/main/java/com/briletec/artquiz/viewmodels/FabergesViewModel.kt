package com.briletec.artquiz.viewmodels

/**
 * The shop list: the header with the balance, the packs and a footer row without data of its own.
 */
data class FabergesViewModel(
    var items: List<FabergeViewModel> = emptyList(),
    var header: FabergeHeaderViewModel? = FabergeHeaderViewModel(),
    var footer: Any? = Unit
)
