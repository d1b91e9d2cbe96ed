// Stand-in for Minecraft's net.minecraft.core.NonNullList.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) { this.list = list; }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E def) {
        Object[] a = new Object[size];
        Arrays.fill(a, Objects.requireNonNull(def));
        return new NonNullList<>(Arrays.asList((E[]) a));
    }

    @SafeVarargs
    public static <E> NonNullList<E> of(E def, E... elements) { return new NonNullList<>(Arrays.asList(elements)); }

    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    @Override public int size() { return list.size(); }
}
