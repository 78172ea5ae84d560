package com.sydeza.casttv.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Starts a coroutine in a scope on the given dispatcher. */
object CoroutineHelper {
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)
}

/** The coroutine scope of a screen: its lifecycle scope, cancelled when it is destroyed. */
object ScopeProvider {
    fun of(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}

/** Dispatchers the screens run blocking work on. */
object DispatcherProvider {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
