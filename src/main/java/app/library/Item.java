/*
 * Common base of every row the library screen lists: continue-watching and coming-soon entries,
 * live packages, groups and channels, programmes found by the EPG search, and (through
 * LibraryItem) films and series. The adapters and click handlers pass rows around under this type
 * and pick the concrete kind with instanceof.
 */
package app.library;

public abstract class Item {
}
