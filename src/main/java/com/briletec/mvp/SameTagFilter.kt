/*
 * Returns true for any view command whose tag equals the incoming command's tag.
 */
package com.briletec.mvp

import moxy.viewstate.ViewCommand

internal class SameTagFilter(private val incomingCommand: ViewCommand<*>) : (ViewCommand<*>) -> Boolean {

    override fun invoke(it: ViewCommand<*>): Boolean {
        return it.tag == incomingCommand.tag
    }
}
