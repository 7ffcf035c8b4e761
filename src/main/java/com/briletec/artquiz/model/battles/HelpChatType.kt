/*
 * Settings keeps a show flag for each value: showHelpChatTraining and showHelpChatLive.
 */
package com.briletec.artquiz.model.battles

/**
 * Kind of battle the help chat explains.
 */
enum class HelpChatType {
    TRAINING, LIVE
}
