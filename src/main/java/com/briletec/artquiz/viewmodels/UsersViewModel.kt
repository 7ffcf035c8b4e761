/*
 * Builds the battle-lobby screen state from a list of users plus end-game, lobby and invite flags.
 * Player and rival are picked by comparing each user's id with the id in Settings.user, and the
 * name, score, win, draw, background and color getters all build on those two lookups. Every
 * getter reruns its lookup on each read.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.briletec.artquiz.R
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.UserModel
import com.briletec.artquiz.utils.copy
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.string

class UsersViewModel(val users: List<UserModel> = emptyList(), val endGame: Boolean = false, val lobbyId: String?, val isInvited: Boolean, var playerAvatar: Drawable? = null, var playerAvatarHash : String? = null, var rivalAvatar: Drawable? = null, var rivalAvatarHash : String? = null) {

    /**
     * This is set once at construction, so assigning playerAvatar later leaves it unchanged; a
     * LottieDrawable goes through copy() and any other drawable through mutate(), so its state is
     * not shared.
     */
    var playerAvatarSmall: Drawable? = playerAvatar.let { if (it is LottieDrawable) { it.copy() } else it?.mutate() }
    var rivalAvatarSmall: Drawable? = rivalAvatar.let { if (it is LottieDrawable) { it.copy()} else it?.mutate() }

    val inviteVisibility: Int
    get() = if (isInvited || endGame || lobbyId == null) {
        View.GONE
    } else View.VISIBLE

    val cancelVisibility: Int
    get() = if (endGame) {
        View.VISIBLE
    } else {
        // Before the game ends, cancel stays visible until exactly two users are present and none
        // has id -1; for example, users [5, -1] give VISIBLE and [5, 7] give INVISIBLE.
        if (users.size != 2) {
            View.VISIBLE
        } else {
            if (users.any { it.id == -1 }){
                View.VISIBLE
            } else View.INVISIBLE
        }
    }
    val popupTitleText
        get() = string(if (lobbyId != null) R.string.friend_awaiting else R.string.search_player)

    val hintText get() = string(if (lobbyId != null) R.string.time_awaiting else R.string.search_time_can_not_be_greater_then)

    val player: UserModel?
    get() {
        val currentUserId = Settings.user?.id
        // There is no match while Settings.user is null, so player is null then.
        return users.firstOrNull { currentUserId != null && it.id == currentUserId}
    }

    val rival: UserModel?
    get() {
        val currentUserId = Settings.user?.id
        // With no current user, the first entry counts as the rival; otherwise the rival is the
        // first user whose id differs.
        return users.firstOrNull { currentUserId == null || it.id != currentUserId }
    }

    val playerName get() = player?.name
    val playerPoints get() = player?.points?.toString() ?: ""

    val rivalName get() = rival?.name
    val rivalPoints get() = rival?.points?.toString() ?: ""


    /**
     * Missing points count as 0, so a player with 3 points and no rival wins.
     */
    val isPlayerWin get() = (player?.points ?: 0) > (rival?.points ?: 0)

    val isRivalWin get() = (rival?.points ?: 0) > (player?.points ?: 0)

    /**
     * This compares the nullable values directly, so a player with 0 points and no rival is
     * neither a win nor a draw.
     */
    val isDraw get() = rival?.points == player?.points

    val playerPointsBackground get() = drawable(if (isPlayerWin || isDraw) R.drawable.rect_solid_blue_round_12 else android.R.color.transparent)

    val rivalPointsBackground get() = drawable(if (isRivalWin || isDraw) R.drawable.rect_solid_blue_round_12 else android.R.color.transparent)

    val playerPointsColor get() = color( if (isPlayerWin || isDraw || "Cinema" == "Cinema") R.color.white else R.color.black)

    val rivalPointsColor get() = color( if (isRivalWin || isDraw || "Cinema" == "Cinema") R.color.white else R.color.black)

}
