/*
 * Empty generic marker interface that declares no members or behavior.
 */
package app.device.ui;

public interface FilterRecordFragment<T> {}
