/*
 * Turns a list of Item objects into rows in three layouts and wires each row to click, long-click,
 * focus and key handlers. getItemViewType() picks a view type from the item's class. onCreateViewHolder() inflates the matching
 * layout and wraps it in a NowProgrammeHolder, NextProgrammeHolder or UpcomingProgrammeHolder. onBindViewHolder()
 * fills that holder after testing both the holder class and the item class. Every bind shares the
 * five callbacks and the selectedId field; onBindViewHolder() reads isMarked and selectedId directly and passes
 * the adapter itself to each listener it creates.
 */
package app.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.util.CoilUtils;

import com.example.testapp.R;

import core.AppHolder;
import kotlin.ranges.RangesKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FeedAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored as given, not copied, so getItemCount() and onBindViewHolder() always see its current
     * contents. Every element must be an Item, because getItemViewType() and onBindViewHolder() cast to it.
     */
    public final List items;
    public final Function1 onItemFocus;
    public final Function1 onItemInfo;
    /**
     * onBindViewHolder() asks this callback about channel rows and compact rows and casts its result to Boolean,
     * so it must return a Boolean or the bind throws ClassCastException.
     */
    public final Function1 isMarked;
    public final Function1 onItemFavorite;
    public final Function1 onItemClick;

    public FeedAdapter(
        ArrayList items,
        Function1 onItemFocus,
        Function1 onItemInfo,
        Function1 isMarked,
        Function1 onItemFavorite,
        Function1 onItemClick) {
        super();
        this.items = items;
        this.onItemFocus = onItemFocus;
        this.onItemInfo = onItemInfo;
        this.isMarked = isMarked;
        this.onItemFavorite = onItemFavorite;
        this.onItemClick = onItemClick;
    }

    /**
     * Id of the channel row to mark selected. onBindViewHolder() compares it with LiveChannelItem.id, and when it
     * is null no row is marked.
     */
    public Integer selectedId;

    // item count
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // view type: 2 for channels and programmes, 3 for packages and groups, 1 otherwise
    @Override
    public final int getItemViewType(int position) {
        // For example, an ArchiveItem gives 2 and a LiveGroupItem gives 3. A MovieItem,
        // SeriesItem, ComingSoonItem or ContinueItem falls to 1, which onCreateViewHolder() turns into the compact
        // layout.
        Item item = (Item)this.items.get(position);
        if (item instanceof LiveChannelItem || item instanceof ArchiveItem) {
            return 2;
        } else if (!(item instanceof LivePackageItem) && !(item instanceof LiveGroupItem)) {
            return 1;
        } else {
            return 3;
        }
    }

    // binds an item to its holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class decides the layout and the item class decides the content. Each branch
        // below needs both to match, so the view types from getItemViewType() and the holders from onCreateViewHolder() must stay
        // in step with these checks.
        Item item = (Item)this.items.get(position);
        View itemView = holder.itemView;
        if (holder instanceof NowProgrammeHolder && item instanceof ArchiveItem) {
            NowProgrammeHolder h = (NowProgrammeHolder)holder;

            ImageView icon = h.icon;
            CoilUtils.dispose(icon);
            // The gray fill is set before any image load, so an item with no imageUrl shows a
            // placeholder rather than whatever the view held before.
            icon.setImageResource(android.R.color.darker_gray);

            ArchiveItem c = (ArchiveItem)item;
            h.titleView.setText(c.title);
            // Times use the device's default locale and time zone. For example, a programme from
            // 20:00 to 21:30 on channel "One" gives the subtitle "One  •  20:00–21:30".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String sub = c.channelName;
            String timeRange = "  •  " + sdf.format(new Date(c.startMillis)) + "–" + sdf.format(new Date(c.endMillis));
            h.subtitleView.setText(sub + timeRange);
            // 8 is View.GONE. Programme rows need no separate time line, because the range is
            // already in the subtitle.
            h.timeView.setVisibility(View.GONE);
            String logoUrl = c.imageUrl;
            if (logoUrl != null && logoUrl.length() != 0) {
                ImageLoader imageLoader = Coil.imageLoader(icon.getContext());
                ImageRequest.Builder r = new ImageRequest.Builder(icon.getContext());
                r.data(logoUrl);
                r.target(icon);
                imageLoader.enqueue(r.build());
            }
            // Selection, scale and badge are reset because only channel rows set them. Without
            // this, a holder last bound to a channel would keep its highlight and badge.
            itemView.setSelected(false);
            itemView.setScaleX(1.0F);
            itemView.setScaleY(1.0F);
            View checkedBadge = itemView.findViewById(R.id.badge_checked);
            if (checkedBadge != null) {
                checkedBadge.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new ItemClickListener(this, c, 3));
            itemView.setOnLongClickListener(null);
            // Passing null also removes the ScaleOnFocusListener added in onCreateViewHolder(), since a view holds
            // only one focus listener, so that listener no longer runs for programme rows.
            itemView.setOnFocusChangeListener(null);
            itemView.setOnKeyListener(null);
            return;
        } else {
            if (holder instanceof NowProgrammeHolder && item instanceof LiveChannelItem) {
                NowProgrammeHolder nph = (NowProgrammeHolder)holder;
                ImageView icon = nph.icon;
                CoilUtils.dispose(icon);
                icon.setImageResource(android.R.color.darker_gray);

                LiveChannelItem lc = (LiveChannelItem)item;
                nph.titleView.setText(lc.name);

                nph.subtitleView.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{lc.groupName, lc.description}), " • ", "", "", -1, "...", null));

                // The time line acts as an archive mark. It is shown only when hasArchive is set
                // and archiveDays is above zero, so hasArchive with 0 days stays hidden.
                boolean hasArchive = lc.hasArchive && lc.archiveDays > 0;
                nph.timeView.setVisibility(hasArchive ? (View.VISIBLE) : (View.GONE));

                String logoUrl = lc.logoUrl;
                if (logoUrl != null && logoUrl.length() != 0) {
                    ImageLoader imageLoader = Coil.imageLoader(icon.getContext());
                    ImageRequest.Builder r = new ImageRequest.Builder(icon.getContext());
                    r.data(logoUrl);
                    r.target(icon);
                    imageLoader.enqueue(r.build());
                }

                // The null check comes before unboxing, so a null selectedId never throws; it just
                // leaves the row unselected.
                Integer selected = this.selectedId;
                boolean isSelected;
                if (selected != null) {
                    int it = selected;
                    isSelected = lc.id == it;
                } else {
                    isSelected = false;
                }

                itemView.setSelected(isSelected);
                itemView.setScaleX(1.0F);
                itemView.setScaleY(1.0F);
                View badge = itemView.findViewById(R.id.badge_checked);
                if (badge != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE. The badge is looked up by id and
                    // skipped when the layout has none.
                    badge.setVisibility(((Boolean)this.isMarked.invoke(item)).booleanValue() ? View.VISIBLE : View.GONE);
                }

                itemView.setOnClickListener(new ItemClickListener(this, lc, 7));
                itemView.setOnLongClickListener(new ItemLongClickListener(this, lc, 1));
                // This replaces the ScaleOnFocusListener set in onCreateViewHolder() for channel rows.
                itemView.setOnFocusChangeListener(new ViewFocusListener(this, 1, lc));
                itemView.setOnKeyListener(new ArchiveKeyListener(this, 1, lc));
                return;
            } else if (holder instanceof NextProgrammeHolder) {
                if (item instanceof LivePackageItem) {
                    NextProgrammeHolder nph = (NextProgrammeHolder)holder;

                    LivePackageItem lp = (LivePackageItem)item;
                    // Adult packages get a fixed "18+" title with a lock, and others use the
                    // package_folder text. The package name itself goes to the subtitle.
                    String nameText = lp.adult ? "18+  🔒" : AppHolder.getString(R.string.package_folder);
                    ((TextView)nph.titleView).setText(nameText);
                    String genre = lp.name;
                    int packageIcon = R.drawable.ic_flag_ru;
                    // Live packages skip every keyword test and always get ic_genre_live.
                    if (lp.live) {
                        packageIcon = R.drawable.ic_genre_live;
                    } else {
                        // Lower-casing with Locale.ROOT keeps the tests the same on every device.
                        // Under a Turkish locale, "BRITAIN" would otherwise become "brıtaın" with
                        // dotless i's.
                        String lower = genre.toLowerCase(Locale.ROOT);
                        // words of the name, split on anything that is not a letter or digit
                        Pattern separator = Pattern.compile("[^\\p{L}0-9]+");
                        StringsKt.requireNonNegativeLimit(0);
                        Matcher matcher = separator.matcher(lower);
                        List parts;
                        if (!matcher.find()) {
                            parts = CollectionsKt.listOf(lower.toString());
                        } else {
                            ArrayList pieces = new ArrayList<>(10);
                            parts = pieces;
                            int start = 0;
                            do {
                                pieces.add(lower.subSequence(start, matcher.start()).toString());
                                start = matcher.end();
                            } while (matcher.find());
                            pieces.add(lower.subSequence(start, lower.length()).toString());
                        }
                        List words = new ArrayList();
                        Iterator iterator = parts.iterator();

                        // Empty pieces, which come from a leading or trailing separator, are
                        // dropped so that only real words reach wordSet.
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            String it = (String)element;
                            if (it.length() > 0) {
                                words.add(element);
                            }
                        }

                        // wordSet is used for 18 and the short codes uk, gb, us and usa, which must
                        // appear as whole words. "plus sport", for example, gives the words plus
                        // and sport and so does not count as us.
                        Set wordSet = CollectionsKt.toSet(words);
                        // Tests run in order and the first that succeeds fixes the icon. The xxx
                        // and 18 tests therefore outrank every country, and a name that passes
                        // none of them gets ic_genre_uz.
                        if (StringsKt.contains(lower, "xxx", false) || wordSet.contains("18")) {
                            packageIcon = R.drawable.ic_18plus;
                        } else if (!StringsKt.contains(lower, "укра", false) && !StringsKt.contains(lower, "ukraine", false)) {
                            if (!StringsKt.contains(lower, "беларус", false) && !StringsKt.contains(lower, "belarus", false)) {
                                if (!StringsKt.contains(lower, "armenia", false) && !StringsKt.contains(lower, "армени", false)) {
                                    if (!StringsKt.contains(lower, "azerbaijan", false) && !StringsKt.contains(lower, "азер", false)) {
                                        if (!StringsKt.contains(lower, "türkiye", false) && !StringsKt.contains(lower, "turkiye", false) && !StringsKt.contains(lower, "turkey", false) && !StringsKt.contains(lower, "тур", false)) {
                                            if (!StringsKt.contains(lower, "baltic", false) && !StringsKt.contains(lower, "балти", false) && !StringsKt.contains(lower, "latvia", false) && !StringsKt.contains(lower, "lithuania", false) && !StringsKt.contains(lower, "estonia", false) && !StringsKt.contains(lower, "латв", false) && !StringsKt.contains(lower, "литв", false) && !StringsKt.contains(lower, "эстон", false)) {
                                                if (!StringsKt.contains(lower, "deutschland", false) && !StringsKt.contains(lower, "germany", false) && !StringsKt.contains(lower, "герман", false)) {
                                                    if (!wordSet.contains("uk") && !wordSet.contains("gb") && !StringsKt.contains(lower, "united kingdom", false) && !StringsKt.contains(lower, "britain", false) && !StringsKt.contains(lower, "england", false) && !StringsKt.contains(lower, "британ", false) && !StringsKt.contains(lower, "англ", false)) {
                                                        if (!wordSet.contains("us") && !wordSet.contains("usa") && !StringsKt.contains(lower, "america", false) && !StringsKt.contains(lower, "united states", false) && !StringsKt.contains(lower, "сша", false) && !StringsKt.contains(lower, "америк", false)) {
                                                            if (!StringsKt.contains(lower, "israel", false) && !StringsKt.contains(lower, "изра", false)) {
                                                                if (!StringsKt.contains(lower, "russia", false) && !StringsKt.contains(lower, "росси", false)) {
                                                                    packageIcon = R.drawable.ic_genre_uz;
                                                                } else {
                                                                    packageIcon = R.drawable.ic_flag_ru;
                                                                }
                                                            } else {
                                                                packageIcon = R.drawable.ic_flag_il;
                                                            }
                                                        } else {
                                                            packageIcon = R.drawable.ic_flag_us;
                                                        }
                                                    } else {
                                                        packageIcon = R.drawable.ic_flag_gb;
                                                    }
                                                } else {
                                                    packageIcon = R.drawable.ic_flag_de;
                                                }
                                            } else {
                                                packageIcon = R.drawable.ic_flag_baltic;
                                            }
                                        } else {
                                            packageIcon = R.drawable.ic_flag_tr;
                                        }
                                    } else {
                                        packageIcon = R.drawable.ic_flag_az;
                                    }
                                } else {
                                    packageIcon = R.drawable.ic_flag_am;
                                }
                            } else {
                                packageIcon = R.drawable.ic_flag_by;
                            }
                        } else {
                            packageIcon = R.drawable.ic_flag_ua;
                        }
                    }

                    nph.icon.setImageResource(packageIcon);
                    ((TextView)nph.subtitleView).setText(genre);
                    // With secondaryCount above zero, both counts go to package_counts. Otherwise
                    // only channelCount is used: 40 channels and 0 others give
                    // package_channels_only with 40.
                    nph.timeView.setText(lp.secondaryCount > 0 ? AppHolder.getString(R.string.package_counts, lp.channelCount, lp.secondaryCount) : AppHolder.getString(R.string.package_channels_only, lp.channelCount));
                    itemView.setOnClickListener(new ItemClickListener(this, lp, 8));
                    return;
                } else if (item instanceof LiveGroupItem) {
                    NextProgrammeHolder nph = (NextProgrammeHolder)holder;
                    LiveGroupItem group = (LiveGroupItem)item;
                    String label = group.label;
                    Locale root = Locale.ROOT;
                    // Upper-casing uses Locale.ROOT, like the lower-casing below, so the result
                    // does not depend on the device locale.
                    label = label.toUpperCase(root);

                    nph.titleView.setText(label);
                    String gNorm = group.name;
                    String lowerName = gNorm.toLowerCase(root);

                    int groupIcon;
                    // As with packages, the first keyword test to succeed wins, and the fallback
                    // is ic_flag_ru. The tests use group.name; the upper-cased label is only
                    // displayed.
                    if (StringsKt.contains(lowerName, "общ", false)) {
                        groupIcon = R.drawable.ic_genre_general;
                    } else if (!StringsKt.contains(lowerName, "новост", false) && !StringsKt.contains(lowerName, "news", false)) {
                        if (!StringsKt.contains(lowerName, "кино", false) && !StringsKt.contains(lowerName, "movie", false) && !StringsKt.contains(lowerName, "cinema", false)) {
                            if (!StringsKt.contains(lowerName, "спорт", false) && !StringsKt.contains(lowerName, "sport", false)) {
                                if (!StringsKt.contains(lowerName, "мульт", false) && !StringsKt.contains(lowerName, "kids", false) && !StringsKt.contains(lowerName, "cartoon", false)) {
                                    if (!StringsKt.contains(lowerName, "познав", false) && !StringsKt.contains(lowerName, "documentary", false) && !StringsKt.contains(lowerName, "knowledge", false)) {
                                        if (StringsKt.contains(lowerName, "музык", false) || StringsKt.contains(lowerName, "music", false)) {
                                            groupIcon = R.drawable.ic_genre_music;
                                        } else {
                                            groupIcon = R.drawable.ic_flag_ru;
                                        }
                                    } else {
                                        groupIcon = R.drawable.ic_genre_education;
                                    }
                                } else {
                                    groupIcon = R.drawable.ic_genre_kids;
                                }
                            } else {
                                groupIcon = R.drawable.ic_genre_sport;
                            }
                        } else {
                            groupIcon = R.drawable.ic_genre_movies;
                        }
                    } else {
                        groupIcon = R.drawable.ic_genre_news;
                    }

                    nph.icon.setImageResource(groupIcon);
                    nph.subtitleView.setText(gNorm);
                    // The same count rule as for packages applies: package_counts when
                    // secondaryCount is above zero, otherwise package_channels_only with
                    // channelCount alone.
                    nph.timeView.setText(group.secondaryCount > 0 ? AppHolder.getString(R.string.package_counts, group.channelCount, group.secondaryCount) : AppHolder.getString(R.string.package_channels_only, group.channelCount));

                    itemView.setOnClickListener(new ItemClickListener(this, group, 0));
                    return;
                }
            }
            // For compact rows, text, time line, listeners, alpha, scale type and padding are all
            // cleared first, because each item kind below sets a different subset. Only channels
            // add padding, for example, and only coming-soon rows dim the alpha.
            UpcomingProgrammeHolder uph = (UpcomingProgrammeHolder)holder;
            TextView subtitle = uph.subtitleView;
            subtitle.setText("");
            TextView time = uph.timeView;
            time.setVisibility(View.GONE);

            View badge = itemView.findViewById(R.id.badge_checked);
            if (badge != null) {
                badge.setVisibility(((Boolean)this.isMarked.invoke(item)).booleanValue() ? View.VISIBLE : View.GONE);
            }

            itemView.setOnLongClickListener(null);
            ImageView icon = uph.icon;
            CoilUtils.dispose(icon);
            itemView.setAlpha(1.0F);

            uph.titleView.setText("");
            icon.setImageResource(android.R.color.darker_gray);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            icon.setPadding(0, 0, 0, 0);
            itemView.setOnClickListener(null);
            // An ArchiveItem, LivePackageItem or LiveGroupItem that reaches this holder keeps the
            // blank placeholder row and gets no click handler.
            if (item instanceof ArchiveItem) {
                return;
            } else if (item instanceof MovieItem) {
                MovieItem mi = (MovieItem)item;
                uph.titleView.setText(mi.details.title);
                MediaEntry details = mi.details;
                Integer year = details.year;
                String yearText;
                // A missing year shows an em dash as the subtitle.
                if (year == null || (yearText = year.toString()) == null) {
                    yearText = "—";
                }

                subtitle.setText(yearText);
                time.setVisibility(View.GONE);

                Number rating = details.rating;
                if (rating != null) {
                    // The rating is cut, not rounded, to one decimal: 7.86 becomes 78 and then
                    // 7.8, giving "⭐ 7.8". The line is shown only when a rating exists.
                    time.setText("⭐ " + (int)(rating.doubleValue() * 10) / 10.0);
                    time.setVisibility(View.VISIBLE);
                }

                String poster = details.posterUrl;
                if (poster != null && poster.length() != 0) {
                    ImageLoader imageLoader = Coil.imageLoader(icon.getContext());
                    ImageRequest.Builder r = new ImageRequest.Builder(icon.getContext());
                    r.data(poster);
                    r.target(icon);
                    imageLoader.enqueue(r.build());
                }

                itemView.setOnClickListener(new ItemClickListener(this, mi, 1));
                itemView.setOnLongClickListener(new ItemLongClickListener(this, mi, 0));
                return;
            } else if (item instanceof SeriesItem) {
                SeriesItem series = (SeriesItem)item;
                int total = 0;
                // A zero or negative episodeCount shows as 0, for example "Name (0)".
                if (series.episodeCount > 0) {
                    total = series.episodeCount;
                }
                uph.titleView.setText(series.name + " (" + total + ")");
                String poster = series.posterUrl;
                // Only a null posterUrl triggers the fallback through the first of an empty list. An empty
                // string is kept and then skipped by the length check, which leaves the gray
                // placeholder.
                if (poster == null) {
                    MediaEntry firstMovie = (MediaEntry)CollectionsKt.firstOrNull(EmptyList.INSTANCE);
                    poster = firstMovie != null ? firstMovie.posterUrl : null;
                }

                if (poster != null && poster.length() != 0) {
                    ImageLoader imageLoader = Coil.imageLoader(icon.getContext());
                    ImageRequest.Builder r = new ImageRequest.Builder(icon.getContext());
                    r.data(poster);
                    r.target(icon);
                    imageLoader.enqueue(r.build());
                }

                itemView.setOnClickListener(new ItemClickListener(this, series, 2));
            } else if (item instanceof LivePackageItem) {
                return;
            } else if (item instanceof LiveGroupItem) {
                return;
            } else if (item instanceof LiveChannelItem) {
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Logos are centred inside 24 dp of padding converted to pixels, so at density 2.0
                // each side gets 48 px. The reset above restores scale type and padding for other
                // kinds.
                int pad = (int)(24 * itemView.getResources().getDisplayMetrics().density);
                icon.setPadding(pad, pad, pad, pad);

                LiveChannelItem ch = (LiveChannelItem)item;
                uph.titleView.setText(ch.name);

                String archiveText = null;
                // archiveText stays null unless the channel has an archive with a positive
                // archiveDays. It is the third subtitle piece, after group name and description.
                if (ch.hasArchive && ch.archiveDays > 0) {
                    archiveText = AppHolder.getString(R.string.archive_days_suffix, ch.archiveDays);
                }

                subtitle.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{ch.groupName, ch.description, archiveText}), " • ", "", "", -1, "...", null));

                String logoUrl = ch.logoUrl;
                if (logoUrl != null && logoUrl.length() != 0) {
                    ImageLoader imageLoader = Coil.imageLoader(icon.getContext());
                    ImageRequest.Builder r = new ImageRequest.Builder(icon.getContext());
                    r.data(logoUrl);
                    r.target(icon);
                    imageLoader.enqueue(r.build());
                }

                itemView.setOnClickListener(new ItemClickListener(this, ch, 4));
                return;
            } else if (item instanceof ComingSoonItem) {
                // Coming-soon rows are dimmed to 60% opacity. The reset above restores 1.0 for
                // every other kind.
                itemView.setAlpha(0.6F);
                ComingSoonItem cs = (ComingSoonItem)item;
                String name = cs.name;
                // The count is added only when positive, so "Match" with count 3 becomes "Match
                // (3)".
                if (cs.count > 0) {
                    name = name + " (" + cs.count + ")";
                }

                uph.titleView.setText(AppHolder.getString(R.string.coming_soon_title, name));

                // hours and minutes until the start, never negative
                Object[] args = new Object[2];
                // Integer division truncates, so 59 seconds left count as 0 minutes. 125 minutes,
                // for example, gives the arguments 2 and 5.
                long minutes = RangesKt.coerceAtLeast((cs.startMillis - System.currentTimeMillis()) / 60000L, 0L);
                long perHour = 60;
                args[0] = (int)(minutes / perHour);
                args[1] = (int)(minutes % perHour);

                subtitle.setText(AppHolder.getString(R.string.coming_soon_starts_in_format, args));

                String imageUrl = cs.imageUrl;
                if (imageUrl != null && imageUrl.length() != 0) {
                    ImageLoader imageLoader = Coil.imageLoader(icon.getContext());
                    ImageRequest.Builder r = new ImageRequest.Builder(icon.getContext());
                    r.data(imageUrl);
                    r.target(icon);
                    imageLoader.enqueue(r.build());
                }

                itemView.setOnClickListener(new ItemClickListener(this, cs, 5));
                return;
            } else if (item instanceof ContinueItem) {
                itemView.setAlpha(1.0F);
                ContinueItem cont = (ContinueItem)item;
                // cleanEpisodeTitle replaces an SxxEyy code in the title with the label from
                // buildEpisodeLabel.
                uph.titleView.setText(TitleFormatter.cleanEpisodeTitle(cont.title));
                subtitle.setText(AppHolder.getString(R.string.continue_episode_format, cont.episode));
                time.setVisibility(View.GONE);

                String imgUrl = cont.imageUrl;
                if (imgUrl != null && imgUrl.length() != 0) {
                    ImageLoader imageLoader = Coil.imageLoader(icon.getContext());
                    ImageRequest.Builder r = new ImageRequest.Builder(icon.getContext());
                    r.data(imgUrl);
                    r.target(icon);
                    imageLoader.enqueue(r.build());
                }

                itemView.setOnClickListener(new ItemClickListener(this, cont, 6));
            }

        }
    }

    // creates the holder for a view type
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2 or 3, including 1, gets the compact layout and an
        // UpcomingProgrammeHolder. The layout chosen here must match the holder returned at the
        // end.
        int layoutRes = R.layout.item_compact_upcoming;
        switch (viewType) {
            case 2:
                layoutRes = R.layout.item_now_programme;
                break;
            case 3:
                layoutRes = R.layout.item_next_programme;
        }

        // attachToRoot is false, so the parent supplies only layout params and the view is not
        // added to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        Intrinsics.checkNotNull(view);
        view.setOnTouchListener(new ViewTouchListener(view, 0));

        // Type 3 rows pass 1.04 to ScaleOnFocusListener and all other types pass 1.1. For type 2
        // rows, onBindViewHolder() later replaces this listener, so the value stays in effect only for types 1
        // and 3.
        float scaleVal = 1.1F;
        if (viewType == 3) {
            scaleVal = 1.04F;
        }
        view.setDefaultFocusHighlightEnabled(false);
        view.setOnFocusChangeListener(new ScaleOnFocusListener(scaleVal));

        switch (viewType) {
            case 2:
                return new NowProgrammeHolder(view);
            case 3:
                return new NextProgrammeHolder(view);
            default:
                return new UpcomingProgrammeHolder(view);
        }
    }
}
