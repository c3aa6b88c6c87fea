package type;

/**
 * Where a day falls from today: ahead, today, or already past.
 */
public enum DatePosition {
    /**
     * Count above 0; TODAY is exactly 0 and BEFORE is below 0.
     */
    AFTER,
    TODAY,
    BEFORE
}
