package com.briletec.artquiz.utils

/** When a list scrolls to an item: always, or only if the list is still near its start. */
enum class ScrollMode { ALWAYS, IF_CLOSE_TO_START }
