/*
 * A body whose isSuccess is false makes the whole ResponseInfo fail even when the code is 2xx.
 */
package com.briletec.requests

/**
 * A response body that reports its own outcome, such as a server envelope with a result code;
 * ResponseInfo asks it before its transport code.
 */
interface Response {
    fun getErrorString(): String?

    fun isSuccess(): Boolean
}
