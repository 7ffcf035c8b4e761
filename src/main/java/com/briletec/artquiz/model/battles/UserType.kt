/*
 * Role of a user account, converted by EnumJsonAdapter.
 */
package com.briletec.artquiz.model.battles

import com.briletec.requests.serializers.EnumJsonAdapter
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(EnumJsonAdapter::class)
enum class UserType {
    USER, ADMIN
}
