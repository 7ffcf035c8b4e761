package com.briletec.artquiz.model.battles

/**
 * Login response model
 * @property id user id
 * @property email user email
 */
data class LoginModel(
    val id: Int = 0,
    val email: String? = null,
)
