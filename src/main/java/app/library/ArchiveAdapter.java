/*
 * Serves ArchiveActivity's two lists, switched by mode: mode 0 shows days and any other mode shows
 * filteredPrograms. getItemCount() returns the chosen list's size and onCreateViewHolder() inflates
 * the matching row layout and holder. onBindViewHolder() binds one row, reading the activity's
 * lists, selection, time format and tvgId at bind time. For programme rows it also turns saved
 * watch progress from SharedPreferences into a status text and a progress bar.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.testapp.ArchiveActivity;
import com.example.testapp.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import core.AppHolder;

public final class ArchiveAdapter extends RecyclerView.Adapter {
    public final int mode;
    /**
     * The activity is read on every call, so counts and rows always come from its current lists.
     */
    public final ArchiveActivity activity;

    public ArchiveAdapter(ArchiveActivity archiveActivity, int mode) {
        super();
        this.mode = mode;
        this.activity = archiveActivity;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.activity.days.size();
            default:
                return this.activity.filteredPrograms.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        String statusText = null;
        final ArchiveActivity archiveActivity = this.activity;
        switch (this.mode) {
            case 0: {
                final ArchiveTitleHolder archiveTitleHolder = (ArchiveTitleHolder) recyclerViewHolder;
                Day day = archiveActivity.days.get(position);
                archiveTitleHolder.titleView.setText(day.title);
                archiveTitleHolder.subtitleView.setText(day.subtitle);
                // Selection is recomputed on every bind because rows are reused; a recycled row
                // would otherwise keep a stale selected state.
                boolean isSelectedDay = position == archiveActivity.selectedDay;
                View itemView = archiveTitleHolder.itemView;
                itemView.setSelected(isSelectedDay);
                itemView.setOnFocusChangeListener(new ViewFocusListener(archiveTitleHolder, 0, archiveActivity));
                itemView.setOnClickListener(new ActionClickListener(archiveActivity, 0, archiveTitleHolder));
                itemView.setOnKeyListener(new ArchiveKeyListener(archiveActivity, 0, archiveTitleHolder));
                return;
            }
            default: {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerViewHolder;
                Program program = archiveActivity.filteredPrograms.get(position);
                long currentTimeMillis = System.currentTimeMillis();
                DateFormat dateFormat = archiveActivity.timeFormat;
                String timeStr = dateFormat.format(new Date(program.startMs));
                itemViewHolder.titleText.setText(timeStr);
                itemViewHolder.subtitleText.setText(program.title);
                long startMs = program.startMs;
                long endMs = program.endMs;
                // Duration in whole minutes: 19:00 to 19:45 gives 45, and a zero or negative span
                // gives no minutes text below.
                long mins = RangesKt.coerceAtLeast((endMs - startMs) / 60000L, 0L);
                Float progress = null;
                Pair labelPair = null;
                if (!StringsKt.isBlank(archiveActivity.tvgId)) {
                    Context context = itemViewHolder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    String tvgId = archiveActivity.tvgId;
                    Intrinsics.checkNotNullParameter(tvgId, "tvgId");
                    // The key is tvgId, a pipe and the programme's raw start seconds, so one
                    // programme on one channel maps to a single entry.
                    String key = tvgId + "|" + program.rawStartSec;
                    Intrinsics.checkNotNullParameter(key, "key");
                    // Stored as "position/duration" in seconds
                    String stored = context.getSharedPreferences("archive_progress", 0).getString(key, null);
                    if (stored != null) {
                        List parts = StringsKt.split(stored, new char[]{'/'}, false, 0);
                        String posText = (String) CollectionsKt.getOrNull(parts, 0);
                        Long posSec = posText != null ? StringsKt.toLongOrNull(posText) : null;
                        if (posSec != null) {
                            long positionSec = posSec.longValue();
                            String durText = (String) CollectionsKt.getOrNull(parts, 1);
                            Long durSec = durText != null ? StringsKt.toLongOrNull(durText) : null;
                            if (durSec != null) {
                                // A zero or negative duration is dropped, which avoids dividing by
                                // zero and leaves the row without progress.
                                if (durSec.longValue() <= 0) {
                                    durSec = null;
                                }
                                if (durSec != null) {
                                    long durationSec = durSec.longValue();
                                    // Example: a stored value of 1200/3600 gives fraction 0.333
                                    // and 2400 s remaining.
                                    Float fraction = RangesKt.coerceIn(((float) positionSec) / ((float) durationSec), 0.0f, 1.0f);
                                    labelPair = new Pair(fraction, Long.valueOf(RangesKt.coerceAtLeast(durationSec - positionSec, 0L)));
                                }
                            }
                        }
                    }
                }
                if (labelPair != null) {
                    float fraction = ((Number) labelPair.getFirst()).floatValue();
                    long remainingSec = ((Number) labelPair.getSecond()).longValue();
                    // From that example, 0.333 gets the formatted status with 33 percent and (2400
                    // + 59) / 60 = 40 minutes left, rounding up. At 0.97 or more the row counts as
                    // watched, and below 0.02 it gets no status.
                    if (fraction >= 0.97f) {
                        statusText = AppHolder.getString(R.string.archive_watched);
                    } else if (fraction >= 0.02f) {
                        statusText = AppHolder.getString(R.string.archive_status_fmt, Integer.valueOf((int) (fraction * 100)), Integer.valueOf((int) ((remainingSec + 59) / 60)));
                    }
                }
                // The progress bar is visible (0) only when there is a status text and gone (8)
                // otherwise, so a barely started programme shows no bar.
                int progressVisibility = statusText != null ? 0 : 8;
                ProgressBar progressBar = itemViewHolder.progressBar;
                progressBar.setVisibility(progressVisibility);
                if (labelPair != null) {
                    progress = (Float) labelPair.getFirst();
                }
                // Progress is set in thousandths, so 0.333 becomes 333.
                progressBar.setProgress((int) ((progress != null ? progress.floatValue() : 0.0f) * 1000));
                StringBuilder sb = new StringBuilder();
                Date startDate = new Date(startMs);
                Date endDate = new Date(endMs);
                sb.append(dateFormat.format(startDate));
                sb.append("–");
                sb.append(dateFormat.format(endDate));
                String timeRange = sb.toString();
                String durStr = mins > 0 ? AppHolder.getString(R.string.archive_mins, Integer.valueOf((int) mins)) : null;
                String shortDescription = program.description;
                if (shortDescription != null) {
                    shortDescription = StringsKt.take(shortDescription, 80);
                }

                // The parts are status, time range, minutes and description, and any of them may
                // be null. CollectionsKt.joinToString joins them with a bullet separator.
                itemViewHolder.durationText.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{statusText, timeRange, durStr, shortDescription}), " • ",
                        "", "", -1, "...", null));
                // This is the holder's statusText view, not the local status string. It is shown
                // only while now lies in [start, end), i.e. for the programme airing now.
                int liveVisibility = (currentTimeMillis >= endMs || startMs > currentTimeMillis) ? 8 : 0;
                itemViewHolder.statusText.setVisibility(liveVisibility);
                final View view = itemViewHolder.itemView;
                view.setOnClickListener(new ActionClickListener(archiveActivity, 1, program));
                view.setOnKeyListener(new KeyHandler(0, archiveActivity));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View dayRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_archive_day, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(dayRow, "inflate(...)");
                return new ArchiveTitleHolder(dayRow);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View programRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_archive_program, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(programRow, "inflate(...)");
                return new ItemViewHolder(programRow);
            }
        }
    }
}
