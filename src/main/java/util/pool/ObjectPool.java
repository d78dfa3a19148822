/*
 * Fixed-capacity stack pool. Mode 2 allocates an Object array for push and pop to use; every other
 * mode allocates a byte array of the given size instead. push and pop cast items to Object[], so
 * they work only in mode 2.
 */
package util.pool;

public final class ObjectPool {

    // A byte[] buffer, or an Object[] when the pool is created with mode 2.
    public Object items;
    public int count;

    public ObjectPool(int poolSize, int poolMode) {
        switch (poolMode) {
            default:
                this.items = new byte[poolSize];
                this.count = 0;
                break;
            case 1:
                this.items = null;
                this.count = 0;
                this.items = new byte[poolSize];
                break;
            case 2:
                // Only mode 2 rejects a size of zero or less.
                if (poolSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                items = new Object[poolSize];
        }
    }


    public final Object pop() {
        if (count > 0) {
            final int idx = count - 1;
            final Object[] array = (Object[]) this.items;
            final Object top = array[idx];
            // Clearing the slot drops the pool's reference to the returned object; an empty pool
            // returns null.
            array[idx] = null;
            count = idx;
            return top;
        } else return null;
    }

    public final boolean push(Object item) {
        final Object[] array = (Object[]) items;
        // When count equals capacity, the item is not stored and false is returned; for example,
        // size 2 accepts two pushes and refuses the third.
        if (count < array.length) {
            array[count++] = item;
            return true;
        } else return false;
    }
}
