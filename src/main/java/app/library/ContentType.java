/*
 * Four content-type constants: live, movies, HD movies and series.
 */
package app.library;

public enum ContentType { LIVE, MOVIES, MOVIES_HD, SERIES }
