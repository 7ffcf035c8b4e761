/*
 * Holds the avatars shown on the avatars screen.
 */
package com.briletec.artquiz.viewmodels

import com.briletec.artquiz.model.battles.AvatarModel

data class AvatarsViewModel(var items: List<AvatarModel> = emptyList())
