/*
 * Pairs an optional result value with an optional error.
 */
package com.briletec.artquiz.utils

data class Result<T>(val data: T?, val error: Throwable?)
