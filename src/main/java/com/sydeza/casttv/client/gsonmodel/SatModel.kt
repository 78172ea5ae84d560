/*
 * Read-only data class holding an Int id, a String name, a Float lg and an Int dir.
 */
package com.sydeza.casttv.client.gsonmodel

data class SatModel(val id:Int, val name: String, val lg:Float, val dir:Int)
