package type;

/**
 * Repeat of a day. The ordinals are the values stored in day_data.repeatType.
 */
public enum RepeatType {
    /**
     * Ordinals are stored data: WEEKLY is 3, and NO_REPEAT is 0 as daysUntil expects. Add new
     * kinds last.
     */
    NO_REPEAT,
    MONTHLY,
    YEARLY,
    WEEKLY
}
