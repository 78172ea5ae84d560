package com.sydeza.casttv.ui;

/**
 * Holds only its key. Every context operation is delegated to the interface's default
 * implementations, so subclasses just supply the key.
 */
public abstract class ContextElement implements KeyedContext.Element {
   private final KeyedContext.Key key;

   public ContextElement(KeyedContext.Key key) {
      NullChecks.checkNotNullParameter(key, "key");
      this.key = key;
   }

   @Override
   public KeyedContext.Element get(KeyedContext.Key key) {
      return KeyedContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public KeyedContext.Key getKey() {
      return this.key;
   }

   @Override
   public KeyedContext minusKey(KeyedContext.Key key) {
      return KeyedContext.Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   public Object fold(Object arg1, BinaryFunction operation) {
      return KeyedContext.Element.DefaultImpls.fold(this, arg1, operation);
   }

   @Override
   public KeyedContext plus(KeyedContext context) {
      return KeyedContext.Element.DefaultImpls.plus(this, context);
   }
}
