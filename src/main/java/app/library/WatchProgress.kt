/*
 * The library screen's name for an entry of the continue-watching row: its list holds the
 * ContinueItems that MovieApi.fetchWatchState reads, and it tells finished entries by their
 * percent, positionSec and durationSec.
 */
package app.library

typealias WatchProgress = ContinueItem
