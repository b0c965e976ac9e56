/*
 * One watch-progress report for a server title: POST /api/android/movie/{id}/progress with the
 * position in whole seconds and, when known, the duration. MainActivity.sendWatchProgress builds
 * it and runs it on its own thread through JobRunnable kind 6, which swallows failures: a lost
 * report is simply sent again on the next tick, pause or stop.
 */
package core;

import app.library.MovieApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WatchProgressRequest implements Function0<Unit> {
    public final String token;
    public final int movieId;
    public final int positionSec;
    /** Null when the player did not know the duration; the report then carries the position alone. */
    public final Integer durationSec;

    public WatchProgressRequest(String token, int movieId, int positionSec, Integer durationSec) {
        this.token = token;
        this.movieId = movieId;
        this.positionSec = positionSec;
        this.durationSec = durationSec;
    }

    @Override
    public Unit invoke() {
        MovieApi.saveProgress(this.token, this.movieId, this.positionSec, this.durationSec);
        return Unit.INSTANCE;
    }
}
