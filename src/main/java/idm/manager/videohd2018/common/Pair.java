/*
 * Holds two untyped values fixed at construction; there are no setters, and callers cast what the
 * getters return.
 */
package idm.manager.videohd2018.common;

public final class Pair {
    private Object first;
    private Object second;
    
    public Pair(Object first, Object second) {
        super();
        this.first = first;
        this.second = second;
    }
    
    public final Object getFirst() {
        return this.first;
    }
    
    public final Object getSecond() {
        return this.second;
    }
}
