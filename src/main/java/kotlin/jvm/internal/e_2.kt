package kotlin.jvm.internal

public interface e_2 : u00.f_2 {

    /**
     * u_2 returns the Class it was constructed with.
     */
    public fun i(): Class<*>

}
