/*
 * Passes a chosen Language straight to the delegate callback. Every index value behaves the same
 * way: it checks the argument with Y1.g_2.e, forwards it and returns L1.j_2.c.
 */
package app.library;

public final class ChoiceForwarder extends Y1.h implements X1.l_2 {
    public final X1.l_2 delegate;
    public final int index;

    public ChoiceForwarder(X1.l_2 delegate, int index) {
        this.index = index;
        this.delegate = delegate;
        super(1);
    }

    @Override
    public final Object c(Object obj) {
        switch (this.index) {
            case 0:
                // The argument must be a Language; any other type makes this cast throw
                // ClassCastException before the delegate is reached.
                Language language = (Language) obj;
                Y1.g_2.e(language, "choice");
                this.delegate.c(language);
                return L1.j_2.c;
            case 1:
                Language language2 = (Language) obj;
                Y1.g_2.e(language2, "choice");
                this.delegate.c(language2);
                return L1.j_2.c;
            default:
                Language language3 = (Language) obj;
                Y1.g_2.e(language3, "choice");
                this.delegate.c(language3);
                return L1.j_2.c;
        }
    }
}
