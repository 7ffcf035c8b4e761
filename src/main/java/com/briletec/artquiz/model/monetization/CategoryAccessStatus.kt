/*
 * Category access states as read from JSON through EnumJsonAdapter.
 */
package com.briletec.artquiz.model.monetization

import com.briletec.requests.serializers.EnumJsonAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * Access to a category: open, closed, or open after paying its coins.
 */
@JsonAdapter(EnumJsonAdapter::class)
enum class CategoryAccessStatus {
    AVAILABLE, NOT_AVAILABLE, REQUIRES_PAY
}
