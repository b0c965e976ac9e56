/*
 * Audio language chosen for a film before playback. Its name() travels to MainActivity as
 * extra_4k_audio_choice, which reads "RU" when the extra is missing.
 */
package app.library;

public enum AudioChoice {
    RU,
    EN
}
