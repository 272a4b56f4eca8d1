/*
 * Immutable holder for options, count and stats copied from a LogDataBuilder; LogEventEncoder2
 * writes all three out.
 */
package app.languageid;

import records.LogDataBuilder;

public final class InferenceLogData {
    public final ModelOptions options;
    public final Integer count;
    public final InferenceStats stats;

    /**
     * Each cast throws ClassCastException if the builder holds another type.
     */
    public InferenceLogData(LogDataBuilder builder) {
        this.options = (ModelOptions) builder.options;
        this.count = (Integer) builder.count;
        this.stats = (InferenceStats) builder.stats;
    }
}
