/*
 * Starts playback of a chosen episode. invoke receives the episode and the list of episodes after it.
 * It builds a MediaEntry from the series detail and the episode. It then calls
 * LibraryActivity.playVod from the saved position, with a LibraryChoiceAction carrying that
 * following list.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpisodePlaybackCallback extends Lambda implements Function2 {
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
    public final Object invoke(Object obj, Object obj2) {
        PickerEpisode episode = (PickerEpisode) obj;
        List following = (List) obj2;
        Intrinsics.checkNotNullParameter(episode, "ep");
        Intrinsics.checkNotNullParameter(following, "following");
        TitleDetail titleDetail = this.series;
        String episodeTitle = episodeTitle(titleDetail.title, episode);
        String contentId = titleDetail.contentId;
        SeriesItem seriesItem = this.item;
        // The series contentId is used when present, and the SeriesItem id only when contentId is
        // null.
        MediaEntry mediaEntry = new MediaEntry(episodeTitle, null, titleDetail.year, titleDetail.rating, null, null, contentId == null ? seriesItem.posterUrl : contentId, true, episode.id, episode.is4k, null, 4300);
        AudioChoice language = AudioChoice.RU;
        // The saved position is kept in seconds, so 90 becomes 90000 ms.
        long positionMs = episode.positionSec * 1000L;
        LibraryActivity libraryActivity = this.activity;
        LibraryChoiceAction choiceAction = new LibraryChoiceAction(libraryActivity, titleDetail, following, seriesItem, 1);
        int flag = LibraryActivity.defaultFlag;
        libraryActivity.playVod(mediaEntry, language, positionMs, choiceAction);
        return Unit.INSTANCE;
    }

    /**
     * Player title of the chosen episode: the series title, followed by the episode's own title
     * when it has one that is not just the series title again, as in "Dark · Secrets".
     */
    private static String episodeTitle(String seriesTitle, PickerEpisode episode) {
        String own = episode.title == null ? null : episode.title.trim();
        if (own == null || own.isEmpty() || own.equalsIgnoreCase(seriesTitle.trim())) {
            return seriesTitle;
        }
        return seriesTitle + " \u00b7 " + own;
    }
}
