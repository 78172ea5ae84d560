/*
 * Holds a shared marker symbol and unwraps NodeRef wrappers to nodes.
 */
package com.sydeza.casttv.ui

val CONDITION_FALSE: Any = NamedSymbol("CONDITION_FALSE")

fun Any?.asNode(): LockFreeLinkedListNode = (this as? NodeRef)?.ref ?: this as LockFreeLinkedListNode
