package unnamed;

/**
 * A rule that says whether something has run out, measured against a threshold.
 */
public abstract class ExpiryCondition {
    public final Long threshold;

    public ExpiryCondition(Long threshold) {
        this.threshold = threshold;
    }

    public abstract boolean isExpired();
}
