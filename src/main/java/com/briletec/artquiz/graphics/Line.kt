/*
 * Mutable data class holding the two float values k and c of a Line.
 */
package com.briletec.artquiz.graphics

data class Line(var k:Float, var c: Float)
