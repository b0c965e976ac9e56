/*
 * Supplies RecyclerView rows in one of two modes fixed by the constructor: kind 0 binds a list of
 * library items, and kind 1 binds setting rows whose labels, detail texts and drawables sit in
 * parallel arrays. The four Object fields change meaning with kind, so every adapter method
 * switches on kind and casts them back. In kind 0, getItemViewType maps the item class to 1, 2 or
 * 3, onCreateViewHolder turns that type into a layout and a holder class, and onBindViewHolder
 * branches first on holder class and then on item class. In kind 1, binding asks isRowEnabled
 * whether the player allows a row and collapses the row when it does not.
 */
package app.library;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Kind 0 lists library items; kind 1 lists setting rows of a player control view.
public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Holds a List of LibraryItem in kind 0 and a String[] of row labels in kind 1; getItemCount
     * reads its size or length.
     */
    public final Object items;
    /**
     * The third LibraryItemAction in kind 0; in kind 1 the control view that isRowEnabled and
     * onCreateViewHolder cast it back to.
     */
    public final Object owner;
    /**
     * The first LibraryItemAction in kind 0; in kind 1 a String[] the same length as items whose
     * entries start null, and a null entry hides that row's detail text.
     */
    public final Object detail;
    /**
     * The second LibraryItemAction in kind 0; in kind 1 the Drawable[] indexed by row position, so
     * it must be at least as long as items.
     */
    public final Object extra;
    /**
     * Set to 0 or 1 by the constructors; every switch treats any value other than 0 as kind 1.
     */
    public final int kind;

    public ContentAdapter(ArrayList arrayList, LibraryItemAction libraryItemAction, LibraryItemAction libraryItemAction2, LibraryItemAction libraryItemAction3) {
        super();
        this.kind = 0;
        // Throws at once on a null list, while the three actions are stored without any check.
        Intrinsics.checkNotNullParameter(arrayList, "items");
        this.items = arrayList;
        this.detail = libraryItemAction;
        this.extra = libraryItemAction2;
        this.owner = libraryItemAction3;
    }

    /**
     * Creates kind 1; texts sets the row count, and a null texts fails with a NullPointerException
     * when its length is read to size detail.
     */
    public ContentAdapter(f1.q_2 controlView, String[] texts, Drawable[] drawables) {
        super();
        this.kind = 1;
        this.owner = controlView;
        this.items = texts;
        this.detail = new String[texts.length];
        this.extra = drawables;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((List) this.items).size();
            default:
                return ((String[]) this.items).length;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.kind) {
            case 0:
                LibraryItem libraryItem = (LibraryItem) ((List) this.items).get(position);
                // Live channels get type 2, packages and groups type 3, and every other item,
                // movies and series included, type 1; onCreateViewHolder relies on these exact
                // values.
                return libraryItem instanceof LiveChannelItem ? 2 : (libraryItem instanceof LivePackageItem) || (libraryItem instanceof LiveGroupItem) ? 3 : 1;
            default:
                // Kind 1 keeps the RecyclerView default, which is 0 for every row, so all setting
                // rows share one holder type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.kind) {
            case 0:
                LibraryItem libraryItem = (LibraryItem) ((List) this.items).get(position);
                // This branch needs both a MediaViewHolder, which type 2 produces, and a live
                // channel; anything else falls through to the card and header checks.
                if ((viewHolder instanceof MediaViewHolder) && (libraryItem instanceof LiveChannelItem)) {
                    MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
                    View view = viewHolder.itemView;
                    ImageView imageView = mediaViewHolder.thumbnail;
                    C1.f_2.c(imageView).a();
                    // The grey placeholder is set before any logo load, so a channel without a
                    // logo shows grey instead of the image left from the row this holder bound
                    // before.
                    imageView.setImageResource(android.R.color.darker_gray);
                    LiveChannelItem liveChannelItem = (LiveChannelItem) libraryItem;
                    mediaViewHolder.title.setText(liveChannelItem.name);
                    mediaViewHolder.subtitle.setText(M1.h.l0(M1.g_2.m0(new String[]{liveChannelItem.packageName, liveChannelItem.groupTitle}), " • ", null, null, null, 62));
                    // 0 is View.VISIBLE and 8 is View.GONE; for example hasArchive true with
                    // archiveDays 0 still hides the duration view.
                    mediaViewHolder.duration.setVisibility(liveChannelItem.hasArchive && liveChannelItem.archiveDays > 0 ? 0 : 8);
                    String logo = liveChannelItem.logo;
                    // A null or empty logo starts no load and the placeholder stays.
                    if (logo != null && logo.length() != 0) {
                        o1.j_2 imageLoader = o1.a_2.a(imageView.getContext());
                        y1.h request = new y1.h(imageView.getContext());
                        request.c = logo;
                        request.c(imageView);
                        request.b();
                        imageLoader.b(request.a());
                    }
                    // The int passed to ItemClickListener differs per branch: 1 here, 3 for
                    // packages, 4 for groups, 5 for movies, 6 for series, 0 for channels in a
                    // header holder and 2 for continue items.
                    view.setOnClickListener(new ItemClickListener(this, liveChannelItem, 1));
                    view.setOnFocusChangeListener(new FocusHighlightListener(this, 1, liveChannelItem));
                    view.setOnKeyListener(new RemoteKeyListener(liveChannelItem, 1, this));
                    return;
                }
                // Card holders come from type 3, so only packages and groups are expected here; a
                // card holder with another item drops through to the header cast below.
                if (viewHolder instanceof CardViewHolder) {
                    if (libraryItem instanceof LivePackageItem) {
                        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
                        View view2 = viewHolder.itemView;
                        String packagesTitle = ResourceHelper.getString(2131755056);
                        cardViewHolder.title.setText(packagesTitle);
                        LivePackageItem livePackageItem = (LivePackageItem) libraryItem;
                        String lowerCase = livePackageItem.name.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        // Picks an icon matching the package name.
                        int iconRes;
                        // Tests run top to bottom and the first match wins, so a name that passes
                        // both this test and a later one gets this icon.
                        if (c2.h.f0(lowerCase, "xxx", false) || c2.h.f0(lowerCase, "18", false)) {
                            iconRes = 2131230959;
                        } else if (c2.h.f0(lowerCase, "укра", false) || c2.h.f0(lowerCase, "ukraine", false)) {
                            iconRes = 2131230969;
                        } else if (c2.h.f0(lowerCase, "беларус", false) || c2.h.f0(lowerCase, "belarus", false)) {
                            iconRes = 2131230963;
                        } else if (c2.h.f0(lowerCase, "armenia", false) || c2.h.f0(lowerCase, "армени", false)) {
                            iconRes = 2131230960;
                        } else if (c2.h.f0(lowerCase, "azerbaijan", false) || c2.h.f0(lowerCase, "азер", false)) {
                            iconRes = 2131230961;
                        } else if (c2.h.f0(lowerCase, "türkiye", false) || c2.h.f0(lowerCase, "turkiye", false) || c2.h.f0(lowerCase, "turkey", false) || c2.h.f0(lowerCase, "тур", false)) {
                            iconRes = 2131230967;
                        } else if (c2.h.f0(lowerCase, "baltic", false) || c2.h.f0(lowerCase, "балти", false)) {
                            iconRes = 2131230962;
                        } else if (c2.h.f0(lowerCase, "deutschland", false) || c2.h.f0(lowerCase, "germany", false) || c2.h.f0(lowerCase, "герман", false)) {
                            iconRes = 2131230964;
                        } else if (lowerCase.equals("uk") || c2.h.f0(lowerCase, "united kingdom", false) || c2.h.f0(lowerCase, "британ", false)) {
                            iconRes = 2131230968;
                        } else if (lowerCase.equals("usa") || c2.h.f0(lowerCase, "america", false) || c2.h.f0(lowerCase, "сша", false)) {
                            iconRes = 2131230970;
                        } else if (c2.h.f0(lowerCase, "israel", false) || c2.h.f0(lowerCase, "изра", false)) {
                            iconRes = 2131230965;
                        } else if (c2.h.f0(lowerCase, "russia", false) || c2.h.f0(lowerCase, "росси", false)) {
                            iconRes = 2131230966;
                        } else {
                            // Used when no test above matches.
                            iconRes = 2131230978;
                        }
                        cardViewHolder.thumbnail.setImageResource(iconRes);
                        cardViewHolder.subtitle.setText(livePackageItem.name);
                        int channelCount = livePackageItem.channelCount;
                        int archiveCount = livePackageItem.archiveCount;
                        // With archives the two-argument format gets the channel and archive
                        // counts; with archiveCount 0 or less, for example 12 channels and 0
                        // archives, the one-argument format gets only the channel count.
                        cardViewHolder.duration.setText(archiveCount > 0 ? ResourceHelper.getString(2131755074, Integer.valueOf(channelCount), Integer.valueOf(archiveCount)) : ResourceHelper.getString(2131755075, Integer.valueOf(channelCount)));
                        view2.setOnClickListener(new ItemClickListener(this, livePackageItem, 3));
                        return;
                    }
                    if (libraryItem instanceof LiveGroupItem) {
                        CardViewHolder cardViewHolder2 = (CardViewHolder) viewHolder;
                        View view3 = viewHolder.itemView;
                        LiveGroupItem liveGroupItem = (LiveGroupItem) libraryItem;
                        String upperCase = liveGroupItem.packageName.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                        // The group card shows its package name in upper case as the title and the
                        // group name below it.
                        cardViewHolder2.title.setText(upperCase);
                        String groupName = liveGroupItem.name;
                        String lowerCase2 = groupName.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                        // Picks an icon matching the group name.
                        int groupIconRes;
                        // Same first-match order as the package icons above.
                        if (c2.h.f0(lowerCase2, "общ", false)) {
                            groupIconRes = 2131230948;
                        } else if (c2.h.f0(lowerCase2, "новост", false) || c2.h.f0(lowerCase2, "news", false)) {
                            groupIconRes = 2131230952;
                        } else if (c2.h.f0(lowerCase2, "кино", false) || c2.h.f0(lowerCase2, "movie", false) || c2.h.f0(lowerCase2, "cinema", false)) {
                            groupIconRes = 2131230947;
                        } else if (c2.h.f0(lowerCase2, "спорт", false) || c2.h.f0(lowerCase2, "sport", false)) {
                            groupIconRes = 2131230953;
                        } else if (c2.h.f0(lowerCase2, "мульт", false) || c2.h.f0(lowerCase2, "kids", false) || c2.h.f0(lowerCase2, "cartoon", false)) {
                            groupIconRes = 2131230949;
                        } else if (c2.h.f0(lowerCase2, "познав", false) || c2.h.f0(lowerCase2, "documentary", false) || c2.h.f0(lowerCase2, "knowledge", false)) {
                            groupIconRes = 2131230950;
                        } else if (c2.h.f0(lowerCase2, "музык", false) || c2.h.f0(lowerCase2, "music", false)) {
                            groupIconRes = 2131230951;
                        } else {
                            // The fallback uses the same drawable id as the last named package
                            // branch.
                            groupIconRes = 2131230966;
                        }
                        cardViewHolder2.thumbnail.setImageResource(groupIconRes);
                        cardViewHolder2.subtitle.setText(groupName);
                        int groupChannelCount = liveGroupItem.channelCount;
                        int groupArchiveCount = liveGroupItem.archiveCount;
                        cardViewHolder2.duration.setText(groupArchiveCount > 0 ? ResourceHelper.getString(2131755074, Integer.valueOf(groupChannelCount), Integer.valueOf(groupArchiveCount)) : ResourceHelper.getString(2131755075, Integer.valueOf(groupChannelCount)));
                        view3.setOnClickListener(new ItemClickListener(this, liveGroupItem, 4));
                        return;
                    }
                }
                // Items not handled above must be bound to a HeaderViewHolder, otherwise this cast
                // throws ClassCastException.
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                View view4 = viewHolder.itemView;
                // Holders are recycled across item types, so every field is reset first and each
                // branch below sets only what it shows. The click and long-press listeners are
                // cleared for the same reason, so an item that sets none does not keep a stale one.
                headerViewHolder.subtitle.setText("");
                headerViewHolder.duration.setVisibility(8);
                ImageView imageView2 = headerViewHolder.thumbnail;
                C1.f_2.c(imageView2).a();
                view4.setAlpha(1.0f);
                headerViewHolder.title.setText("");
                imageView2.setImageResource(android.R.color.darker_gray);
                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView2.setPadding(0, 0, 0, 0);
                view4.setOnClickListener(null);
                view4.setOnLongClickListener(null);
                if (libraryItem instanceof MovieItem) {
                    MovieItem movieItem = (MovieItem) libraryItem;
                    headerViewHolder.title.setText(movieItem.entry.title);
                    Integer num = movieItem.entry.year;
                    String yearText;
                    if (num != null) {
                        yearText = num.toString();
                    } else {
                        // A missing year shows a dash instead of leaving the subtitle blank.
                        yearText = "—";
                    }
                    headerViewHolder.subtitle.setText(yearText);
                    // The duration view stays hidden unless a rating is present.
                    headerViewHolder.duration.setVisibility(8);
                    Number number = movieItem.entry.rating;
                    if (number != null) {
                        // Truncates to one decimal rather than rounding: 7.86 becomes 78.6, then
                        // 78, then 7.8.
                        headerViewHolder.duration.setText("⭐ " + (((int) (number.doubleValue() * 10)) / 10.0d));
                        headerViewHolder.duration.setVisibility(0);
                    }
                    String imageUrl = movieItem.entry.imageUrl;
                    if (imageUrl != null && imageUrl.length() != 0) {
                        o1.j_2 imageLoader = o1.a_2.a(imageView2.getContext());
                        y1.h request = new y1.h(imageView2.getContext());
                        request.c = imageUrl;
                        request.c(imageView2);
                        request.b();
                        imageLoader.b(request.a());
                    }
                    view4.setOnClickListener(new ItemClickListener(this, movieItem, 5));
                    // Only movies get a long-press listener; the reset above removes it for every
                    // other item type.
                    view4.setOnLongClickListener(new ItemLongClickListener(viewHolder, movieItem, this));
                    return;
                }
                if (libraryItem instanceof SeriesItem) {
                    SeriesItem seriesItem = (SeriesItem) libraryItem;
                    int episodeCount = seriesItem.episodeCount;
                    // Negative counts show as 0, so -1 episodes renders as the title followed by
                    // (0).
                    if (episodeCount <= 0) {
                        episodeCount = 0;
                    }
                    headerViewHolder.title.setText(seriesItem.title + " (" + episodeCount + ")");
                    String thumbUrl = seriesItem.thumbUrl;
                    String seriesImageUrl = null;
                    // Only a null thumbUrl falls back to the image of the first entry in emptyList().
                    // An empty thumbUrl loads nothing and leaves the grey placeholder.
                    if (thumbUrl == null) {
                        MediaEntry firstEntry = (MediaEntry) M1.h.h0(M1.q_2.f);
                        if (firstEntry != null) {
                            seriesImageUrl = firstEntry.imageUrl;
                        }
                    } else {
                        seriesImageUrl = thumbUrl;
                    }
                    if (seriesImageUrl != null && seriesImageUrl.length() != 0) {
                        o1.j_2 imageLoader = o1.a_2.a(imageView2.getContext());
                        y1.h request = new y1.h(imageView2.getContext());
                        request.c = seriesImageUrl;
                        request.c(imageView2);
                        request.b();
                        imageLoader.b(request.a());
                    }
                    view4.setOnClickListener(new ItemClickListener(this, seriesItem, 6));
                    return;
                }
                // A package or group that reaches the header holder keeps the reset blank state
                // and no click listener.
                if (libraryItem instanceof LivePackageItem) {
                    return;
                }
                if (libraryItem instanceof LiveGroupItem) {
                    return;
                }
                if (libraryItem instanceof LiveChannelItem) {
                    // Channel logos in a header holder are centred inside 24 dp of padding instead
                    // of cropped like posters.
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Converts 24 dp to pixels with truncation: density 1.5 gives 36 and density
                    // 2.0 gives 48.
                    int dpToPx = (int) (24 * view4.getResources().getDisplayMetrics().density);
                    imageView2.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                    LiveChannelItem liveChannelItem2 = (LiveChannelItem) libraryItem;
                    headerViewHolder.title.setText(liveChannelItem2.name);
                    // Archive text is null when the channel has no usable archive, the same
                    // condition that hides the duration view in the media branch.
                    String archiveText = (liveChannelItem2.hasArchive && liveChannelItem2.archiveDays > 0) ? ResourceHelper.getString(2131755043, Integer.valueOf(liveChannelItem2.archiveDays)) : null;
                    headerViewHolder.subtitle.setText(M1.h.l0(M1.g_2.m0(new String[]{liveChannelItem2.packageName, liveChannelItem2.groupTitle, archiveText}), " • ", null, null, null, 62));
                    String channelLogo = liveChannelItem2.logo;
                    if (channelLogo != null && channelLogo.length() != 0) {
                        o1.j_2 imageLoader = o1.a_2.a(imageView2.getContext());
                        y1.h request = new y1.h(imageView2.getContext());
                        request.c = channelLogo;
                        request.c(imageView2);
                        request.b();
                        imageLoader.b(request.a());
                    }
                    view4.setOnClickListener(new ItemClickListener(this, liveChannelItem2, 0));
                    return;
                }
                if (libraryItem instanceof ContinueItem) {
                    view4.setAlpha(1.0f);
                    ContinueItem continueItem = (ContinueItem) libraryItem;
                    headerViewHolder.title.setText(EpisodeTitleParser.formatTitle(continueItem.title));
                    headerViewHolder.subtitle.setText(ResourceHelper.getString(2131755079, continueItem.percent));
                    headerViewHolder.duration.setVisibility(8);
                    String posterUrl = continueItem.posterUrl;
                    if (posterUrl != null && posterUrl.length() != 0) {
                        o1.j_2 imageLoader = o1.a_2.a(imageView2.getContext());
                        y1.h request = new y1.h(imageView2.getContext());
                        request.c = posterUrl;
                        request.c(imageView2);
                        request.b();
                        imageLoader.b(request.a());
                    }
                    view4.setOnClickListener(new ItemClickListener(this, continueItem, 2));
                    return;
                }
                // Any other item type keeps the reset empty state.
                return;
            default:
                f1.m_2 settingViewHolder = (f1.m_2) viewHolder;
                // Layout params are set on every bind in both directions because a recycled holder
                // may have been collapsed for another row.
                boolean rowEnabled = isRowEnabled(position);
                View view5 = settingViewHolder.itemView;
                if (rowEnabled) {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    view5.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                } else {
                    // A zero-size row keeps its position in the list but takes no space.
                    view5.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                settingViewHolder.u.setText(((String[]) this.items)[position]);
                // Entries of detail start null, so the detail view is hidden unless something has
                // stored text at this position.
                String detailText = ((String[]) this.detail)[position];
                TextView textView = settingViewHolder.v;
                if (detailText == null) {
                    textView.setVisibility(8);
                } else {
                    textView.setText(detailText);
                }
                // A null drawable hides the icon view for this row.
                Drawable drawable = ((Drawable[]) this.extra)[position];
                ImageView imageView3 = settingViewHolder.w;
                if (drawable == null) {
                    imageView3.setVisibility(8);
                    return;
                } else {
                    imageView3.setImageDrawable(drawable);
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Type 1, and any type other than 2 or 3, gets this default layout.
                int layoutId = 2131558452;
                if (viewType == 2) {
                    layoutId = 2131558450;
                } else if (viewType == 3) {
                    layoutId = 2131558451;
                }
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
                Intrinsics.checkNotNull(viewInflate);
                // Every inflated item view gets the same touch and focus listeners regardless of
                // type; only the focus factor differs, 1.04f for cards and 1.1f for the rest.
                viewInflate.setOnTouchListener(new TouchScaleListener(viewInflate, 0));
                PlatformCompat.disableDefaultFocusHighlight(viewInflate);
                viewInflate.setOnFocusChangeListener(new FocusScaleListener(viewType == 3 ? 1.04f : 1.1f));
                // The holder class must match what onBindViewHolder checks for each item type.
                return viewType == 2 ? new MediaViewHolder(viewInflate) : viewType == 3 ? new CardViewHolder(viewInflate) : new HeaderViewHolder(viewInflate);
            default:
                f1.q_2 controlView = (f1.q_2) this.owner;
                // Uses the control view's context rather than the parent's to inflate the single
                // setting-row layout.
                View viewInflate2 = LayoutInflater.from(controlView.getContext()).inflate(2131558442, viewGroup, false);
                return new f1.m_2(controlView, viewInflate2);
        }
    }

    /**
     * With no player, every row is hidden. Row 0 (speed) needs COMMAND_SET_SPEED_AND_PITCH (13),
     * row 1 (audio track) needs both COMMAND_GET_TRACKS (30) and
     * COMMAND_SET_TRACK_SELECTION_PARAMETERS (29), and all later rows always show.
     */
    public boolean isRowEnabled(int position) {
        f1.q_2 controlView = (f1.q_2) this.owner;
        X.S_2 player = controlView.u0;
        if (player == null) {
            return false;
        }
        if (position == 0) {
            // The player must be a B0.e_2, otherwise this cast throws ClassCastException.
            return ((B0.e_2) player).e(13);
        }
        if (position != 1) {
            return true;
        }
        return ((B0.e_2) player).e(30) && ((B0.e_2) controlView.u0).e(29);
    }
}
