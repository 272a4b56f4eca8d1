/*
 * Holder whose behavior depends on the constructor used. The string constructor starts a singly
 * linked list of OnboardingItemBinding nodes with an empty head node, the add methods append
 * name/value nodes at tail, and toString prints "ClassName{name=value, ...}". The view constructor
 * only stores a layout, an indicator and a pager, and its toString falls back to Object's form.
 */
package app.languageid;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.Arrays;

import onboarding.OnboardingItemBinding;

public final class ToStringHelper {

    public final int kind;
    public final Object className;
    public final Object head;
    public Object tail;

    public ToStringHelper(String str) {
        this.kind = 0;
        OnboardingItemBinding q = new OnboardingItemBinding(0);
        this.head = q;
        this.tail = q;
        this.className = str;
    }

    public ToStringHelper(LinearLayout linearLayout, IndicatorView indicatorView, ViewPager2 viewPager2) {
        this.kind = 1;
        this.className = linearLayout;
        this.head = indicatorView;
        this.tail = viewPager2;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) className);
                sb.append('{');

                // Starts after the head, which is a placeholder that holds no field.
                OnboardingItemBinding current = (OnboardingItemBinding) ((OnboardingItemBinding) head).next;
                String separator = "";
                while (current != null)
                {
                    Object value = current.value;
                    sb.append(separator);
                    String name = (String) current.name;
                    // A null name prints the value alone, so a node named "a" with "1" followed by
                    // an unnamed 2 gives {a=1, 2}.
                    if (name != null) {
                        sb.append(name);
                        sb.append('=');
                    }

                    // An array is wrapped in a one-element array so deepToString prints its
                    // contents, and the outer brackets added are then cut; for example, [[1, 2]]
                    // becomes [1, 2].
                    if (value != null && value.getClass().isArray()) {
                        String deepToString = Arrays.deepToString(new Object[]{value});
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        sb.append(value);
                    }

                    current = (OnboardingItemBinding) current.next;
                    separator = ", ";
                }

                sb.append('}');
                return sb.toString();
            default:
                 return super.toString();
        }
    }

    /**
     * Numbers are stored as their String.valueOf text under the given name; the two overloads take
     * their arguments in different orders.
     */
    public final void addField(String str, float f) {
        addStringHolder(String.valueOf(f), str);
    }
    public final void addField(int i, String str) {
        addStringHolder(String.valueOf(i), str);
    }
    /**
     * Appends a node after tail and moves tail to it, so fields print in insertion order.
     */
    public final void addHolder(Object obj, String str) {
        OnboardingItemBinding q = new OnboardingItemBinding(0);
        ((OnboardingItemBinding) tail).next = q;
        tail = q;
        q.value = obj;
        q.name = str;
    }
    public final void addStringHolder(String str, String str2) {
        OnboardingItemBinding y = new StringValueHolder();
        ((OnboardingItemBinding) tail).next = y;
        tail = y;
        y.value = str;
        y.name = str2;
    }
}
