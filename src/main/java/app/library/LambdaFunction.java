/*
 * Packs eleven small one-argument Kotlin functions into one class, picked by an integer kind. Each
 * is exposed as a shared static instance. The first six only check that their argument is non-null
 * and return Unit. The others read a season, episode number or title from an EpisodeItem, and the
 * episode readers map a missing number to Integer.MAX_VALUE.
 */
package app.library;

import android.app.Dialog;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The instances hold no state besides kind, so the shared statics can be reused anywhere that a
 * Function1 with a matching argument type is expected.
 */
public final class LambdaFunction extends Lambda implements Function1 {
    public final int kind;
    /**
     * Every instance is created with arity 1, matching Function1. The number after it is the kind
     * that invoke switches on.
     */
    public static final LambdaFunction function0 = new LambdaFunction(1, 0);
    public static final LambdaFunction noAction = new LambdaFunction(1, 1);
    public static final LambdaFunction function2 = new LambdaFunction(1, 2);
    public static final LambdaFunction function3 = new LambdaFunction(1, 3);
    public static final LambdaFunction function4 = new LambdaFunction(1, 4);
    public static final LambdaFunction function5 = new LambdaFunction(1, 5);
    public static final LambdaFunction function6 = new LambdaFunction(1, 6);
    public static final LambdaFunction function7 = new LambdaFunction(1, 7);
    public static final LambdaFunction function8 = new LambdaFunction(1, 8);
    public static final LambdaFunction function9 = new LambdaFunction(1, 9);
    public static final LambdaFunction function10 = new LambdaFunction(1, 10);

    public LambdaFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.kind) {
            // Kinds 0 to 5 cast and null-check the argument and return Unit. A wrong argument type
            // makes the cast throw.
            case 0:
                Intent intent = (Intent) argument;
                Intrinsics.checkNotNullParameter(intent, "$this$null");
                return Unit.INSTANCE;
            case 1:
                Dialog it = (Dialog) argument;
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            case 2:
                AudioChoice it2 = (AudioChoice) argument;
                Intrinsics.checkNotNullParameter(it2, "it");
                return Unit.INSTANCE;
            case 3:
                AudioChoice it3 = (AudioChoice) argument;
                Intrinsics.checkNotNullParameter(it3, "it");
                return Unit.INSTANCE;
            case 4:
                AudioChoice it4 = (AudioChoice) argument;
                Intrinsics.checkNotNullParameter(it4, "it");
                return Unit.INSTANCE;
            case 5:
                AudioChoice it5 = (AudioChoice) argument;
                Intrinsics.checkNotNullParameter(it5, "it");
                return Unit.INSTANCE;
            // Kind 6 returns the season field as it is stored.
            case 6:
                EpisodeItem it6 = (EpisodeItem) argument;
                Intrinsics.checkNotNullParameter(it6, "it");
                return it6.season;
            // A null episode becomes Integer.MAX_VALUE, so when these values are compared, items
            // with no episode number order after every numbered one.
            case 7:
                EpisodeItem it7 = (EpisodeItem) argument;
                Intrinsics.checkNotNullParameter(it7, "it");
                Integer num = it7.episode;
                return Integer.valueOf(num == null ? Integer.MAX_VALUE : num.intValue());
            case 8:
                EpisodeItem it8 = (EpisodeItem) argument;
                Intrinsics.checkNotNullParameter(it8, "it");
                return it8.title;
            // Kinds 9 and 10 return exactly what kinds 7 and 8 return.
            case 9:
                EpisodeItem it9 = (EpisodeItem) argument;
                Intrinsics.checkNotNullParameter(it9, "it");
                Integer num2 = it9.episode;
                return Integer.valueOf(num2 == null ? Integer.MAX_VALUE : num2.intValue());
            default:
                EpisodeItem it10 = (EpisodeItem) argument;
                Intrinsics.checkNotNullParameter(it10, "it");
                return it10.title;
        }
    }
}
