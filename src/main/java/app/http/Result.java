/*
 * Pairs a value with a Float progress; either may be null.
 */
package app.http;

public final class Result<T> {

    public final T value;

    public final Float progress;

    public Result(T value, Float progress) {
        this.value = value;
        this.progress = progress;
    }
}
