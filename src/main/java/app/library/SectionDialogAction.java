/*
 * Callback with two behaviours picked by mode. Mode 0 shows a dialog for one SourceInfo section in
 * an Activity. Its first button runs LibraryActionLambda with the same activity, section and
 * context-line supplier, and its second button has no action. Any other mode casts owner, subject
 * and extra to l2 types and returns the result of checker.f instead of Unit.
 */
package app.library;

import android.app.Activity;

import java.util.List;
import java.util.Locale;

import L1.NoWhenBranchMatchedException;
import L1.Unit;
import W1.Function0;
import X1.Intrinsics;
import X1.Lambda;

public final class SectionDialogAction extends Lambda implements Function0 {
    public final int mode;
    public final Object owner;
    public final Object subject;
    public final Object extra;

    public SectionDialogAction(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.mode = i;
        this.owner = obj;
        this.subject = obj2;
        this.extra = obj3;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Object obj = this.subject;
        Object obj2 = this.owner;
        switch (i) {
            case 0: {
                MenuDialogs menuDialogs = MenuDialogs.INSTANCE;
                Activity activity = (Activity) obj2;
                SourceInfo section = (SourceInfo) obj;
                Function0 contextLine = (Function0) this.extra;
                int messageRes;
                // Only ordinals 0 to 2 have a message. A further SourceInfo constant throws
                // NoWhenBranchMatchedException here until a case is added.
                switch (section.ordinal()) {
                    case 0:
                        messageRes = 2131755147;
                        break;
                    case 1:
                        messageRes = 2131755148;
                        break;
                    case 2:
                        messageRes = 2131755149;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                String message = t2.d.N(messageRes);
                String title = t2.d.N(2131755193);
                DialogButton[] buttonArr = {new DialogButton(t2.d.N(2131755218), false, new LibraryActionLambda(activity, section, contextLine, 2), 6), new DialogButton(t2.d.N(2131755076), true, null, 12)};
                List buttons = M1.i_2.Z(buttonArr);
                Object[] objArr = new Object[0];
                // The section title is uppercased with Locale.ROOT, so the header does not depend
                // on the device language; under a Turkish locale, for example, "i" would otherwise
                // become a dotted capital.
                MenuDialogs.showWithDefaults(menuDialogs, activity, title, message, buttons, null, "VELORA \u2022 " + t2.d.N(section.titleRes, objArr).toUpperCase(Locale.ROOT), 16);
                return Unit.INSTANCE;
            }
            default: {
                l2.v_2 checker = ((l2.f_2) obj2).b;
                // Fails with an exception when the owner's b field is null.
                Intrinsics.checkNotNull(checker);
                List a = ((l2.l_2) obj).a();
                return checker.f(((l2.a_2) this.extra).h.d, a);
            }
        }
    }
}
