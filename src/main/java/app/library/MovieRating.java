/*
 * The rating state of one title after the user rated it, as the rate endpoint answers: the user's
 * own vote (1 like, -1 dislike, 0 none) and the title's like and dislike counts.
 */
package app.library;

public final class MovieRating {
    public final int value;
    public final int likes;
    public final int dislikes;

    public MovieRating(int value, int likes, int dislikes) {
        this.value = value;
        this.likes = likes;
        this.dislikes = dislikes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovieRating)) {
            return false;
        }
        MovieRating rating = (MovieRating) other;
        return this.value == rating.value && this.likes == rating.likes && this.dislikes == rating.dislikes;
    }

    @Override
    public final int hashCode() {
        return (Integer.hashCode(this.value) * 31 + Integer.hashCode(this.likes)) * 31 + Integer.hashCode(this.dislikes);
    }

    @Override
    public final String toString() {
        return "MovieRating(value=" + this.value + ", likes=" + this.likes + ", dislikes=" + this.dislikes + ")";
    }
}
