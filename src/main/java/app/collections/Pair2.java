package app.collections;

import java.util.Objects;

import app.util.ViewUtils;

public final class Pair2<F, S> {

    public final F first;
    public final S second;

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof, so it is never equal. Type arguments are not compared,
        // only the two elements.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> p = (Pair2<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // Null elements count as 0. Because XOR is symmetric, (a, b) and (b, a) hash alike, and
        // (x, x) hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return ViewUtils.newBuilderWith("Pair{")
                .append(first)
                .append(" ")
                .append(second)
                .append("}")
                .toString();
    }

}
