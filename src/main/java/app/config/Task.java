/*
 * Marker type: a Runnable that adds no members.
 */
package app.config;

public interface Task extends Runnable {
}
