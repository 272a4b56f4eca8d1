/*
 * Immutable value object for model settings, copied field by field from an OptionsBuilder. equals
 * and hashCode cover the same five fields, so two instances built from matching values compare
 * equal and share a hash, which lets them serve as map keys.
 */
package app.languageid;

import builders.OptionsBuilder;

import java.util.Arrays;

public final class ModelOptions {
    public final ModelInfo model;
    public final Boolean flag;
    public final ModelConfig settings;
    public final Integer count;
    public final Integer limit;

    /**
     * Each cast throws ClassCastException when the builder holds a value of another type; null
     * values pass through unchanged.
     */
    public ModelOptions(OptionsBuilder builder) {
        this.model = (ModelInfo) builder.model;
        this.flag = (Boolean) builder.flag;
        this.settings = (ModelConfig) builder.settings;
        this.count = (Integer) builder.count;
        this.limit = (Integer) builder.limit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelOptions)) {
            return false;
        }
        ModelOptions other = (ModelOptions) obj;
        return com.google.android.gms.common.internal.Objects.equal(this.model, other.model) && com.google.android.gms.common.internal.Objects.equal(this.flag, other.flag) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(this.settings, other.settings) && com.google.android.gms.common.internal.Objects.equal(this.count, other.count) && com.google.android.gms.common.internal.Objects.equal(this.limit, other.limit);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so unset fields hash without error.
        return Arrays.hashCode(new Object[]{this.model, this.flag, null, this.settings, this.count, this.limit});
    }
}
