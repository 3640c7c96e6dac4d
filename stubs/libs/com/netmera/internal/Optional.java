// Stand-in for the Netmera push SDK's Optional (com.netmera.internal), which no registry serves:
// a profile attribute that may hold no value.
package com.netmera.internal;

public final class Optional<T> {

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> fromNullable(T value) {
        return new Optional<>(value);
    }
}
