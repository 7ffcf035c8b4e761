/*
 * Gives code inside a screen one place to find that screen's ads controller.
 */
package com.briletec.artquiz.ads

/** A screen that owns the rewarded ads controller its dialogs and fragments show ads through. */
interface AdsProvider {
    val adsController: AdsController
}
