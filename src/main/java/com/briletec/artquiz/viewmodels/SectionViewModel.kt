/*
 * A titled separator row placed among list rows, such as the ratings rows.
 */
package com.briletec.artquiz.viewmodels

data class SectionViewModel(val title: String?)
