/*
 * Any mode but NONE replaces the placeholder with a ProgressDrawable, and PERCENT also requests
 * download progress.
 */
package com.briletec.requests.ui

/**
 * What an image view shows while its image loads: nothing but the placeholder, a spinning
 * progress, or the download percent.
 */
enum class IndicatorMode {
    NONE, INDETERMINATE, PERCENT
}
