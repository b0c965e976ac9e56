/*
 * Maps one argument to a result chosen by kind. Kinds 0 and 1 check a Dialog or Language and
 * return the shared L1.j_2.c value. Kind 2 turns an EpisodeItem into a sort-ready number, and
 * every other kind returns its title.
 */
package app.library;

import android.app.Dialog;

/**
 * Функции для диалогов, различаемые по kind:
 *  - 0, 1: пустые обработчики;
 *  - 2: номер эпизода (Integer.MAX_VALUE, если номера нет);
 *  - иначе: название эпизода.
 */
public final class DialogAction extends X1.h implements W1.l_2 {

    /**
     * The four shared instances cover kinds 0 to 3, each with arity 1.
     */
    public static final DialogAction NOOP_DIALOG = new DialogAction(1, 0);
    public static final DialogAction NOOP_CHOICE = new DialogAction(1, 1);
    public static final DialogAction EPISODE_NUMBER = new DialogAction(1, 2);
    public static final DialogAction EPISODE_TITLE = new DialogAction(1, 3);

    public DialogAction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final Object c(Object obj) {
        switch (this.kind) {
            case 0: {
                // A wrong argument type for this kind fails here with ClassCastException.
                X1.g_2.e((Dialog) obj, "it");
                return L1.j_2.c;
            }
            case 1: {
                X1.g_2.e((Language) obj, "it");
                return L1.j_2.c;
            }
            case 2: {
                EpisodeItem it = (EpisodeItem) obj;
                X1.g_2.e(it, "it");
                Integer episode = it.episode;
                // For example, episode 3 yields 3, while a missing episode yields 2147483647,
                // which is above every other int.
                return episode == null ? Integer.valueOf(Integer.MAX_VALUE) : episode;
            }
            default: {
                EpisodeItem it2 = (EpisodeItem) obj;
                X1.g_2.e(it2, "it");
                return it2.title;
            }
        }
    }
}
