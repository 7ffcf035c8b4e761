package com.briletec.artquiz.model.monetization

/**
 * Fabergé balance of the user (api/user/coins).
 */
data class UserCoinsModel(val coins: Int = 0)
