/*
 * Two language choices; their declaration order fixes ordinal() at 0 for RU and 1 for EN.
 */
package app.library;

public enum Language {
    RU,
    EN;

    Language() {
    }
}
