package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

/**
 * The energy sheet: header, the user's Fabergé, and the three offers (all sectors for Fabergé,
 * gold status for a month, a rewarded ad); the flags hide the offers a mode does not show.
 */
data class EnergyViewModel(
    var headerPic: Drawable? = null,
    var title: String? = null,
    var descr: String? = null,
    var coinsText: String? = null,
    var allSectorsMsg: String? = null,
    var allSectorsPrice: String? = null,
    var monthMsg: String? = null,
    var monthPrice: String? = null,
    var adMsg: String? = null,
    var adError: String? = null,
    var hasAllSections: Boolean = true,
    var hasAd: Boolean = true
)
