/*
 * Starts playback of a chosen episode. f receives the episode and the list of episodes after it.
 * It builds a MediaEntry from the series detail and the episode. It then calls
 * LibraryActivity.playVod from the saved position, with a LibraryChoiceAction carrying that
 * following list.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.List;

public final class EpisodePlaybackCallback extends Y1.h implements X1.p_2 {
    public final LibraryActivity activity;
    public final TitleDetail series;
    public final SeriesItem item;

    public EpisodePlaybackCallback(LibraryActivity libraryActivity, TitleDetail titleDetail, SeriesItem seriesItem) {
        super(2);
        this.activity = libraryActivity;
        this.series = titleDetail;
        this.item = seriesItem;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        Episode2 episode2 = (Episode2) obj;
        List list = (List) obj2;
        Y1.g_2.e(episode2, "ep");
        Y1.g_2.e(list, "following");
        TitleDetail titleDetail = this.series;
        String episodeTitle = x2.d.H(titleDetail.title, episode2);
        String contentId = titleDetail.contentId;
        SeriesItem seriesItem = this.item;
        // The series contentId is used when present, and the SeriesItem id only when contentId is
        // null.
        MediaEntry mediaEntry = new MediaEntry(episodeTitle, null, titleDetail.year, titleDetail.rating, null, null, contentId == null ? seriesItem.id : contentId, true, episode2.id, episode2.is4k, null, 4300);
        Language language = Language.RU;
        // The saved position is kept in seconds, so 90 becomes 90000 ms.
        long positionMs = episode2.positionSec * 1000L;
        LibraryActivity libraryActivity = this.activity;
        LibraryChoiceAction choiceAction = new LibraryChoiceAction(libraryActivity, titleDetail, list, seriesItem, 1);
        int flag = LibraryActivity.defaultFlag;
        libraryActivity.playVod(mediaEntry, language, positionMs, choiceAction);
        return L1.j_2.c;
    }
}
