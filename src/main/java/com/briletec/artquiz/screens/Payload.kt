package com.briletec.artquiz.screens

/**
 * Payloads of adapter change notices: ALL rebinds the whole row, the others update one part of it.
 */
enum class Payload { ALL, SELECTOR, START, STOP, PROGRESS }
