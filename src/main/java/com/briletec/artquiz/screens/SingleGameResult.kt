package com.briletec.artquiz.screens

/**
 * Result code and optional level returned by a single game.
 */
class SingleGameResult(var code: Int, var lvl: Int?)
