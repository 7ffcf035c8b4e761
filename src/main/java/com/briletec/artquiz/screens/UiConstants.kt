/*
 * Shared constants for the screens: discovery ids, request and result codes, bundle and intent
 * keys, adapter view types, action names and animation asset names. Values are grouped by use, and
 * uniqueness matters only within a group. For example, RESULT_LOST and DISCOVERY_BATTLES are both
 * 1, and this causes no clash because they are never compared with each other. Request codes are
 * 6, 7, 9, 10 and 11, so when a result comes back each request can be told apart by its code. Key
 * strings are the names under which values are stored and read, so renaming one breaks any saved
 * or passed data that still uses the old name.
 */
package com.briletec.artquiz.screens

object UiConstants {
    /**
     * Discovery ids run from 0 to 4. The entries marked deprecated carry an empty message and keep
     * their numbers, so ids 3 and 4 stay unchanged.
     */
    const val DISCOVERY_LIFE_COUNT = 0

    @Deprecated("")
    const val DISCOVERY_BATTLES = 1

    @Deprecated("")
    const val DISCOVERY_PROFILE = 2
    const val DISCOVERY_DOWNLOAD = 3

    @Deprecated("")
    const val DISCOVERY_PUZZLE = 4


    /**
     * Request code 6; it must stay distinct from the other request codes 7, 9, 10 and 11.
     */
    const val REQ_CAMERA = 6

    /**
     * Result code 1; it is compared only with result codes, not with the discovery ids or request
     * codes.
     */
    const val RESULT_LOST = 1

    const val SHARE_LINK = "https://sharelink.example/share"
    const val REQ_PERMISSIONS_AND_PLAY_MUSIC = 10
    const val REQ_PERMISSIONS_AND_DO_ACTION = 11

    /**
     * Sender and receiver must use the same constant. A value stored under KEY_TYPE can be read
     * back only with the exact string "type".
     */
    const val KEY_TYPE: String = "type"
    const val KEY_USER: String = "user"
    const val KEY_MATRIX: String = "matrix"
    const val KEY_END_MATRIX: String = "endMatrix"
    const val KEY_END_GAME: String = "endGame"
    const val KEY_CATEGORY: String = "category"
    const val KEY_LEVEL: String = "level"
    const val KEY_DATA: String = "data"
    const val KEY_MODE: String = "mode"
    const val KEY_RATIO: String = "ratio"
    const val KEY_INDEX: String = "index"
    const val KEY_QUESTION: String = "question"
    const val KEY_ANSWERS: String = "answers"
    const val KEY_CORRECT: String = "correct"
    const val KEY_PAINTING: String = "painting"
    const val KEY_TAB: String = "tab"
    const val KEY_ACTION: String = "action"
    const val KEY_STATUS_SIZE: String = "statusSize"
    const val KEY_ROUND: String = "round"
    const val KEY_LIFE: String = "life"
    const val KEY_COINS: String = "coins"
    const val KEY_REPLAY: String = "replay"
    const val KEY_RIVAL_ANSWERS: String = "rivalAnswers"
    const val KEY_RIVAL_AVATAR: String = "rivalAvatar"
    const val KEY_MODEL: String = "model"
    const val KEY_LOTTIE: String = "lottie"
    const val KEY_ANIM: String = "anim"
    const val KEY_NAV_ACTION: String = "navAction"
    const val KEY_NAV_ARGS: String = "navArgs"
    const val KEY_NAME: String = "name"
    const val KEY_SAVED: String = "saved"
    const val KEY_DESCR: String = "descr"
    const val KEY_ID: String = "id"
    const val KEY_IDS: String = "ids"
    const val KEY_ICON: String = "icon"
    const val KEY_SKIP: String = "skip"
    const val KEY_SELECT_ONLY: String = "selectOnly"
    const val KEY_RECT = "rect"
    const val KEY_ANSWER_RECT = "answerRect"
    const val KEY_RIVAL_LEFT_GAME: String = "rivalLeftGame"
    const val KEY_FRIEND_IS_GONE: String = "friendIsGone"
    const val KEY_LOCATION: String = "location"
    const val KEY_IS_INVITED: String = "isInvited"
    const val KEY_GAME_INFO: String = "gameInfo"
    const val KEY_TRAINING_LEVEL: String = "trainingLevel"

    /**
     * Distinguishes the two item layouts in one adapter, so the two values must differ.
     */
    const val VIEW_TYPE_CATEGORY = 0
    const val VIEW_TYPE_REWARD = 1

    /**
     * Each action is prefixed with the app package, which keeps its name distinct from actions
     * used by other apps.
     */
    const val ACTION_UPDATE_STORY = "com.briletec.artquiz.ACTION_UPDATE_STORY"
    const val ACTION_UPDATE_DOWNLOAD =
        "com.briletec.artquiz.ACTION_UPDATE_DOWNLOAD"
    const val ACTION_START_LAST_ACTION =
        "com.briletec.artquiz.ACTION_START_LAST_ACTION"
    const val ACTION_UPDATE_BATTLE =
        "com.briletec.artquiz.ACTION_UPDATE_BATTLE"
    const val ACTION_OPEN_APP =
        "com.briletec.artquiz.ACTION_OPEN_APP"
    const val ACTION_PERMISSION =
        "com.briletec.artquiz.ACTION_PERMISSION"
    const val ACTION_UPDATE_PROFILE =
        "com.briletec.artquiz.ACTION_UPDATE_PROFILE"
    const val ACTION_UPDATE_MUSIC_SETTINGS =
        "com.briletec.artquiz.ACTION_UPDATE_MUSIC_SETTINGS"
    const val ACTION_AVATAR_CHANGED =
        "com.briletec.artquiz.ACTION_AVATAR_CHANGED"
    const val ACTION_START_AUTH_AND_PLAY = "com.briletec.artquiz.ACTION_START_AUTH_AND_PLAY"
    const val ACTION_INVITE_ERROR_CLOSED = "com.briletec.artquiz.ACTION_INVITE_ERROR_CLOSED"

    /**
     * File names of the Lottie animations that screens load by name.
     */
    const val LOTTIE_DAILY_PICTURE = "daily_picture.json"
    const val LOTTIE_PROGRESS = "loading_anim.json"

    const val REQ_WRITE_EXTERNAL_STORAGE = 9
    const val REQ_UPDATE = 7
}
