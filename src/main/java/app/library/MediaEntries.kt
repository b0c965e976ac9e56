/*
 * Kotlin-side builders of MediaEntry, the catalogue entry of the library screens:
 * a copy with the fields of a title's detail replaced, and an entry built from named
 * fields with everything else left empty, as the movie, series and continue openers need them.
 */
package app.library

/** A copy with the detail fields replaced; title, url, group, image, id, 4K flag and meta stay. */
fun MediaEntry.copyWith(
    genres: List<String> = this.genres,
    year: Int? = this.year,
    rating: Double? = this.rating,
    country: String? = this.country,
    description: String? = this.description,
    isSeries: Boolean = this.isSeries
): MediaEntry = MediaEntry(title, url, groupTitle, genres, year, rating, country, description, imageUrl, isSeries, movieId, is4k, meta)

/** An entry without url, group and meta, such as a server title opened from its id. */
fun movieDetails(
    title: String,
    genres: List<String> = emptyList(),
    year: Int? = null,
    rating: Double? = null,
    country: String? = null,
    description: String? = null,
    imageUrl: String? = null,
    isSeries: Boolean = false,
    movieId: Int? = null,
    is4k: Boolean = false
): MediaEntry = MediaEntry(title, genres, year, rating, country, description, imageUrl, isSeries, movieId, is4k, null, 0)
