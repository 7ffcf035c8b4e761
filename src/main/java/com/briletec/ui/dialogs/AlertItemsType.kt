/*
 * Plain constants with no data; the dialog branches on them.
 */
package com.briletec.ui.dialogs

/**
 * How AlertFragment shows its items: a plain list, radio buttons or check boxes.
 */
enum class AlertItemsType {
    SIMPLE,
    SINGLE_CHOICE,
    MULTI_CHOICE
}
