/*
 * Holds whether puzzle music is on; it is off by default.
 */
package com.briletec.artquiz.viewmodels

data class MusicSettingsViewModel(var puzzleMusicOn: Boolean = false)
