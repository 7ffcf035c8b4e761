package com.briletec.artquiz.viewmodels

/**
 * Header of the shop list: the user's Fabergé balance as text.
 */
data class FabergeHeaderViewModel(var count: String = "")
