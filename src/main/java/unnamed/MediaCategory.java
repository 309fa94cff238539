/*
 * Enumerates media categories, with UNKNOWN as the catch-all value.
 */
package unnamed;

public enum MediaCategory {
    IMAGE,
    EMOJI,
    VIDEO,
    AVATAR,
    AUDIO,
    FILE,
    UNKNOWN
}
