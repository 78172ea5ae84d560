/*
 * Abstract single-element coroutine context that stores a key, checked non-null at construction.
 * get, minusKey, fold and plus are handed to Kotlin's standard default implementations: get
 * returns this element only for its own key, and minusKey on that key leaves an empty context.
 * Subclasses supply the key and any data they carry.
 */
package com.sydeza.casttv.ui;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElement implements CoroutineContext.Element {
   private final CoroutineContext.Key key;

   public ContextElement(CoroutineContext.Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      this.key = key;
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key getKey() {
      return this.key;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   public Object fold(Object arg1, Function2 operation) {
      return CoroutineContext.Element.DefaultImpls.fold(this, arg1, operation);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }
}
