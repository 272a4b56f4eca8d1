/*
 * Immutable event carrying a payload, a priority and an Integer code, which this constructor
 * always leaves null. Equality accepts any EventBase whose code, payload and priority all match.
 */
package app.event;

public final class Event<T> extends EventBase<T> {
    public final Integer code;
    public final T payload;
    public final Priority priority;

    /**
     * Payload and priority must be non-null. The cast to T is unchecked and erased, so it never
     * fails here.
     */
    public Event(Object payload, Priority priority) {
        this.code = null;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }

        this.payload = (T) payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }

        this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof EventBase)) {
            return false;
        }

        EventBase<?> other = (EventBase<?>) obj;
        Integer code = this.code;
        // A null code matches only a null code. This constructor always leaves code null, so the
        // other event's code must be null too.
        boolean areCodeEqual = code == null ? other.getCode() == null : code.equals(other.getCode());
        if (!areCodeEqual || !this.payload.equals(other.getPayload()) || !this.priority.equals(other.getPriority())) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        Integer code = this.code;
        int unknownHash = 1000003;
        int i = code == null ? 0 : code.hashCode();
        // Takes the code hash, or 0 for a null code, XORs and multiplies it by 1000003, then folds
        // in the payload hash and then the priority hash the same way.
        return (((((i ^ unknownHash) * unknownHash) ^ this.payload.hashCode()) * unknownHash) ^ this.priority.hashCode());
    }

    public String toString()
    {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
