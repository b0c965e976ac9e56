/*
 * A shared zero-argument function object whose a() returns the empty string each time.
 */
package app.library;

public final class EmptyStringSupplier extends X1.h implements W1.a_2 {
   public static final EmptyStringSupplier INSTANCE = new EmptyStringSupplier(0);

   public EmptyStringSupplier(int arity) {
      super(arity);
   }

   @Override
   public final Object a() {
      return "";
   }
}
