/*
 * Keeps up to a fixed number of reusable objects in an array used as a stack. Release pushes onto
 * the top slot and acquire pops from it, so the most recently released object is handed out first.
 * The size field counts the filled slots starting at index 0.
 */
package app.collections;

public class SimplePool implements androidx.core.util.Pools.Pool {
       public Object pool;
       public int size;

       public SimplePool(int maxPoolSize) {
           if (maxPoolSize <= 0) {
               throw new IllegalArgumentException("The max pool size must be > 0");
           }
           this.pool = new Object[maxPoolSize];
       }

       @Override
       public Object acquire() {
           if (size > 0) {
               final int lastPooledIndex = size - 1;
               Object instance = ((Object[]) pool)[lastPooledIndex];
               ((Object[]) pool)[lastPooledIndex] = null;
               size--;
               return instance;
           }
           return null;

        }

       @Override
       public boolean release(Object instance) {
           boolean inPool = false;
           // Identity scan over the filled slots: releasing the same object twice throws, while an
           // equal but distinct object is accepted.
           for (int i = 0; i < size; i++) {
               if (((Object[]) pool)[i] == instance) {
                   inPool = true;
                   break;
               }
           }
           if (inPool) {
               throw new IllegalStateException("Already in the pool!");
           }
           if (size < ((Object[]) pool).length) {
               ((Object[]) pool)[size] = instance;
               size++;
               return true;
           }
           // When the array is full the object is not stored, and false tells the caller the pool
           // did not keep it.
           return false;
       }

       public SimplePool(int size, String pool) {
           this.size = size;
           this.pool = pool;
       }
   }
